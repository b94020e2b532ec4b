package unnamed

import android.graphics.Bitmap
import android.net.Uri
import java.io.File

/** Kotlin's named-argument copy of the Java state class. */
fun FilmLabUiState.copy(
    baseBitmap: Bitmap? = this.baseBitmap,
    filmFullBitmap: Bitmap? = this.filmFullBitmap,
    selectedPreset: FilmPreset = this.selectedPreset,
    intensity: Float = this.intensity,
    grainIntensity: Float = this.grainIntensity,
    exposure: Float = this.exposure,
    warmth: Float = this.warmth,
    glowIntensity: Float = this.glowIntensity,
    crop: CropState = this.crop,
    comparisonBitmap: Bitmap? = this.comparisonBitmap,
    canUndo: Boolean = this.canUndo,
    canRedo: Boolean = this.canRedo,
    photoId: String? = this.photoId,
    sourceFile: File? = this.sourceFile,
    sourceWidth: Int = this.sourceWidth,
    sourceHeight: Int = this.sourceHeight,
    recentEdits: List<*> = this.recentEdits,
    savedLooks: List<*> = this.savedLooks,
    favouritePresets: Set<*> = this.favouritePresets,
    exportSize: ExportSize = this.exportSize,
    exportInfo: ExportInfo? = this.exportInfo,
    shareUri: Uri? = this.shareUri,
    removedEditTitle: String? = this.removedEditTitle,
    removedEditId: String? = this.removedEditId,
    isComparing: Boolean = this.isComparing,
    isProcessing: Boolean = this.isProcessing,
    isImporting: Boolean = this.isImporting,
    showWelcome: Boolean = this.showWelcome,
    imageWidth: Int = this.imageWidth,
    imageHeight: Int = this.imageHeight,
    rawMetadata: RawMetadata? = this.rawMetadata,
    presetPreviews: Map<*, *> = this.presetPreviews,
    errorMessage: String? = this.errorMessage,
    saveStatus: SaveStatus = this.saveStatus,
) = FilmLabUiState(
    baseBitmap, filmFullBitmap, selectedPreset, intensity, grainIntensity, exposure, warmth, glowIntensity, crop,
    comparisonBitmap, canUndo, canRedo, photoId, sourceFile, sourceWidth, sourceHeight, recentEdits, savedLooks,
    favouritePresets, exportSize, exportInfo, shareUri, removedEditTitle, removedEditId, isComparing, isProcessing,
    isImporting, showWelcome, imageWidth, imageHeight, rawMetadata, presetPreviews, errorMessage, saveStatus,
)
