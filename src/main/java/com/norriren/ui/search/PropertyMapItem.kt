/*
 * Builds the lazy-list item that shows the current property list on a full-width search map.
 */
package com.norriren.ui.search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.norriren.data.models.Property

/**
 * Reading properties.value inside the lambda makes the map recompose whenever the list state
 * changes.
 */
internal fun PropertyMapItem(onPropertyClick: (Long) -> Unit, properties: State<List<Property>>): @Composable LazyItemScope.() -> Unit = {
    PropertySearchMap(
        properties.value,
        onPropertyClick,
        Modifier.fillMaxWidth()
    )
}
