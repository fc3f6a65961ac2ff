/*
 * Click handler for one type option: it stores the option's first value as the selected type, then
 * closes the menu.
 */
package com.norriren.ui.search

import androidx.compose.runtime.MutableState

internal class PropertyTypeItemClick(private val option: Pair<String, String>, private val propertyType: MutableState<String>, private val typeExpanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        propertyType.value = option.first
        typeExpanded.value = false
    }
}
