/*
 * Expanded-change handler that flips the shared flag and ignores the requested value it is passed.
 */
package com.norriren.ui.agency

import androidx.compose.runtime.MutableState

internal class ToggleExpanded(val expanded: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(requested: Boolean) {
        expanded.value = expanded.value.not()
    }
}
