/*
 * Puts the status chips in a horizontal lazy row, spaced 8 dp apart, from inside an item of an
 * outer lazy list. The row's content builds a StatusChipsContent from the shared filter state and
 * the counts, then invokes it in the row's LazyListScope.
 */
package com.norriren.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

internal class StatusChipsRow(
    private val propertyStatusFilter: MutableState<String?>,
    private val propertyStatusCounts: Map<String?, Int>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // A new StatusChipsContent is created each time the content lambda runs. It holds no state
        // of its own because the selection is kept in the MutableState.
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            content = {
                with(StatusChipsContent(
                    propertyStatusFilter = propertyStatusFilter,
                    propertyStatusCounts = propertyStatusCounts,
                )) { invoke() }
            },
        )
    }
}
