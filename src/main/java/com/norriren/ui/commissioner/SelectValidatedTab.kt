/*
 * Callback that writes 2 into the shared tab index, so its readers recompose.
 */
package com.norriren.ui.commissioner

import androidx.compose.runtime.MutableState

internal class SelectValidatedTab(
    private val validationTab: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        validationTab.value = 2
    }
}
