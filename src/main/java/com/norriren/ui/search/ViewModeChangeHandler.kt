/*
 * Callback that writes the chosen view mode into the shared state.
 */
package com.norriren.ui.search

import androidx.compose.runtime.MutableState

internal class ViewModeChangeHandler(private val viewMode: MutableState<SearchViewMode>) : (SearchViewMode) -> Unit {
    override fun invoke(mode: SearchViewMode) {
        viewMode.value = mode
    }
}
