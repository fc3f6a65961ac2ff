/*
 * Callback that drops the pending confirmation by setting it to null, without any view-model call.
 */
package com.norriren.ui.commissioner

import androidx.compose.runtime.MutableState

internal class DismissConfirm(
    private val confirmAction: MutableState<ValidationConfirm?>
) : () -> Unit {
    override fun invoke() {
        confirmAction.value = null
    }
}
