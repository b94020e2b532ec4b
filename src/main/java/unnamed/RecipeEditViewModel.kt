/*
 * Holds the photo editor's UI state in one StateFlow and turns user edits into recipe changes,
 * undo/redo history, preview renders and draft saves. Each recipe change updates state and then
 * restarts the preview and preset renders, recomputes export info and schedules a draft save.
 * Background work is checked against counters: editVersion drops decode results from older loads,
 * previewVersion tags each preview render, versionCounter lets only the newest draft job reload
 * the drafts list, and editActionCount discards stale edit actions. During a live preview the
 * earlier recipe is held back, and commitPendingRecipe turns it into a single undo step before any
 * other change.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class RecipeEditViewModel(application: Application) : AndroidViewModel(application) {
    val state = MutableStateFlow(FilmLabUiState())
    val uiState = state.asStateFlow()
    /**
     * Each of these slots holds at most one job of its kind; the old job is cancelled before the
     * slot is reassigned.
     */
    private var decodeJob: Job? = null
    private var renderJob: Job? = null
    private var previewJob: Job? = null
    private var draftJob: Job? = null
    /**
     * Whether this job is active decides if a new save may start and which save status is shown.
     */
    var saveJob: Job? = null
        private set
    /**
     * Bumped by nextEditVersion and cancelImport. Work started earlier captures the old value, and
     * applyLoadedPhoto drops its result when the value no longer matches.
     */
    var editVersion = 0L
        private set
    /**
     * Incremented by every renderPreview and passed to BitmapRenderJob as its request id.
     */
    internal var previewVersion = 0L
        private set
    /**
     * Lets only the newest applyEdit take effect. Action A sets it to 1, then B sets it to 2; when
     * A's result arrives, 1 != 2, so it is dropped and only B's recipe is applied.
     */
    private var editActionCount = 0L
    /**
     * Incremented by saveDraft, loadPhoto, openRecentEdit and onCleared. A draft job whose id is
     * no longer the current value skips the list reload, and writeDraftFile returns null for it.
     */
    internal val versionCounter = AtomicLong()
    internal val looksLock = Mutex()
    private val pendingResults = Mutex()
    /**
     * The newest entry is at the end and the oldest at the front, where entries are trimmed once
     * HISTORY_LIMIT is exceeded.
     */
    private val undoHistory = ArrayDeque<EditState>()
    private val redoHistory = ArrayDeque<EditState>()
    /**
     * The recipe from before a live preview began. A non-null value means the preview has not yet
     * become an undo step.
     */
    private var initialRecipe: EditState? = null

    @JvmField val repository = PhotoRepository(application)
    private val fileRepository = FileRepository(application)

    init {
        viewModelScope.launch {
            fileRepository.lookData.collect { updateLooks(it) }
        }
        // Captured before the launch, so if another load starts in the meantime and bumps
        // editVersion, applyLoadedPhoto discards the restored photo.
        val version = editVersion
        decodeJob = viewModelScope.launch {
            loadDrafts()
            val restored = repository.restoreLastEdit() ?: return@launch
            applyLoadedPhoto(restored, version, false)
        }
    }

    fun captureInitialRecipe() {
        // Only the first preview in a sequence records the recipe, so a whole slider drag becomes
        // one undo step.
        if (initialRecipe == null) initialRecipe = state.value.toEditState()
    }

    private fun pushHistory(recipe: EditState) {
        // A recipe equal to the current one is never pushed, so steps that change nothing never
        // enter the history.
        if (recipe == state.value.toEditState()) return
        undoHistory.addLast(recipe)
        // With a limit of 30, the 31st push drops the oldest entry.
        if (undoHistory.size > HISTORY_LIMIT) undoHistory.removeFirst()
        // A new edit makes the redo branch invalid.
        redoHistory.clear()
        refreshHasHistory()
    }

    fun refreshHasHistory() {
        state.update { it.copy(canUndo = undoHistory.isNotEmpty(), canRedo = redoHistory.isNotEmpty()) }
    }

    /**
     * Does nothing when no preview is pending; otherwise it records the undo step, saves the draft
     * at once and refreshes the preset thumbnails.
     */
    fun commitPendingRecipe() {
        val recipe = initialRecipe ?: return
        initialRecipe = null
        pushHistory(recipe)
        saveDraft(true)
        renderPresetPreviews()
    }

    fun setComparing(comparing: Boolean) {
        // Comparison is only turned on when a photo is loaded.
        state.update { state -> state.copy(isComparing = comparing && state.baseBitmap != null) }
    }

    /**
     * Leaves canUndo and canRedo unchanged; scheduleRender calls refreshHasHistory right
     * afterwards.
     */
    fun resetHistory() {
        undoHistory.clear()
        redoHistory.clear()
        initialRecipe = null
    }

    fun refreshSaveStatus() {
        // The status is only reset while no save is running, so an ongoing save keeps showing as
        // saving.
        if (saveJob?.isActive != true) {
            state.update { it.copy(saveStatus = DefaultSaveStatus) }
        }
    }

    fun dismissSaveResult() {
        state.update { it.copy(saveStatus = DefaultSaveStatus) }
    }

    fun savePhoto(context: Context, toGallery: Boolean) {
        // A pending preview becomes an undo step before the state snapshot is exported.
        commitPendingRecipe()
        val current = state.value
        // Saving needs a loaded photo and no import or preview render in progress.
        if (current.baseBitmap != null && !current.isImporting && !current.isProcessing) {
            // A second request while a save is still active is ignored.
            if (saveJob?.isActive != true) {
                state.update { it.copy(saveStatus = SavingStatus) }
                // The export gets the state read above; later edits replace the StateFlow value
                // and do not reach this job.
                saveJob = viewModelScope.launch(
                    Dispatchers.Default, block = ExportPhotoCoroutine(current, toGallery, context, this@RecipeEditViewModel)
                )
            }
        }
    }

    fun selectPreset(preset: FilmPreset) {
        // Goes through setRecipe, so choosing a preset can be undone.
        setRecipe(state.value.toEditState().copy(selectedPreset = preset))
    }

    fun saveDraft(immediate: Boolean) {
        // The id is taken before the photo check, so even a call without a photo stops older draft
        // jobs from reloading the list.
        val requestId = versionCounter.incrementAndGet()
        draftJob?.cancel()
        val current = state.value
        if (current.baseBitmap == null) return
        draftJob = viewModelScope.launch {
            unnamed.saveDraft(this@RecipeEditViewModel, immediate, requestId, current)
            // For example, if draft job 5 is still running when loadPhoto raises the counter to 6,
            // job 5 skips the reload.
            if (requestId == versionCounter.get()) loadDrafts()
        }
    }

    /** Keeps the draft on disk and returns the stored copy of its original, if any. */
    internal suspend fun writeDraftFile(draft: FilmLabUiState, version: Long): File? {
        repository.saveDraft(draft, true)
        // A write that has been superseded in the meantime yields null instead of the stored
        // original.
        return if (version == versionCounter.get()) repository.draftStore.getSourceFile(draft.photoId) else null
    }

    fun previewRecipe(recipe: EditState) {
        // The state is updated without a history entry; the undo step is added later by
        // commitPendingRecipe.
        captureInitialRecipe()
        state.update { withRecipe(it, recipe) }
        // The true flag marks the render as interactive, and the draft save below is not
        // immediate.
        renderPreview(true)
        updateDisplayState()
        saveDraft(false)
    }

    fun setRecipe(recipe: EditState) {
        // A pending preview is committed first, so it stays its own undo step and previous already
        // contains its recipe.
        commitPendingRecipe()
        val previous = state.value.toEditState()
        val normalized = recipe.normalized()
        // The comparison is made after normalisation, so a recipe that normalises to the current
        // one causes no history entry, render or save.
        if (previous == normalized) return
        state.update { withRecipe(it, normalized) }
        // The push comes after the state update on purpose: pushHistory skips any recipe equal to
        // the current state, so pushing previous before the update would drop it.
        pushHistory(previous)
        renderPreview(false)
        renderPresetPreviews()
        updateDisplayState()
        saveDraft(false)
    }

    fun cancelSave() {
        saveJob?.cancel()
        state.update { it.copy(saveStatus = DefaultSaveStatus) }
    }

    /**
     * Starts a new load: cancels any save, invalidates older decodes and renders, cancels their
     * jobs and marks the state as importing. It returns the version the new load must still match
     * when it finishes.
     */
    fun nextEditVersion(): Long {
        cancelSave()
        editVersion += 1L
        decodeJob?.cancel()
        renderJob?.cancel()
        previewJob?.cancel()
        state.update {
            it.copy(isComparing = false, isProcessing = false, isImporting = true, errorMessage = null)
        }
        return editVersion
    }

    fun loadPhoto(
        keepRecipe: Boolean,
        photoSource: Uri
    ): Job {
        commitPendingRecipe()
        val current = state.value
        // Stops an in-flight draft job from reloading the list or getting the source file.
        versionCounter.incrementAndGet()
        draftJob?.cancel()
        val loadVersion = nextEditVersion()
        // The job is stored in decodeJob so that a later load or cancelImport can cancel it.
        return viewModelScope.launch(
            block = LoadBitmapJob(current, this, photoSource, loadVersion, keepRecipe, null) as suspend CoroutineScope.() -> Unit
        ).also { decodeJob = it }
    }

    fun cancelImport() {
        commitPendingRecipe()
        val wasImporting = state.value.isImporting
        // Bumping editVersion as well as cancelling means that a decode which has already finished
        // is still rejected by applyLoadedPhoto.
        if (wasImporting) {
            editVersion += 1L
            decodeJob?.cancel()
        }
        state.update { it.copy(isComparing = false, isImporting = false, showWelcome = true) }
        // nextEditVersion cancelled the renders of the photo that is still loaded, so it is
        // rendered again.
        if (wasImporting) refreshPreview()
        saveDraft(true)
    }

    fun openRecentEdit(id: String) {
        commitPendingRecipe()
        versionCounter.incrementAndGet()
        draftJob?.cancel()
        val loadVersion = nextEditVersion()
        // Uses the same invalidation as loadPhoto, then opens the stored edit by its id.
        decodeJob = viewModelScope.launch {
            // On failure only the import flag and an error message change; the previously loaded
            // photo stays in state.
            val loaded = repository.loadEdit(id) ?: return@launch state.update {
                it.copy(isImporting = false, errorMessage = "This photo could not be opened. Try another photo or a JPEG exported by your camera.")
            }
            applyLoadedPhoto(loaded, loadVersion, false)
        }
    }

    /** Parks the edit as removed; the snackbar's Undo calls [restoreRemovedEdit], else [dropRemovedEdit]. */
    fun removeRecentEdit(id: String) {
        viewModelScope.launch {
            // A pending autosave would otherwise write the edit back after it is parked.
            draftJob?.join()
            // A null title leaves the state unchanged and skips the list reload.
            val title = runDraftAction(id, 1) as String? ?: return@launch
            state.update { it.copy(removedEditTitle = title, removedEditId = id) }
            loadDrafts()
        }
    }

    fun restoreRemovedEdit(id: String) {
        viewModelScope.launch {
            runDraftAction(id, 2)
            state.update { it.copy(removedEditTitle = null, removedEditId = null) }
            loadDrafts()
        }
    }

    fun dropRemovedEdit(id: String) {
        // The snackbar fields are cleared at once, before the background action has finished.
        state.update { it.copy(removedEditTitle = null, removedEditId = null) }
        viewModelScope.launch { runDraftAction(id, 0) }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun runDraftAction(id: String, kind: Int): Any? =
        withContext(Dispatchers.IO, PhotoEditAction(this, id, null, kind) as suspend CoroutineScope.() -> Any?)

    private suspend fun loadDrafts() {
        // The list is read on IO, and the state is updated back on the caller's context.
        val drafts = withContext(Dispatchers.IO) { repository.listDrafts() }
        state.update { it.copy(recentEdits = drafts) }
    }

    private suspend fun applyLoadedPhoto(loaded: FilmLabUiState, version: Long, showWelcome: Boolean) {
        // A loaded state without a bitmap is ignored.
        val source = loaded.baseBitmap ?: return
        val bitmap = withContext(Dispatchers.Default) { prepareEditingBitmap(source) }
        // Checked after the suspending preparation step, so the result of a newer load wins.
        if (version != editVersion) return
        val rawMetadata = loaded.rawMetadata
        // Drafts whose RAW data went through the earlier decoder are flagged for reopening.
        val legacyRaw = if (rawMetadata != null) {
            val message = rawMetadata.processingNote ?: ""
            // A draft counts as legacy only if its format is not STANDARD and it either has
            // recovered colour or a note from the RAW decoder.
            rawMetadata.format != RawFormat.STANDARD && (rawMetadata.isColorRecovered ||
                message.contains("Developed from RAW sensor data.", false) ||
                message.contains("Colour decoded from RAW sensor data.", false))
        } else {
            false
        }
        val updatedMetadata = if (legacyRaw) {
            rawMetadata?.copy(
                processingNote = "This draft used an earlier RAW decoder. Reopen the original photo to use its camera preview or Android's decoder."
            )
        } else {
            rawMetadata
        }
        // A newly opened photo starts with empty undo and redo stacks.
        resetHistory()
        val current = state.value
        // The loaded state replaces the current one, but the session-wide lists, looks, favourites
        // and any pending removal snackbar are carried over.
        state.value = loaded.copy(
            baseBitmap = bitmap,
            filmFullBitmap = bitmap,
            comparisonBitmap = bitmap,
            recentEdits = current.recentEdits,
            savedLooks = current.savedLooks,
            favouritePresets = current.favouritePresets,
            removedEditTitle = current.removedEditTitle,
            removedEditId = current.removedEditId,
            isProcessing = false,
            isImporting = false,
            showWelcome = showWelcome,
            imageWidth = bitmap.width,
            imageHeight = bitmap.height,
            rawMetadata = updatedMetadata,
            errorMessage = if (legacyRaw) {
                "This saved RAW edit used an earlier decoder. Reopen the original photo for accurate colour."
            } else {
                null
            },
            saveStatus = if (saveJob?.isActive == true) SavingStatus else DefaultSaveStatus
        )
        // The draft is saved at once when preparation produced a new bitmap or the RAW note was
        // replaced.
        if (bitmap !== source || legacyRaw) saveDraft(true)
        renderPreview(false)
        renderPresetPreviews()
        updateDisplayState()
    }

    fun renderPreview(interactive: Boolean) {
        renderJob?.cancel()
        val current = state.value
        val base = current.baseBitmap ?: return
        // Each render receives a new request id, along with the editVersion it was started under.
        val requestId = ++previewVersion
        val version = editVersion
        // The processing flag is set before the launch; nextEditVersion clears it when it cancels
        // renders.
        state.update { it.copy(isProcessing = true) }
        renderJob = viewModelScope.launch {
            BitmapRenderJob(interactive, base, current, requestId, this@RecipeEditViewModel, version).invoke(this)
        }
    }

    fun renderPresetPreviews() {
        previewJob?.cancel()
        val current = state.value
        val base = current.baseBitmap ?: return
        val version = editVersion
        // The preset thumbnails are rendered from the same snapshot and edit version.
        previewJob = viewModelScope.launch { runFilmLab(this@RecipeEditViewModel, current, base, version) }
    }

    fun updateDisplayState() {
        val current = state.value
        val base = current.baseBitmap ?: return
        val rawMetadata = current.rawMetadata
        val exportSize = current.exportSize
        // Without a readable source file, the export info is based on the editing bitmap.
        val originalAvailable = current.sourceFile?.isFile == true
        // Only the largest export uses the original's full dimensions.
        val useOriginal = originalAvailable && exportSize == ExportSize.LARGEST
        // A stored source width or height of 0 or less falls back to the bitmap's size.
        val width = if (useOriginal && current.sourceWidth > 0) current.sourceWidth else base.width
        val height = if (useOriginal && current.sourceHeight > 0) current.sourceHeight else base.height
        val (outputWidth, outputHeight) = computeOutputSize(
            width,
            height,
            current.crop,
            if (exportSize == ExportSize.SMALLER) 2048 else null
        )
        val rawMode = rawMetadata?.format
        val isRaw = rawMode != null && rawMode != RawFormat.STANDARD
        // A missing original takes precedence over the RAW note.
        val message = when {
            !originalAvailable ->
                "Original unavailable. Save the editing preview, or reopen the original photo for more detail."
            isRaw -> rawMetadata?.processingNote ?: "Using the available camera preview. RAW sensor data was not decoded."
            else -> null
        }
        state.update {
            it.copy(exportInfo = ExportInfo(outputWidth, outputHeight, originalAvailable, isRaw, message))
        }
    }

    fun refreshPreview() {
        if (state.value.baseBitmap != null) {
            renderPreview(false)
            renderPresetPreviews()
        }
    }

    fun applyEdit(action: EditAction) {
        // The counter is raised before the launch so that the coroutine captures the number for
        // this action.
        editActionCount += 1L
        viewModelScope.launch { applyEditAction(action) }
    }

    fun updateLooks(data: LookData) {
        state.update { state ->
            state.copy(savedLooks = data.looks, favouritePresets = data.favourites)
        }
    }

    fun undo() = stepHistory(undoHistory, redoHistory)

    fun redo() = stepHistory(redoHistory, undoHistory)

    /** Moves one step back or forward: the recipe comes off one stack, the current one goes on the other. */
    private fun stepHistory(from: ArrayDeque<EditState>, to: ArrayDeque<EditState>) {
        // A pending preview is committed first, so undo right after a drag goes back to the recipe
        // from before the drag.
        commitPendingRecipe()
        val recipe = from.removeLastOrNull() ?: return
        // The current recipe moves to the opposite stack, so the step can be reversed.
        to.addLast(state.value.toEditState())
        state.update { withRecipe(it, recipe) }
        refreshHasHistory()
        renderPreview(false)
        renderPresetPreviews()
        updateDisplayState()
        saveDraft(false)
    }

    fun cancelRender() {
        renderJob?.cancel()
    }

    fun setLoading(loading: Boolean) {
        state.update { it.copy(isImporting = loading, showWelcome = false) }
    }

    fun scheduleRender() {
        // Clears history and refreshes the flags, then renders and recomputes export info for the
        // current photo.
        resetHistory()
        refreshHasHistory()
        refreshPreview()
        updateDisplayState()
    }

    fun onLoadFailed() {
        // The welcome screen stays when no photo is loaded.
        state.update { it.copy(showWelcome = it.baseBitmap == null || it.showWelcome) }
    }

    override fun onCleared() {
        // Invalidates the id held by any outstanding draft job.
        versionCounter.incrementAndGet()
    }

    private suspend fun applyEditAction(editAction: EditAction) {
        val actionNumber = editActionCount
        val current = state.value.toEditState()
        // The recipe is computed on Default from the recipe current at the start; the result is
        // applied only if no newer action began.
        val recipe = withContext(Dispatchers.Default) { editAction.applyTo(current) }
        if (actionNumber == editActionCount) setRecipe(recipe)
    }

    internal val saveLookLock = Mutex()

    /**
     * Stores the current recipe under the given name.
     */
    internal fun writeLook(name: String) = fileRepository.saveLook(name, state.value.toEditState())

    internal fun applyLookData(data: LookData) = updateLooks(data)

    fun saveLook(name: String) {
        viewModelScope.launch { runAction { storeLook(name); fileRepository.current() } }
    }

    fun renameLook(id: String, name: String) {
        viewModelScope.launch { runAction { fileRepository.renameLook(id, name) } }
    }

    fun deleteLook(id: String) {
        viewModelScope.launch { runAction { fileRepository.deleteLook(id) } }
    }

    fun toggleFavourite(preset: FilmPreset) {
        viewModelScope.launch { runAction { fileRepository.toggleFavourite(preset) } }
    }

    /** Applies a saved look's recipe to the photo, keeping the photo's crop. */
    fun applyLook(look: Look) {
        // Goes through setRecipe, so applying a look can be undone.
        setRecipe(look.settings.copy(crop = state.value.crop))
    }

    // Films and Adjust panels
    /** Puts exposure, warmth, grain and glow back to their defaults, keeping the film, its strength and the crop. */
    fun resetAdjustments() {
        val current = state.value.toEditState()
        // Only the preset, intensity and crop are kept; every other field takes the EditState
        // default.
        setRecipe(EditState(current.selectedPreset, current.intensity, crop = current.crop))
    }

    // Export: sharing the edited photo.
    /** Renders the edited photo into a shared file, keeps its Uri and offers it through the share chooser. */
    @Suppress("UNCHECKED_CAST")
    fun sharePhoto(context: Context) {
        // A pending preview becomes an undo step before the snapshot is rendered.
        commitPendingRecipe()
        val current = state.value
        val base = current.baseBitmap ?: return
        viewModelScope.launch {
            // Render and write failures show an error and end the coroutine; cancellation is
            // rethrown so that it still propagates.
            val uri = try {
                val rendered = withContext(Dispatchers.Default) { PhotoImageUtils.renderPreview(base, current.toEditState()) }
                try {
                    val task = SharePhotoTask(context.applicationContext, current.rawMetadata?.fileName ?: "", rendered, null)
                    withContext(Dispatchers.IO, task as suspend CoroutineScope.() -> Uri)
                } finally {
                    // The rendered bitmap is recycled once the share task ends, whether it
                    // succeeded or failed.
                    rendered.recycle()
                }
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (error: Exception) {
                state.update { it.copy(errorMessage = "The photo could not be shared.") }
                return@launch
            }
            // The Uri is kept in state after a successful share.
            state.update { it.copy(shareUri = uri) }
            // The read grant lets the chosen app open the shared file.
            val send = Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(send, "Share photo"))
        }
    }

    companion object {
        private const val HISTORY_LIMIT = 30

        /**
         * Saves a draft immediately.
         */
        suspend fun persistSession(viewModel: RecipeEditViewModel) = viewModel.saveDraft(true)

        /**
         * Copies only the normalised recipe fields into the state and leaves comparison mode; all
         * other fields stay as they were.
         */
        fun withRecipe(current: FilmLabUiState, recipe: EditState): FilmLabUiState {
            val normalized = recipe.normalized()
            return current.copy(
                selectedPreset = normalized.selectedPreset,
                intensity = normalized.intensity,
                grainIntensity = normalized.grainIntensity,
                exposure = normalized.exposure,
                warmth = normalized.warmth,
                glowIntensity = normalized.glowIntensity,
                crop = normalized.crop,
                isComparing = false
            )
        }
    }
}
