/*
 * Callback that clears the shared info message by setting its state to null.
 */
package com.norriren.ui.commissioner

import androidx.compose.runtime.MutableState

internal class ConfirmInfoDismiss(
    private val infoMessage: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        infoMessage.value = null
    }
}
