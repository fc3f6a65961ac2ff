package com.norriren.ui.search

import androidx.compose.runtime.State
import com.norriren.data.models.Property

internal class PropertyItemKey(private val properties: State<List<Property>>) : (Int) -> Any {
    // Falls back to the list index when the property has no id
    override fun invoke(index: Int): Any {
        // Throws if index falls outside the current list.
        return properties.value.get(index).id ?: index.toLong()
    }
}
