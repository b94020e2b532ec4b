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
    public final FilmPreset selectedPreset;
    public final float intensity;
    public final float grainIntensity;
    public final float exposure;
    public final float warmth;
    public final float glowIntensity;
    public final CropState crop;
    public final Bitmap comparisonBitmap;
    public final boolean canUndo;
    public final boolean canRedo;
    public final String photoId;
    public final File sourceFile;
    public final int sourceWidth;
    public final int sourceHeight;
    public final List recentEdits;
    public final List savedLooks;
    public final Set favouritePresets;
    public final ExportSize exportSize;
    public final ExportInfo exportInfo;
    public final Uri shareUri;
    public final String removedEditTitle;
    public final String removedEditId;
    public final boolean isComparing;
    public final boolean isProcessing;
    public final boolean isImporting;
    public final boolean showWelcome;
    public final int imageWidth;
    public final int imageHeight;
    public final RawMetadata rawMetadata;
    public final Map presetPreviews;
    public final String errorMessage;
    public final SaveStatus saveStatus;

    public FilmLabUiState() {
        this(null, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null, null, null, null, 0, 0, null, null, null, null, null, 0, 0, null, -1);
    }

    public FilmLabUiState(Bitmap bitmap, Bitmap bitmap2, FilmPreset filmPreset, float f, float f2, float f3, float f4, float f5, CropState cropState, Bitmap bitmap3, boolean z, boolean z2, String str, File file, int i, int i2, List recentEdits, List savedLooks, Set favouritePresets, ExportSize exportSize, ExportInfo exportInfo, Uri uri, String str2, String str3, boolean z3, boolean z4, boolean z5, boolean z6, int i3, int i4, RawMetadata rawMetadata, Map presetPreviews, String str5, SaveStatus saveStatus) {
        filmPreset.getClass();
        cropState.getClass();
        recentEdits.getClass();
        savedLooks.getClass();
        favouritePresets.getClass();
        this.baseBitmap = bitmap;
        this.filmFullBitmap = bitmap2;
        this.selectedPreset = filmPreset;
        this.intensity = f;
        this.grainIntensity = f2;
        this.exposure = f3;
        this.warmth = f4;
        this.glowIntensity = f5;
        this.crop = cropState;
        this.comparisonBitmap = bitmap3;
        this.canUndo = z;
        this.canRedo = z2;
        this.photoId = str;
        this.sourceFile = file;
        this.sourceWidth = i;
        this.sourceHeight = i2;
        this.recentEdits = recentEdits;
        this.savedLooks = savedLooks;
        this.favouritePresets = favouritePresets;
        this.exportSize = exportSize;
        this.exportInfo = exportInfo;
        this.shareUri = uri;
        this.removedEditTitle = str2;
        this.removedEditId = str3;
        this.isComparing = z3;
        this.isProcessing = z4;
        this.isImporting = z5;
        this.showWelcome = z6;
        this.imageWidth = i3;
        this.imageHeight = i4;
        this.rawMetadata = rawMetadata;
        this.presetPreviews = presetPreviews;
        this.errorMessage = str5;
        this.saveStatus = saveStatus;
    }

    public static FilmLabUiState copy(FilmLabUiState filmLabUiState, Bitmap baseBitmap, Bitmap filmFullBitmap, FilmPreset selectedPreset, float f, float f2, float f3, float f4, float f5, CropState cropState, Bitmap bitmap3, boolean z, boolean z2, File sourceFile, List recentEdits, List savedLooks, Set favouritePresets, ExportSize exportSize, ExportInfo exportInfo, Uri uri, String str, String str2, boolean z3, boolean z4, boolean z5, boolean z6, int imageWidth, int imageHeight, RawMetadata rawMetadata, Map presetPreviews, String str3, SaveStatus saveStatus, int i, int i2) {
        Bitmap baseBitmap2 = (i & 1) != 0 ? filmLabUiState.baseBitmap : baseBitmap;
        Bitmap filmFullBitmap2 = (i & 2) != 0 ? filmLabUiState.filmFullBitmap : filmFullBitmap;
        FilmPreset selectedPreset2 = (i & 4) != 0 ? filmLabUiState.selectedPreset : selectedPreset;
        float f6 = (i & 8) != 0 ? filmLabUiState.intensity : f;
        float f7 = (i & 16) != 0 ? filmLabUiState.grainIntensity : f2;
        float f8 = (i & 32) != 0 ? filmLabUiState.exposure : f3;
        float f9 = (i & 64) != 0 ? filmLabUiState.warmth : f4;
        float f10 = (i & 128) != 0 ? filmLabUiState.glowIntensity : f5;
        CropState cropState2 = (i & 256) != 0 ? filmLabUiState.crop : cropState;
        Bitmap comparisonBitmap = (i & 512) != 0 ? filmLabUiState.comparisonBitmap : bitmap3;
        boolean z7 = (i & 1024) != 0 ? filmLabUiState.canUndo : z;
        boolean z8 = (i & 2048) != 0 ? filmLabUiState.canRedo : z2;
        String str4 = filmLabUiState.photoId;
        File file = (i & 8192) != 0 ? filmLabUiState.sourceFile : sourceFile;
        int sourceWidth = filmLabUiState.sourceWidth;
        int sourceHeight = filmLabUiState.sourceHeight;
        List recentEdits2 = (65536 & i) != 0 ? filmLabUiState.recentEdits : recentEdits;
        List savedLooks2 = (131072 & i) != 0 ? filmLabUiState.savedLooks : savedLooks;
        Set favouritePresets2 = (i & 262144) != 0 ? filmLabUiState.favouritePresets : favouritePresets;
        ExportSize exportSize2 = (i & 524288) != 0 ? filmLabUiState.exportSize : exportSize;
        ExportInfo exportInfo2 = (1048576 & i) != 0 ? filmLabUiState.exportInfo : exportInfo;
        Uri shareUri = (2097152 & i) != 0 ? filmLabUiState.shareUri : uri;
        String str5 = (4194304 & i) != 0 ? filmLabUiState.removedEditTitle : str;
        String str6 = (8388608 & i) != 0 ? filmLabUiState.removedEditId : str2;
        boolean z9 = (16777216 & i) != 0 ? filmLabUiState.isComparing : z3;
        boolean z10 = (33554432 & i) != 0 ? filmLabUiState.isProcessing : z4;
        boolean z11 = (67108864 & i) != 0 ? filmLabUiState.isImporting : z5;
        boolean z12 = z11;
        boolean z13 = (134217728 & i) != 0 ? filmLabUiState.showWelcome : z6;
        filmLabUiState.getClass();
        int i3 = (536870912 & i) != 0 ? filmLabUiState.imageWidth : imageWidth;
        int i4 = (1073741824 & i) != 0 ? filmLabUiState.imageHeight : imageHeight;
        RawMetadata rawMetadata2 = (i & Integer.MIN_VALUE) != 0 ? filmLabUiState.rawMetadata : rawMetadata;
        Map presetPreviews2 = (i2 & 1) != 0 ? filmLabUiState.presetPreviews : presetPreviews;
        String errorMessage = (i2 & 2) != 0 ? filmLabUiState.errorMessage : str3;
        SaveStatus saveStatus2 = (i2 & 4) != 0 ? filmLabUiState.saveStatus : saveStatus;
        filmLabUiState.getClass();
        selectedPreset2.getClass();
        cropState2.getClass();
        recentEdits2.getClass();
        savedLooks2.getClass();
        favouritePresets2.getClass();
        exportSize2.getClass();
        presetPreviews2.getClass();
        saveStatus2.getClass();
        return new FilmLabUiState(baseBitmap2, filmFullBitmap2, selectedPreset2, f6, f7, f8, f9, f10, cropState2, comparisonBitmap, z7, z8, str4, file, sourceWidth, sourceHeight, recentEdits2, savedLooks2, favouritePresets2, exportSize2, exportInfo2, shareUri, str5, str6, z9, z10, z12, z13, i3, i4, rawMetadata2, presetPreviews2, errorMessage, saveStatus2);
    }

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
        return Intrinsics.areEqual(this.baseBitmap, filmLabUiState.baseBitmap) && Intrinsics.areEqual(this.filmFullBitmap, filmLabUiState.filmFullBitmap) && this.selectedPreset == filmLabUiState.selectedPreset && Float.compare(this.intensity, filmLabUiState.intensity) == 0 && Float.compare(this.grainIntensity, filmLabUiState.grainIntensity) == 0 && Float.compare(this.exposure, filmLabUiState.exposure) == 0 && Float.compare(this.warmth, filmLabUiState.warmth) == 0 && Float.compare(this.glowIntensity, filmLabUiState.glowIntensity) == 0 && Intrinsics.areEqual(this.crop, filmLabUiState.crop) && Intrinsics.areEqual(this.comparisonBitmap, filmLabUiState.comparisonBitmap) && this.canUndo == filmLabUiState.canUndo && this.canRedo == filmLabUiState.canRedo && Intrinsics.areEqual(this.photoId, filmLabUiState.photoId) && Intrinsics.areEqual(this.sourceFile, filmLabUiState.sourceFile) && this.sourceWidth == filmLabUiState.sourceWidth && this.sourceHeight == filmLabUiState.sourceHeight && Intrinsics.areEqual(this.recentEdits, filmLabUiState.recentEdits) && Intrinsics.areEqual(this.savedLooks, filmLabUiState.savedLooks) && Intrinsics.areEqual(this.favouritePresets, filmLabUiState.favouritePresets) && this.exportSize == filmLabUiState.exportSize && Intrinsics.areEqual(this.exportInfo, filmLabUiState.exportInfo) && Intrinsics.areEqual(this.shareUri, filmLabUiState.shareUri) && Intrinsics.areEqual(this.removedEditTitle, filmLabUiState.removedEditTitle) && Intrinsics.areEqual(this.removedEditId, filmLabUiState.removedEditId) && this.isComparing == filmLabUiState.isComparing && this.isProcessing == filmLabUiState.isProcessing && this.isImporting == filmLabUiState.isImporting && this.showWelcome == filmLabUiState.showWelcome && this.imageWidth == filmLabUiState.imageWidth && this.imageHeight == filmLabUiState.imageHeight && Intrinsics.areEqual(this.rawMetadata, filmLabUiState.rawMetadata) && Intrinsics.areEqual(this.presetPreviews, filmLabUiState.presetPreviews) && Intrinsics.areEqual(this.errorMessage, filmLabUiState.errorMessage) && Intrinsics.areEqual(this.saveStatus, filmLabUiState.saveStatus);
    }

    public final int hashCode() {
        Bitmap bitmap = this.baseBitmap;
        int hashCode = (bitmap == null ? 0 : bitmap.hashCode()) * 31;
        Bitmap bitmap2 = this.filmFullBitmap;
        int e = HashCodes.mixFloat(this.glowIntensity, HashCodes.mixFloat(this.warmth, HashCodes.mixFloat(this.exposure, HashCodes.mixFloat(this.grainIntensity, HashCodes.mixFloat(this.intensity, (this.selectedPreset.hashCode() + ((hashCode + (bitmap2 == null ? 0 : bitmap2.hashCode())) * 31)) * 31, 31), 31), 31), 31), 31);
        int hashCode2 = (this.crop.hashCode() + e) * 31;
        Bitmap bitmap3 = this.comparisonBitmap;
        int h = HashCodes.mixBoolean(HashCodes.mixBoolean((hashCode2 + (bitmap3 == null ? 0 : bitmap3.hashCode())) * 31, 31, this.canUndo), 31, this.canRedo);
        String str = this.photoId;
        int hashCode3 = (h + (str == null ? 0 : str.hashCode())) * 31;
        File file = this.sourceFile;
        int hashCode4 = (this.exportSize.hashCode() + ((this.favouritePresets.hashCode() + ((this.savedLooks.hashCode() + ((this.recentEdits.hashCode() + HashCodes.mixInt(this.sourceHeight, HashCodes.mixInt(this.sourceWidth, (hashCode3 + (file == null ? 0 : file.hashCode())) * 31, 31), 31)) * 31)) * 31)) * 31)) * 31;
        ExportInfo exportInfo = this.exportInfo;
        int hashCode5 = (hashCode4 + (exportInfo == null ? 0 : exportInfo.hashCode())) * 31;
        Uri uri = this.shareUri;
        int hashCode6 = (hashCode5 + (uri == null ? 0 : uri.hashCode())) * 31;
        String str2 = this.removedEditTitle;
        int hashCode7 = (hashCode6 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.removedEditId;
        int f = HashCodes.mixInt(this.imageHeight, HashCodes.mixInt(this.imageWidth, HashCodes.mixBoolean(HashCodes.mixBoolean(HashCodes.mixBoolean(HashCodes.mixBoolean((hashCode7 + (str3 == null ? 0 : str3.hashCode())) * 31, 31, this.isComparing), 31, this.isProcessing), 31, this.isImporting), 961, this.showWelcome), 31), 31);
        RawMetadata rawMetadata = this.rawMetadata;
        int hashCode8 = (this.presetPreviews.hashCode() + ((f + (rawMetadata == null ? 0 : rawMetadata.hashCode())) * 31)) * 31;
        String str4 = this.errorMessage;
        return this.saveStatus.hashCode() + ((hashCode8 + (str4 != null ? str4.hashCode() : 0)) * 31);
    }

    public final String toString() {
        Bitmap bitmap = this.baseBitmap;
        Bitmap bitmap2 = this.filmFullBitmap;
        FilmPreset filmPreset = this.selectedPreset;
        float f = this.intensity;
        float f2 = this.grainIntensity;
        float f3 = this.exposure;
        float f4 = this.warmth;
        float f5 = this.glowIntensity;
        CropState cropState = this.crop;
        Bitmap bitmap3 = this.comparisonBitmap;
        boolean z = this.canUndo;
        boolean z2 = this.canRedo;
        String str = this.photoId;
        File file = this.sourceFile;
        int i = this.sourceWidth;
        int i2 = this.sourceHeight;
        List list = this.recentEdits;
        List list2 = this.savedLooks;
        Set set = this.favouritePresets;
        ExportSize exportSize = this.exportSize;
        ExportInfo exportInfo = this.exportInfo;
        Uri uri = this.shareUri;
        String str2 = this.removedEditTitle;
        String str3 = this.removedEditId;
        boolean z3 = this.isComparing;
        boolean z4 = this.isProcessing;
        boolean z5 = this.isImporting;
        boolean z6 = this.showWelcome;
        int i3 = this.imageWidth;
        int i4 = this.imageHeight;
        RawMetadata rawMetadata = this.rawMetadata;
        Map map = this.presetPreviews;
        String str4 = this.errorMessage;
        SaveStatus saveStatus = this.saveStatus;
        StringBuilder sb = new StringBuilder("FilmLabUiState(baseBitmap=");
        sb.append(bitmap);
        sb.append(", filmFullBitmap=");
        sb.append(bitmap2);
        sb.append(", selectedPreset=");
        sb.append(filmPreset);
        sb.append(", intensity=");
        sb.append(f);
        sb.append(", grainIntensity=");
        sb.append(f2);
        sb.append(", exposure=");
        sb.append(f3);
        sb.append(", warmth=");
        sb.append(f4);
        sb.append(", glowIntensity=");
        sb.append(f5);
        sb.append(", crop=");
        sb.append(cropState);
        sb.append(", comparisonBitmap=");
        sb.append(bitmap3);
        sb.append(", canUndo=");
        sb.append(z);
        sb.append(", canRedo=");
        sb.append(z2);
        sb.append(", photoId=");
        sb.append(str);
        sb.append(", sourceFile=");
        sb.append(file);
        sb.append(", sourceWidth=");
        sb.append(i);
        sb.append(", sourceHeight=");
        sb.append(i2);
        sb.append(", recentEdits=");
        sb.append(list);
        sb.append(", savedLooks=");
        sb.append(list2);
        sb.append(", favouritePresets=");
        sb.append(set);
        sb.append(", exportSize=");
        sb.append(exportSize);
        sb.append(", exportInfo=");
        sb.append(exportInfo);
        sb.append(", shareUri=");
        sb.append(uri);
        sb.append(", removedEditTitle=");
        sb.append(str2);
        sb.append(", removedEditId=");
        sb.append(str3);
        sb.append(", isComparing=");
        sb.append(z3);
        sb.append(", isProcessing=");
        sb.append(z4);
        sb.append(", isImporting=");
        sb.append(z5);
        sb.append(", showWelcome=");
        sb.append(z6);
        sb.append(", activeSampleId=null, imageWidth=");
        sb.append(i3);
        sb.append(", imageHeight=");
        sb.append(i4);
        sb.append(", rawMetadata=");
        sb.append(rawMetadata);
        sb.append(", presetPreviews=");
        sb.append(map);
        sb.append(", errorMessage=");
        sb.append(str4);
        sb.append(", saveStatus=");
        sb.append(saveStatus);
        sb.append(")");
        return sb.toString();
    }

    public FilmLabUiState(Bitmap bitmap, Bitmap bitmap2, FilmPreset filmPreset, float f, float f2, float f3, float f4, float f5, CropState cropState, Bitmap bitmap3, String str, File file, int i, int i2, List list, List list2, Set set, String str2, String str3, int i3, int i4, RawMetadata rawMetadata, int i5) {
        this((i5 & 1) != 0 ? null : bitmap, (i5 & 2) != 0 ? null : bitmap2, (i5 & 4) != 0 ? FilmPreset.ORIGINAL : filmPreset, (i5 & 8) != 0 ? 1.0f : f, (i5 & 16) != 0 ? 1.0f : f2, (i5 & 32) != 0 ? 0.0f : f3, (i5 & 64) != 0 ? 0.0f : f4, (i5 & 128) != 0 ? 1.0f : f5, (i5 & 256) != 0 ? new CropState() : cropState, (i5 & 512) != 0 ? null : bitmap3, false, false, (i5 & 4096) != 0 ? null : str, (i5 & 8192) != 0 ? null : file, (i5 & 16384) != 0 ? 0 : i, (i5 & 32768) != 0 ? 0 : i2, (i5 & 65536) != 0 ? CollectionsKt.emptyList() : list, (i5 & 131072) != 0 ? CollectionsKt.emptyList() : list2, (i5 & 262144) != 0 ? SetsKt.emptySet() : set, ExportSize.LARGEST, null, null, (i5 & 4194304) != 0 ? null : str2, (i5 & 8388608) != 0 ? null : str3, false, false, false, (i5 & 134217728) != 0, (i5 & 536870912) != 0 ? 0 : i3, (i5 & 1073741824) != 0 ? 0 : i4, (i5 & Integer.MIN_VALUE) != 0 ? null : rawMetadata, MapsKt.emptyMap(), null, DefaultSaveStatus.INSTANCE);
    }
}
