/*
 * Emits one dropdown entry per type option, in list order, each labelled by PropertyTypeMenuLabel.
 */
package com.norriren.ui.search

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal fun PropertyTypeMenuContent(propertyTypes: List<Pair<String, String>>, propertyType: MutableState<String>, typeExpanded: MutableState<Boolean>): @Composable ColumnScope.() -> Unit = {
    for (option in propertyTypes) {
        // remember is keyed on the option and both states, so each entry keeps the same click
        // handler across recompositions.
        DropdownMenuItem(
            text = PropertyTypeMenuLabel(option),
            onClick = remember(propertyType, option, typeExpanded) { PropertyTypeItemClick(option, propertyType, typeExpanded) }
        )
    }
}
