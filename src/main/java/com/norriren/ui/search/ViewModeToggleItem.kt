/*
 * Builds the lazy-list item for the view mode toggle. It passes the toggle the current mode, the
 * number of loaded properties and a fixed results label.
 */
package com.norriren.ui.search

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norriren.data.models.Property

/**
 * The handler is remembered per viewMode object, so the toggle keeps one callback instance across
 * recompositions.
 */
internal fun ViewModeToggleItem(viewMode: MutableState<SearchViewMode>, properties: State<List<Property>>): @Composable LazyItemScope.() -> Unit = {
    SearchViewModeToggle(
        viewMode.value,
        properties.value.size,
        remember(viewMode) { ViewModeChangeHandler(viewMode) },
        Modifier.padding(horizontal = 0.dp),
        "Résultats"
    )
}
