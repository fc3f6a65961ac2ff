/*
 * Callback that closes a dropdown by writing false into the shared expanded state.
 */
package com.norriren.ui.agency

import androidx.compose.runtime.MutableState

internal class CollapseExpandedMenu(val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
