/*
 * Builds the films panel as three tabs chosen by an index: a preset strip with a strength slider,
 * the saved looks with a save button, and a strip of favourite presets only. The tab index
 * survives configuration changes. The options sheet and the save dialog live only in memory and
 * are drawn after the column, driven by optionsFor and saving. PresetStrip draws each preset as a
 * selectable thumbnail with a favourite star, and both the first and the third tab use it.
 */
package unnamed

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/** Films strip: a thumbnail per preset, strength, My looks (with Save current look) and Favourites. */
@Composable
fun LooksPanel(state: FilmLabUiState, viewModel: RecipeEditViewModel) {
    // 0 shows the presets, 1 the saved looks, and any other value the favourites, as the when
    // below maps them.
    var tab by rememberSaveable { mutableIntStateOf(0) }
    // Non-null while a look's options sheet is open; the sheet's dismiss, which also follows
    // rename and delete, sets it back to null.
    var optionsFor by remember { mutableStateOf<Look?>(null) }
    // True while the save-look name dialog shows; both confirm and dismiss clear it.
    var saving by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth()) {
        TabRow(tab) {
            // The numbers 4, 5 and 6 go to ComposeLambdaDispatcher for the labels; tab stores the
            // position in the list, not the number.
            listOf(4, 5, 6).forEachIndexed { index, label ->
                Tab(tab == index, { tab = index }, text = { ComposeLambdaDispatcher(label).invoke(currentComposer, 0) })
            }
        }
        when (tab) {
            0 -> {
                PresetStrip(FilmPreset.entries, state, viewModel)
                if (state.selectedPreset != FilmPreset.ORIGINAL) {
                    // The value text is intensity as a rounded percent; for example, 0.426 gives
                    // 42.6, which shows as 43%.
                    @Suppress("UNCHECKED_CAST")
                    FilmLabComponents.LabeledSlider(
                        "Strength", "${(state.intensity * 100f).roundToInt()}%", state.intensity, 0f..1f,
                        FilmEditCallback(viewModel, 4) as (Float) -> Unit, viewModel::captureInitialRecipe,
                        viewModel::commitPendingRecipe, "strength_slider",
                    )
                }
            }
            1 -> {
                // Opens the name dialog that is drawn at the end of LooksPanel by setting saving.
                OutlinedButton({ saving = true }, Modifier.padding(8.dp)) { CropToolbarContent(9).invoke(this, currentComposer, 0) }
                state.savedLooks.forEach { item ->
                    val look = item as Look
                    // Tapping the row applies the whole look, and the trailing button only opens
                    // its options.
                    Row(
                        Modifier.fillMaxWidth().clickable { viewModel.applyLook(look) }.padding(start = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(look.name, Modifier.weight(1f))
                        IconButton({ optionsFor = look }, Modifier.testTag("look_options")) { Icon(unnamed.Icons.moreIcon(), "Look options") }
                    }
                }
            }
            else -> if (state.favouritePresets.isEmpty()) {
                // With no favourites, this button sends the user back to the presets tab by
                // setting tab to 0.
                TextButton({ tab = 0 }, Modifier.padding(8.dp)) { CropToolbarContent(10).invoke(this, currentComposer, 0) }
            } else {
                // Filtering FilmPreset.entries keeps the enum's order, whatever order the
                // favourites were added in.
                PresetStrip(FilmPreset.entries.filter { it in state.favouritePresets }, state, viewModel)
            }
        }
    }
    optionsFor?.let { LookOptionsSheet(it, viewModel) { optionsFor = null } }
    // saveLook gets the name already trimmed by LookNameDialog, and the dialog closes after the
    // call.
    if (saving) LookNameDialog("Save current look", "", "Save", { viewModel.saveLook(it); saving = false }, { saving = false })
}

/** A row of presets, each with its thumbnail, name and favourite star; the chosen one is outlined. */
@Suppress("UNCHECKED_CAST")
@Composable
private fun PresetStrip(presets: List<FilmPreset>, state: FilmLabUiState, viewModel: RecipeEditViewModel) {
    // Scrolls sideways, so presets beyond the screen width at 80 dp each can still be reached.
    Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(8.dp)) {
        presets.forEach { preset ->
            val selected = preset == state.selectedPreset
            // Tapping the column selects the preset through ContinuationRunner; selected drives
            // both the selectable state and the outline.
            Column(
                Modifier.width(80.dp).testTag("preset_" + preset.name)
                    .selectable(selected, onClick = ContinuationRunner(viewModel::selectPreset, preset, 1) as () -> Unit),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The border switches between 3 dp and 0 dp, so only the chosen preset is
                // outlined; the dark grey fill shows until a thumbnail exists.
                Box(
                    Modifier.size(72.dp).border(
                        if (selected) 3.dp else 0.dp, MaterialTheme.colorScheme.primary
                    ).background(Color.DarkGray)
                ) {
                    // presetPreviews may have no entry for a preset yet, in which case the box
                    // stays plain grey.
                    val thumbnail = state.presetPreviews[preset] as Bitmap?
                    if (thumbnail != null) {
                        // Crop fills the 72 dp square whatever the thumbnail's aspect ratio.
                        Image(thumbnail.asImageBitmap(), null, Modifier.size(72.dp).testTag("thumbnail"), contentScale = ContentScale.Crop)
                    }
                    val favourite = preset in state.favouritePresets
                    // The star toggles through FilmEditCallback with 6, sits in the top-end
                    // corner, and gets its semantics from FavouriteToggleAction.
                    IconButton(
                        ContinuationRunner(FilmEditCallback(viewModel, 6), preset, 0) as () -> Unit,
                        Modifier.align(Alignment.TopEnd).size(32.dp).testTag("favourite_" + preset.name)
                            .semantics(properties = FavouriteToggleAction(0, state, preset) as SemanticsPropertyReceiver.() -> Unit),
                    ) {
                        // An amber star marks a favourite; the others get 60% translucent white.
                        Icon(Icons.Filled.Star, null, tint = if (favourite) Color(0xFFFFC107) else Color.White.copy(alpha = 0.6f))
                    }
                }
                Text(preset.label, style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}
