/*
 * Builds one dropdown item for each pair in COMMISSIONER_TYPES. Each item shows the pair's second
 * element, and a click stores the first element into commissionerTypeState.
 */
package com.norriren.ui.admin

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun ColumnScope.CommissionerTypeMenuContent(
    commissionerTypeState: MutableState<String>,
    typeExpandedState: MutableState<Boolean>,
) {
    COMMISSIONER_TYPES.forEach { pair ->
        val value = pair.first
        val label = pair.second
        // The click handler is remembered for each value and state pair, so each item keeps its
        // own SelectCommissionerType across recompositions.
        DropdownMenuItem(
            text = {
                DropdownItemLabel(label)
            },
            onClick =
                remember(commissionerTypeState, value, typeExpandedState) {
                    SelectCommissionerType(value,
                        commissionerTypeState,
                        typeExpandedState)
                },
        )
    }
}
