/*
 * Hosts the photo editor in a Compose UI: a photo picked through the media picker or the document
 * opener is handed to the view model, which is first switched to loading and then told to load it.
 * The composed screen collects the view model's UI state and shows the editor when the welcome
 * screen is off and either a base bitmap exists or an import is running, otherwise the opening
 * screen. A saved panel choice and one snackbar host are shared by the messages, the editor and
 * the scaffold.
 */
package com.example

import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import unnamed.EditorPanel
import unnamed.EditorScreen
import unnamed.Messages
import unnamed.OpeningScreen
import unnamed.RecipeEditViewModel
import unnamed.TaskRunner

class MainActivity : ComponentActivity() {
    // A factory of this activity's application: the shared AndroidViewModelFactory keeps the first one it saw.
    val viewModel: RecipeEditViewModel by viewModels { ViewModelProvider.AndroidViewModelFactory(application) }

    /**
     * Both launchers are registered as properties, so they exist before the activity starts, as
     * the Activity Result API requires; a cancelled pick delivers null.
     */
    private val pickPhoto = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { open(it) }
    private val openDocument = registerForActivityResult(ActivityResultContracts.OpenDocument()) { open(it) }

    private fun open(uri: Uri?) {
        // A null uri means nothing was chosen, so the loading flag is left untouched.
        if (uri == null) return
        viewModel.setLoading(true)
        // Loading is switched on before loadPhoto is called, with false as its first argument.
        viewModel.loadPhoto(false, uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                val state by viewModel.uiState.collectAsState()
                val hostState = remember { SnackbarHostState() }
                // rememberSaveable keeps the chosen panel across configuration changes, starting
                // on LOOKS.
                val panel = rememberSaveable { mutableStateOf(EditorPanel.LOOKS) }
                val scope = rememberCoroutineScope()
                val inEditor = !state.showWelcome && (state.baseBitmap != null || state.isImporting)
                // route is "export" only while the editor shows the EXPORT panel; onView runs a
                // TaskRunner for a non-null uri with this activity, the composition's scope and
                // the shared snackbar host.
                Messages(
                    state, viewModel, hostState,
                    route = if (inEditor && panel.value == EditorPanel.EXPORT) "export" else null,
                    onView = { uri -> uri?.let { TaskRunner(this, scope, hostState, 1).invoke(it) } },
                )
                Scaffold(snackbarHost = { SnackbarHost(hostState) }) { padding ->
                    Box(Modifier.padding(padding)) {
                        // The document opener accepts any image MIME type plus the two listed raw
                        // formats, while the media picker is limited to images.
                        if (inEditor) {
                            EditorScreen(state, viewModel, hostState, panel)
                        } else OpeningScreen(
                            state,
                            viewModel,
                            onChoosePhoto = {
                                pickPhoto.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                            },
                            onBrowseFiles = { openDocument.launch(arrayOf("image/*", "image/x-sony-arw", "image/x-adobe-dng")) },
                        )
                    }
                }
            }
        }
    }
}
