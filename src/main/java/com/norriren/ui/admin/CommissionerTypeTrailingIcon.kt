/*
 * Shows the standard dropdown arrow, which reads typeExpandedState so it flips as the menu opens
 * and closes.
 */
package com.norriren.ui.admin

import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun CommissionerTypeTrailingIcon(typeExpandedState: MutableState<Boolean>) {
    ExposedDropdownMenuDefaults.TrailingIcon(expanded = typeExpandedState.value)
}
