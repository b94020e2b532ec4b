package unnamed

import androidx.compose.runtime.Composable

/** A saved look's options sheet: rename or delete it. */
@Composable
fun LookOptionsSheet(look: Look, viewModel: RecipeEditViewModel, onDismiss: () -> Unit) {
}
