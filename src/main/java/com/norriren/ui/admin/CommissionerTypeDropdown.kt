/*
 * Read-only text field and menu for choosing a commissioner type inside an exposed dropdown box.
 * The caller owns both states: commissionerType holds the stored value and typeExpanded decides
 * whether the menu shows. This code only ever sets typeExpanded to false.
 */
package com.norriren.ui.admin

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.norriren.data.models.commissionerTypeLabel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ExposedDropdownMenuBoxScope.CommissionerTypeDropdown(
    commissionerType: MutableState<String>,
    typeExpanded: MutableState<Boolean>,
) {
    // The field shows the label that commissionerTypeLabel returns for the stored value.
    val selectedTypeLabel = commissionerTypeLabel(commissionerType.value)
    // Typing is ignored, so the value changes only through the menu items.
    OutlinedTextField(
        value = selectedTypeLabel,
        onValueChange = {},
        modifier = Modifier.fillMaxWidth().menuAnchor(),
        readOnly = true,
        label = { Text("Type *") },
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = typeExpanded.value) },
    )
    // Dismissing the menu closes it without changing the selection.
    ExposedDropdownMenu(
        expanded = typeExpanded.value,
        onDismissRequest = { typeExpanded.value = false },
    ) {
        // Each pair destructures into the value to store and the label to show. Picking one stores
        // the value and closes the menu.
        COMMISSIONER_TYPES.forEach { (value, label) ->
            DropdownMenuItem(
                text = { Text(label) },
                onClick = {
                    commissionerType.value = value
                    typeExpanded.value = false
                },
            )
        }
    }
}
