/*
 * Draws the commissioner type picker inside an exposed dropdown box. A read-only text field shows
 * the label for the stored type value and anchors a menu whose open state comes from
 * typeExpandedState. Both states belong to the caller. Menu items write the chosen type and close
 * the menu, while a dismiss request only closes it.
 */
package com.norriren.ui.admin

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.norriren.data.models.commissionerTypeLabel

@Composable
internal fun ExposedDropdownMenuBoxScope.CommissionerTypeField(
    typeExpandedState: MutableState<Boolean>,
    commissionerTypeState: MutableState<String>,
) {
    OutlinedTextField(
        value = commissionerTypeLabel(commissionerTypeState.value),
        onValueChange = IgnoreTypeChange,
        modifier = Modifier.fillMaxWidth().menuAnchor(),
        label = { Text("Type") },
        readOnly = true,
        trailingIcon = {
            CommissionerTypeTrailingIcon(typeExpandedState)
        },
    )
    // Keying remember on the state object keeps the same dismiss callback across recompositions.
    ExposedDropdownMenu(
        expanded = typeExpandedState.value,
        onDismissRequest = remember(typeExpandedState) { CloseTypeMenu(typeExpandedState) },
    ) {
        CommissionerTypeMenuContent(commissionerTypeState, typeExpandedState)
    }
}
