/*
 * Toggles a status filter held in shared Compose state when a status metric is clicked. The
 * finished sub-filter is reset to ALL whenever the filter is cleared or FINISHED is chosen.
 */
package com.norriren.ui.agency

import androidx.compose.runtime.MutableState

internal class AgencyDashboardCompleteScreenStatusClick(
    private val metric: StatusMetric,
    private val selectedStatus: MutableState<String?>,
    private val finishedSubFilter: MutableState<String>,
) : () -> Unit {
    // Tapping the already selected metric clears the status filter.
    override fun invoke() {
        if (selectedStatus.value == metric.status) {
            selectedStatus.value = null; finishedSubFilter.value = "ALL"
        } else {
            selectedStatus.value = metric.status
            // Choosing any other status leaves the current sub-filter value unchanged.
            if (metric.status == "FINISHED") finishedSubFilter.value = "ALL"
        }
    }
}
