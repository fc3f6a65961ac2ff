/*
 * Callback that writes 1 into the shared tab index, so its readers recompose.
 */
package com.norriren.ui.commissioner

import androidx.compose.runtime.MutableState

internal class SelectPendingTab(
    private val validationTab: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        validationTab.value = 1
    }
}
