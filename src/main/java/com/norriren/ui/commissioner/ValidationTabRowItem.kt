/*
 * Draws a three-tab row selected by validationTab, with each tab labelled by the number of
 * auctions in one status. Indexes 0, 1 and 2 mean pending, validated and rejected; a click writes
 * its index back into validationTab, which also drives selectedTabIndex.
 */
package com.norriren.ui.commissioner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.norriren.data.models.AuctionValidationDTO

@Composable
internal fun LazyItemScope.ValidationTabRowItem(
    validationTab: MutableState<Int>,
    validationAuctions: State<List<AuctionValidationDTO>>
) {
    TabRow(selectedTabIndex = validationTab.value) {
        // Per-status counts shown in the tab labels
        val pendingCount = validationAuctions.value.count { it.status == "PENDING_VALIDATION" }
        // Statuses are matched as exact strings, so an auction with any other status is counted in
        // no tab.
        val validatedCount = validationAuctions.value.count { it.status == "VALIDATED" }
        val rejectedCount = validationAuctions.value.count { it.status == "REJECTED" }

        // The onClick lambda is remembered per validationTab holder, so recomposition reuses it
        // while that holder stays the same.
        Tab(
            selected = validationTab.value == 0,
            onClick = remember(validationTab) { { validationTab.value = 0 } },
            text = { PendingTabLabel(pending = pendingCount) }
        )
        Tab(
            selected = validationTab.value == 1,
            onClick = remember(validationTab) { { validationTab.value = 1 } },
            text = { ValidatedTabLabel(validated = validatedCount) }
        )
        Tab(
            selected = validationTab.value == 2,
            onClick = remember(validationTab) { { validationTab.value = 2 } },
            text = { RejectedTabLabel(rejected = rejectedCount) }
        )
    }
}
