/*
 * Shows a read-only text field and an exposed dropdown that lets the user pick one commissioner
 * from a list. All state lives in holders passed in by the caller: the open flag, the commissioner
 * list, and the selected id. Clicking an item stores its id and closes the menu, and the field
 * then shows that commissioner's name. Must be invoked with the scope of an enclosing
 * ExposedDropdownMenuBox.
 */
package com.norriren.ui.agency

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.norriren.data.models.JudicialCommissionerDto

internal class CommissionerDropdownContent(
    private val commissionerExpanded: MutableState<Boolean>,
    private val commissioners: State<List<JudicialCommissionerDto>>,
    private val selectedCommissionerId: MutableState<Long?>
) {

    @Composable
    operator fun invoke(scope: ExposedDropdownMenuBoxScope) {
        // The lookup uses the id; a null id or one missing from the list falls back to the
        // placeholder.
        val selectedCommissioner =
            commissioners.value.find { it.id == selectedCommissionerId.value }
        val selectedText = selectedCommissioner?.name ?: "Sélectionner un commissaire"
        val modifier =
            with(scope) { Modifier.fillMaxWidth().menuAnchor() }
        OutlinedTextField(
            value = selectedText,
            onValueChange = { },
            modifier = modifier,
            readOnly = true,
            label = { Text("Commissaire Judiciaire *") },
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(
                    expanded = commissionerExpanded.value
                )
            }
        )
        // Keyed on the state object, so the same lambda is reused across recompositions.
        val collapseMenu = remember(commissionerExpanded) { { commissionerExpanded.value = false } }
        scope.ExposedDropdownMenu(
            expanded = commissionerExpanded.value,
            onDismissRequest = collapseMenu,
            content = {
                commissioners.value.forEach { c ->
                    DropdownMenuItem(
                        text = { Text(c.name ?: "") },
                        onClick = { selectedCommissionerId.value = c.id; commissionerExpanded.value = false }
                    )
                }
            }
        )
    }
}
