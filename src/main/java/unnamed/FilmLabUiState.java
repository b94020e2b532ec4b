/*
 * An immutable snapshot of the film-editing screen. It holds the source and processed bitmaps, the
 * chosen preset and slider values, the crop, undo and redo flags, the source file and its size,
 * history collections, export and share state, progress flags, and errors. Updates go through
 * copy, which takes a full set of new values plus two bit masks naming the fields to keep from the
 * existing state. The 23-argument constructor fills in defaults chosen by a mask, and the
 * no-argument constructor sets every bit of that mask. equals and hashCode cover every field;
 * toEditState pulls out only the adjustable edit values.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FilmLabUiState {
    public final Bitmap baseBitmap;
    public final Bitmap filmFullBitmap;
    /**
     * Must be non-null, since both the main constructor and copy dereference it. equals compares
     * it with == rather than by value.
     */
    public final FilmPreset selectedPreset;
    /**
     * When the masked constructor applies defaults, intensity, grainIntensity and glowIntensity
     * become 1.0, while exposure and warmth become 0.0.
     */
    public final float intensity;
    public final float grainIntensity;
    public final float exposure;
    public final float warmth;
    public final float glowIntensity;
    /**
     * Must be non-null; the masked constructor's default is a fresh CropState.
     */
    public final CropState crop;
    public final Bitmap comparisonBitmap;
    /**
     * The masked constructor always sets canUndo and canRedo to false; the main constructor and
     * copy can set either value.
     */
    public final boolean canUndo;
    public final boolean canRedo;
    /**
     * copy has no parameter for photoId, sourceWidth or sourceHeight, so these three always carry
     * over unchanged through a copy.
     */
    public final String photoId;
    public final File sourceFile;
    public final int sourceWidth;
    public final int sourceHeight;
    /**
     * recentEdits, savedLooks and favouritePresets must be non-null; their masked defaults are an
     * empty list, an empty list, and an empty set.
     */
    public final List recentEdits;
    public final List savedLooks;
    public final Set favouritePresets;
    /**
     * copy rejects null here; the masked constructor always uses ExportSize.LARGEST, whatever its
     * mask.
     */
    public final ExportSize exportSize;
    public final ExportInfo exportInfo;
    public final Uri shareUri;
    public final String removedEditTitle;
    public final String removedEditId;
    public final boolean isComparing;
    public final boolean isProcessing;
    public final boolean isImporting;
    /**
     * Under the masked constructor this is true exactly when bit 134217728 is set, so the
     * no-argument state starts with it true.
     */
    public final boolean showWelcome;
    public final int imageWidth;
    public final int imageHeight;
    public final RawMetadata rawMetadata;
    /**
     * copy rejects null; the masked constructor always starts with an empty map.
     */
    public final Map presetPreviews;
    public final String errorMessage;
    /**
     * copy rejects null; the masked constructor always uses DefaultSaveStatus.INSTANCE.
     */
    public final SaveStatus saveStatus;

    public FilmLabUiState() {
        // Mask -1 makes every masked argument fall back to its default. The result has no bitmaps,
        // the ORIGINAL preset, intensities of 1.0, exposure and warmth of 0.0, a new CropState,
        // empty collections, zero sizes, and showWelcome true.
        this(null, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null, null, null, null, 0, 0, null, null, null, null, null, 0, 0, null, -1);
    }

    public FilmLabUiState(Bitmap baseBitmap, Bitmap filmFullBitmap, FilmPreset selectedPreset, float intensity, float grainIntensity, float exposure, float warmth, float glowIntensity, CropState crop, Bitmap comparisonBitmap, boolean canUndo, boolean canRedo, String photoId, File sourceFile, int sourceWidth, int sourceHeight, List recentEdits, List savedLooks, Set favouritePresets, ExportSize exportSize, ExportInfo exportInfo, Uri shareUri, String removedEditTitle, String removedEditId, boolean isComparing, boolean isProcessing, boolean isImporting, boolean showWelcome, int imageWidth, int imageHeight, RawMetadata rawMetadata, Map presetPreviews, String errorMessage, SaveStatus saveStatus) {
        // Each getClass call throws NullPointerException on null, so the preset, the crop and the
        // three collections are required. All other references may be null.
        selectedPreset.getClass();
        crop.getClass();
        recentEdits.getClass();
        savedLooks.getClass();
        favouritePresets.getClass();
        this.baseBitmap = baseBitmap;
        this.filmFullBitmap = filmFullBitmap;
        this.selectedPreset = selectedPreset;
        this.intensity = intensity;
        this.grainIntensity = grainIntensity;
        this.exposure = exposure;
        this.warmth = warmth;
        this.glowIntensity = glowIntensity;
        this.crop = crop;
        this.comparisonBitmap = comparisonBitmap;
        this.canUndo = canUndo;
        this.canRedo = canRedo;
        this.photoId = photoId;
        this.sourceFile = sourceFile;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.recentEdits = recentEdits;
        this.savedLooks = savedLooks;
        this.favouritePresets = favouritePresets;
        this.exportSize = exportSize;
        this.exportInfo = exportInfo;
        this.shareUri = shareUri;
        this.removedEditTitle = removedEditTitle;
        this.removedEditId = removedEditId;
        this.isComparing = isComparing;
        this.isProcessing = isProcessing;
        this.isImporting = isImporting;
        this.showWelcome = showWelcome;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.rawMetadata = rawMetadata;
        this.presetPreviews = presetPreviews;
        this.errorMessage = errorMessage;
        this.saveStatus = saveStatus;
    }

    /**
     * Each field takes the passed argument unless its bit is set in keepMask, or in keepMask2 for
     * presetPreviews, errorMessage and saveStatus; a set bit keeps the old value instead. Example:
     * keepMask 1 with keepMask2 4 keeps baseBitmap and saveStatus and takes every other argument.
     * Bits 4096, 16384, 32768 and 268435456 of keepMask are never read.
     */
    public static FilmLabUiState copy(FilmLabUiState filmLabUiState, Bitmap baseBitmap, Bitmap filmFullBitmap, FilmPreset selectedPreset, float intensity, float grainIntensity, float exposure, float warmth, float glowIntensity, CropState crop, Bitmap comparisonBitmap, boolean canUndo, boolean canRedo, File sourceFile, List recentEdits, List savedLooks, Set favouritePresets, ExportSize exportSize, ExportInfo exportInfo, Uri shareUri, String removedEditTitle, String removedEditId, boolean isComparing, boolean isProcessing, boolean isImporting, boolean showWelcome, int imageWidth, int imageHeight, RawMetadata rawMetadata, Map presetPreviews, String errorMessage, SaveStatus saveStatus, int keepMask, int keepMask2) {
        Bitmap newBaseBitmap = (keepMask & 1) != 0 ? filmLabUiState.baseBitmap : baseBitmap;
        Bitmap newFilmFullBitmap = (keepMask & 2) != 0 ? filmLabUiState.filmFullBitmap : filmFullBitmap;
        FilmPreset newSelectedPreset = (keepMask & 4) != 0 ? filmLabUiState.selectedPreset : selectedPreset;
        float newIntensity = (keepMask & 8) != 0 ? filmLabUiState.intensity : intensity;
        float newGrainIntensity = (keepMask & 16) != 0 ? filmLabUiState.grainIntensity : grainIntensity;
        float newExposure = (keepMask & 32) != 0 ? filmLabUiState.exposure : exposure;
        float newWarmth = (keepMask & 64) != 0 ? filmLabUiState.warmth : warmth;
        float newGlowIntensity = (keepMask & 128) != 0 ? filmLabUiState.glowIntensity : glowIntensity;
        CropState newCrop = (keepMask & 256) != 0 ? filmLabUiState.crop : crop;
        Bitmap newComparisonBitmap = (keepMask & 512) != 0 ? filmLabUiState.comparisonBitmap : comparisonBitmap;
        boolean newCanUndo = (keepMask & 1024) != 0 ? filmLabUiState.canUndo : canUndo;
        boolean newCanRedo = (keepMask & 2048) != 0 ? filmLabUiState.canRedo : canRedo;
        // These three values have no parameter, so they are copied straight from the existing
        // state.
        String photoId = filmLabUiState.photoId;
        File newSourceFile = (keepMask & 8192) != 0 ? filmLabUiState.sourceFile : sourceFile;
        int sourceWidth = filmLabUiState.sourceWidth;
        int sourceHeight = filmLabUiState.sourceHeight;
        List newRecentEdits = (65536 & keepMask) != 0 ? filmLabUiState.recentEdits : recentEdits;
        List newSavedLooks = (131072 & keepMask) != 0 ? filmLabUiState.savedLooks : savedLooks;
        Set newFavouritePresets = (keepMask & 262144) != 0 ? filmLabUiState.favouritePresets : favouritePresets;
        ExportSize newExportSize = (keepMask & 524288) != 0 ? filmLabUiState.exportSize : exportSize;
        ExportInfo newExportInfo = (1048576 & keepMask) != 0 ? filmLabUiState.exportInfo : exportInfo;
        Uri newShareUri = (2097152 & keepMask) != 0 ? filmLabUiState.shareUri : shareUri;
        String newRemovedEditTitle = (4194304 & keepMask) != 0 ? filmLabUiState.removedEditTitle : removedEditTitle;
        String newRemovedEditId = (8388608 & keepMask) != 0 ? filmLabUiState.removedEditId : removedEditId;
        boolean newIsComparing = (16777216 & keepMask) != 0 ? filmLabUiState.isComparing : isComparing;
        boolean newIsProcessing = (33554432 & keepMask) != 0 ? filmLabUiState.isProcessing : isProcessing;
        boolean newIsImporting = (67108864 & keepMask) != 0 ? filmLabUiState.isImporting : isImporting;
        boolean newShowWelcome = (134217728 & keepMask) != 0 ? filmLabUiState.showWelcome : showWelcome;
        filmLabUiState.getClass();
        int newImageWidth = (536870912 & keepMask) != 0 ? filmLabUiState.imageWidth : imageWidth;
        int newImageHeight = (1073741824 & keepMask) != 0 ? filmLabUiState.imageHeight : imageHeight;
        // Integer.MIN_VALUE is bit 31, the last keepMask bit; the three fields after it use bits
        // 1, 2 and 4 of keepMask2.
        RawMetadata newRawMetadata = (keepMask & Integer.MIN_VALUE) != 0 ? filmLabUiState.rawMetadata : rawMetadata;
        Map newPresetPreviews = (keepMask2 & 1) != 0 ? filmLabUiState.presetPreviews : presetPreviews;
        String newErrorMessage = (keepMask2 & 2) != 0 ? filmLabUiState.errorMessage : errorMessage;
        SaveStatus newSaveStatus = (keepMask2 & 4) != 0 ? filmLabUiState.saveStatus : saveStatus;
        filmLabUiState.getClass();
        // These checks run after masking, so a null preset, crop, list, set, export size, preview
        // map or save status throws NullPointerException before any state is built, whether that
        // value came from the arguments or from the old state.
        newSelectedPreset.getClass();
        newCrop.getClass();
        newRecentEdits.getClass();
        newSavedLooks.getClass();
        newFavouritePresets.getClass();
        newExportSize.getClass();
        newPresetPreviews.getClass();
        newSaveStatus.getClass();
        return new FilmLabUiState(newBaseBitmap, newFilmFullBitmap, newSelectedPreset, newIntensity, newGrainIntensity, newExposure, newWarmth, newGlowIntensity, newCrop, newComparisonBitmap, newCanUndo, newCanRedo, photoId, newSourceFile, sourceWidth, sourceHeight, newRecentEdits, newSavedLooks, newFavouritePresets, newExportSize, newExportInfo, newShareUri, newRemovedEditTitle, newRemovedEditId, newIsComparing, newIsProcessing, newIsImporting, newShowWelcome, newImageWidth, newImageHeight, newRawMetadata, newPresetPreviews, newErrorMessage, newSaveStatus);
    }

    /**
     * Only the preset, the five slider values and the crop go into the EditState; bitmaps, flags,
     * history and export data are left out.
     */
    public final EditState toEditState() {
        return new EditState(this.selectedPreset, this.intensity, this.grainIntensity, this.exposure, this.warmth, this.glowIntensity, this.crop);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilmLabUiState)) {
            return false;
        }
        FilmLabUiState filmLabUiState = (FilmLabUiState) obj;
        // Preset and exportSize are compared with ==, and the five floats with Float.compare, so
        // NaN equals NaN while 0.0 and -0.0 differ. All other references are compared null-safely
        // with Intrinsics.areEqual.
        return Intrinsics.areEqual(this.baseBitmap, filmLabUiState.baseBitmap) && Intrinsics.areEqual(this.filmFullBitmap, filmLabUiState.filmFullBitmap) && this.selectedPreset == filmLabUiState.selectedPreset && Float.compare(this.intensity, filmLabUiState.intensity) == 0 && Float.compare(this.grainIntensity, filmLabUiState.grainIntensity) == 0 && Float.compare(this.exposure, filmLabUiState.exposure) == 0 && Float.compare(this.warmth, filmLabUiState.warmth) == 0 && Float.compare(this.glowIntensity, filmLabUiState.glowIntensity) == 0 && Intrinsics.areEqual(this.crop, filmLabUiState.crop) && Intrinsics.areEqual(this.comparisonBitmap, filmLabUiState.comparisonBitmap) && this.canUndo == filmLabUiState.canUndo && this.canRedo == filmLabUiState.canRedo && Intrinsics.areEqual(this.photoId, filmLabUiState.photoId) && Intrinsics.areEqual(this.sourceFile, filmLabUiState.sourceFile) && this.sourceWidth == filmLabUiState.sourceWidth && this.sourceHeight == filmLabUiState.sourceHeight && Intrinsics.areEqual(this.recentEdits, filmLabUiState.recentEdits) && Intrinsics.areEqual(this.savedLooks, filmLabUiState.savedLooks) && Intrinsics.areEqual(this.favouritePresets, filmLabUiState.favouritePresets) && this.exportSize == filmLabUiState.exportSize && Intrinsics.areEqual(this.exportInfo, filmLabUiState.exportInfo) && Intrinsics.areEqual(this.shareUri, filmLabUiState.shareUri) && Intrinsics.areEqual(this.removedEditTitle, filmLabUiState.removedEditTitle) && Intrinsics.areEqual(this.removedEditId, filmLabUiState.removedEditId) && this.isComparing == filmLabUiState.isComparing && this.isProcessing == filmLabUiState.isProcessing && this.isImporting == filmLabUiState.isImporting && this.showWelcome == filmLabUiState.showWelcome && this.imageWidth == filmLabUiState.imageWidth && this.imageHeight == filmLabUiState.imageHeight && Intrinsics.areEqual(this.rawMetadata, filmLabUiState.rawMetadata) && Intrinsics.areEqual(this.presetPreviews, filmLabUiState.presetPreviews) && Intrinsics.areEqual(this.errorMessage, filmLabUiState.errorMessage) && Intrinsics.areEqual(this.saveStatus, filmLabUiState.saveStatus);
    }

    /**
     * Folds every field into a running hash in declaration order with factor 31, and a nullable
     * field that is null adds 0. The preset, crop, collections, exportSize, presetPreviews and
     * saveStatus are dereferenced directly, so a null there throws.
     */
    public final int hashCode() {
        Bitmap baseBitmap = this.baseBitmap;
        int hashCode = (baseBitmap == null ? 0 : baseBitmap.hashCode()) * 31;
        Bitmap filmFullBitmap = this.filmFullBitmap;
        int e = HashCodes.mixFloat(this.glowIntensity, HashCodes.mixFloat(this.warmth, HashCodes.mixFloat(this.exposure, HashCodes.mixFloat(this.grainIntensity, HashCodes.mixFloat(this.intensity, (this.selectedPreset.hashCode() + ((hashCode + (filmFullBitmap == null ? 0 : filmFullBitmap.hashCode())) * 31)) * 31, 31), 31), 31), 31), 31);
        int hashCode2 = (this.crop.hashCode() + e) * 31;
        Bitmap comparisonBitmap = this.comparisonBitmap;
        int h = HashCodes.mixBoolean(HashCodes.mixBoolean((hashCode2 + (comparisonBitmap == null ? 0 : comparisonBitmap.hashCode())) * 31, 31, this.canUndo), 31, this.canRedo);
        String photoId = this.photoId;
        int hashCode3 = (h + (photoId == null ? 0 : photoId.hashCode())) * 31;
        File sourceFile = this.sourceFile;
        int hashCode4 = (this.exportSize.hashCode() + ((this.favouritePresets.hashCode() + ((this.savedLooks.hashCode() + ((this.recentEdits.hashCode() + HashCodes.mixInt(this.sourceHeight, HashCodes.mixInt(this.sourceWidth, (hashCode3 + (sourceFile == null ? 0 : sourceFile.hashCode())) * 31, 31), 31)) * 31)) * 31)) * 31)) * 31;
        ExportInfo exportInfo = this.exportInfo;
        int hashCode5 = (hashCode4 + (exportInfo == null ? 0 : exportInfo.hashCode())) * 31;
        Uri shareUri = this.shareUri;
        int hashCode6 = (hashCode5 + (shareUri == null ? 0 : shareUri.hashCode())) * 31;
        String removedEditTitle = this.removedEditTitle;
        int hashCode7 = (hashCode6 + (removedEditTitle == null ? 0 : removedEditTitle.hashCode())) * 31;
        String removedEditId = this.removedEditId;
        int f = HashCodes.mixInt(this.imageHeight, HashCodes.mixInt(this.imageWidth, HashCodes.mixBoolean(HashCodes.mixBoolean(HashCodes.mixBoolean(HashCodes.mixBoolean((hashCode7 + (removedEditId == null ? 0 : removedEditId.hashCode())) * 31, 31, this.isComparing), 31, this.isProcessing), 31, this.isImporting), 961, this.showWelcome), 31), 31);
        RawMetadata rawMetadata = this.rawMetadata;
        int hashCode8 = (this.presetPreviews.hashCode() + ((f + (rawMetadata == null ? 0 : rawMetadata.hashCode())) * 31)) * 31;
        String errorMessage = this.errorMessage;
        return this.saveStatus.hashCode() + ((hashCode8 + (errorMessage != null ? errorMessage.hashCode() : 0)) * 31);
    }

    /**
     * Lists every field in declaration order. The text also includes activeSampleId=null, which
     * has no matching field in this class.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("FilmLabUiState(baseBitmap=");
        sb.append(this.baseBitmap);
        sb.append(", filmFullBitmap=");
        sb.append(this.filmFullBitmap);
        sb.append(", selectedPreset=");
        sb.append(this.selectedPreset);
        sb.append(", intensity=");
        sb.append(this.intensity);
        sb.append(", grainIntensity=");
        sb.append(this.grainIntensity);
        sb.append(", exposure=");
        sb.append(this.exposure);
        sb.append(", warmth=");
        sb.append(this.warmth);
        sb.append(", glowIntensity=");
        sb.append(this.glowIntensity);
        sb.append(", crop=");
        sb.append(this.crop);
        sb.append(", comparisonBitmap=");
        sb.append(this.comparisonBitmap);
        sb.append(", canUndo=");
        sb.append(this.canUndo);
        sb.append(", canRedo=");
        sb.append(this.canRedo);
        sb.append(", photoId=");
        sb.append(this.photoId);
        sb.append(", sourceFile=");
        sb.append(this.sourceFile);
        sb.append(", sourceWidth=");
        sb.append(this.sourceWidth);
        sb.append(", sourceHeight=");
        sb.append(this.sourceHeight);
        sb.append(", recentEdits=");
        sb.append(this.recentEdits);
        sb.append(", savedLooks=");
        sb.append(this.savedLooks);
        sb.append(", favouritePresets=");
        sb.append(this.favouritePresets);
        sb.append(", exportSize=");
        sb.append(this.exportSize);
        sb.append(", exportInfo=");
        sb.append(this.exportInfo);
        sb.append(", shareUri=");
        sb.append(this.shareUri);
        sb.append(", removedEditTitle=");
        sb.append(this.removedEditTitle);
        sb.append(", removedEditId=");
        sb.append(this.removedEditId);
        sb.append(", isComparing=");
        sb.append(this.isComparing);
        sb.append(", isProcessing=");
        sb.append(this.isProcessing);
        sb.append(", isImporting=");
        sb.append(this.isImporting);
        sb.append(", showWelcome=");
        sb.append(this.showWelcome);
        sb.append(", activeSampleId=null, imageWidth=");
        sb.append(this.imageWidth);
        sb.append(", imageHeight=");
        sb.append(this.imageHeight);
        sb.append(", rawMetadata=");
        sb.append(this.rawMetadata);
        sb.append(", presetPreviews=");
        sb.append(this.presetPreviews);
        sb.append(", errorMessage=");
        sb.append(this.errorMessage);
        sb.append(", saveStatus=");
        sb.append(this.saveStatus);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Each set bit in defaultMask swaps the matching argument for its default. Whatever the mask,
     * canUndo, canRedo, isComparing, isProcessing and isImporting are false, and exportInfo,
     * shareUri and errorMessage are null. exportSize is likewise always LARGEST, presetPreviews
     * empty and saveStatus DefaultSaveStatus.INSTANCE. Example: mask 260 (4 plus 256) gives the
     * ORIGINAL preset and a new CropState, while every other argument is used as passed.
     */
    public FilmLabUiState(Bitmap baseBitmap, Bitmap filmFullBitmap, FilmPreset selectedPreset, float intensity, float grainIntensity, float exposure, float warmth, float glowIntensity, CropState crop, Bitmap comparisonBitmap, String photoId, File sourceFile, int sourceWidth, int sourceHeight, List recentEdits, List savedLooks, Set favouritePresets, String removedEditTitle, String removedEditId, int imageWidth, int imageHeight, RawMetadata rawMetadata, int defaultMask) {
        this((defaultMask & 1) != 0 ? null : baseBitmap, (defaultMask & 2) != 0 ? null : filmFullBitmap, (defaultMask & 4) != 0 ? FilmPreset.ORIGINAL : selectedPreset, (defaultMask & 8) != 0 ? 1.0f : intensity, (defaultMask & 16) != 0 ? 1.0f : grainIntensity, (defaultMask & 32) != 0 ? 0.0f : exposure, (defaultMask & 64) != 0 ? 0.0f : warmth, (defaultMask & 128) != 0 ? 1.0f : glowIntensity, (defaultMask & 256) != 0 ? new CropState() : crop, (defaultMask & 512) != 0 ? null : comparisonBitmap, false, false, (defaultMask & 4096) != 0 ? null : photoId, (defaultMask & 8192) != 0 ? null : sourceFile, (defaultMask & 16384) != 0 ? 0 : sourceWidth, (defaultMask & 32768) != 0 ? 0 : sourceHeight, (defaultMask & 65536) != 0 ? CollectionsKt.emptyList() : recentEdits, (defaultMask & 131072) != 0 ? CollectionsKt.emptyList() : savedLooks, (defaultMask & 262144) != 0 ? SetsKt.emptySet() : favouritePresets, ExportSize.LARGEST, null, null, (defaultMask & 4194304) != 0 ? null : removedEditTitle, (defaultMask & 8388608) != 0 ? null : removedEditId, false, false, false, (defaultMask & 134217728) != 0, (defaultMask & 536870912) != 0 ? 0 : imageWidth, (defaultMask & 1073741824) != 0 ? 0 : imageHeight, (defaultMask & Integer.MIN_VALUE) != 0 ? null : rawMetadata, MapsKt.emptyMap(), null, DefaultSaveStatus.INSTANCE);
    }
}
