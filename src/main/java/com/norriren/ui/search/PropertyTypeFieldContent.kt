/*
 * Renders the property type picker as a read-only outlined text field anchored to an exposed
 * dropdown menu. The shown label is looked up in propertyTypes by matching each pair's first value
 * against propertyType; an unknown value falls back to the default label. The menu's visibility
 * lives in typeExpanded, which the trailing icon, the dismiss handler and every menu item share.
 */
package com.norriren.ui.search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * readOnly means the field text changes only through menu selections, and menuAnchor positions the
 * menu against this field. The dismiss handler is remembered per typeExpanded object, so it keeps
 * the same instance across recompositions.
 */
internal fun PropertyTypeFieldContent(propertyTypes: List<Pair<String, String>>, typeExpanded: MutableState<Boolean>, propertyType: MutableState<String>): @Composable ExposedDropdownMenuBoxScope.() -> Unit = {
    // Label of the selected type, or the "all types" entry when nothing matches
    val typeLabel = propertyTypes.find { option -> option.first == propertyType.value }?.second ?: "Tous les types"
    OutlinedTextField(
        value = typeLabel,
        onValueChange = PropertyTypeFieldValueChange,
        modifier = Modifier.fillMaxWidth().menuAnchor(),
        readOnly = true,
        trailingIcon = PropertyTypeFieldIcon(typeExpanded),
        label = { Text("Type de bien") },
    )
    val expanded = typeExpanded.value
    val onDismiss = remember(typeExpanded) { TypeExpandedDismiss(typeExpanded) }
    ExposedDropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        content = PropertyTypeMenuContent(propertyTypes, propertyType, typeExpanded)
    )
}
