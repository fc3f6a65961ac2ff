/*
 * Acts as a String callback that, on each call, shows a fixed success message through the given
 * snackbar host state.
 */
package com.norriren.ui.profile

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AvatarUploadedHandler(
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
) : (String) -> Unit {
    override fun invoke(avatarUrl: String) {
        // showSnackbar suspends until the snackbar is dismissed, so it runs in a launched
        // coroutine and invoke returns at once.
        coroutineScope.launch {
            snackbarHostState.showSnackbar("Photo de profil mise à jour avec succès")
        }
    }
}
