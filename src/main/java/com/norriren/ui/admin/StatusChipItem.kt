/*
 * Renders one status filter chip in a lazy row. The chip is selected when the shared filter state
 * equals its status, clicking it writes that status into the state, and its label shows the status
 * with its count.
 */
package com.norriren.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class StatusChipItem(
    private val statuses: List<String?>,
    private val propertyStatusFilter: MutableState<String?>,
    private val propertyStatusCounts: Map<String?, Int>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val s = statuses[index]
        // For the null entry this is true when the filter is null.
        val selected = propertyStatusFilter.value == s
        // Keyed on the state object and the status, so the same handler is reused when
        // recomposition happens only because the selection changed.
        val onClick = remember(propertyStatusFilter, s) {
            StatusFilterClick(s, propertyStatusFilter)
        }
        FilterChip(
            selected = selected,
            onClick = onClick,
            label = {
                StatusChipLabel(
                    status = s,
                    propertyStatusCounts = propertyStatusCounts,
                )()
            },
        )
    }
}
