/*
 * Starts the system content picker for any image type as a () -> Unit action. The chosen Uri, or
 * null, goes to the result callback the launcher was registered with; if launching throws, a
 * snackbar reports the failure.
 */
package com.norriren.ui.profile

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OpenGalleryAction(
    private val galleryLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val showImageSourceDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        try {
            galleryLauncher.launch("image/*")
        } catch (e: Exception) {
            // showSnackbar is a suspend function, so it runs in a coroutine launched on the given
            // scope.
            coroutineScope.launch {
                snackbarHostState.showSnackbar("Impossible d'ouvrir la galerie")
            }
            // Only the failure path closes the dialog here; after a successful launch the dialog
            // flag is left unchanged.
            showImageSourceDialog.value = false
        }
    }
}
