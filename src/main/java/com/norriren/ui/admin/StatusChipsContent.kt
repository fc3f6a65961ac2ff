/*
 * Adds one chip item to a lazy list for each entry of a fixed status list, and all items share a
 * single StatusChipItem built from the filter state and the counts.
 */
package com.norriren.ui.admin

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

internal class StatusChipsContent(
    private val propertyStatusFilter: MutableState<String?>,
    private val propertyStatusCounts: Map<String?, Int>,
) {
    operator fun LazyListScope.invoke() {
        // null stands for "all statuses"
        val statuses = listOf(null, "DRAFT", "PUBLISHED", "ACTIVE", "ENDED", "SOLD", "CANCELLED", "COMPLETED")
        // One renderer serves every index because it looks up the status by position, so the item
        // count below must equal the list size.
        val chipItem = StatusChipItem(
            statuses = statuses,
            propertyStatusFilter = propertyStatusFilter,
            propertyStatusCounts = propertyStatusCounts,
        )
        // The order of the list sets the order of the chips, with the unfiltered chip first.
        items(statuses.size) { index ->
            with(chipItem) { invoke(index) }
        }
    }
}
