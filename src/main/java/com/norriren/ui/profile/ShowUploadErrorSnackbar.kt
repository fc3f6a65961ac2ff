/*
 * Shows the given message in a snackbar after a fixed error prefix; must be called from a
 * coroutine.
 */
package com.norriren.ui.profile

import androidx.compose.material3.SnackbarHostState

internal suspend fun showUploadErrorSnackbar(
    snackbarHostState: SnackbarHostState,
    message: String
) {
    snackbarHostState.showSnackbar(
        message = "Erreur: $message"
    )
}
