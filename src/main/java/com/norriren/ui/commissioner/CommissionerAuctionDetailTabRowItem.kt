/*
 * Lazy list item that draws the auction detail's tab row, whose tabs come from AuctionTabs, which
 * is given the shared selected-tab state and both lists.
 */
package com.norriren.ui.commissioner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import com.norriren.data.models.CommissionerBid
import com.norriren.data.models.CommissionerBidder

internal class CommissionerAuctionDetailTabRowItem(
    private val selectedTab: MutableIntState,
    private val bids: State<List<CommissionerBid>>,
    private val bidders: State<List<CommissionerBidder>>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The highlighted tab follows selectedTab's current value, so writing that state elsewhere
        // recomposes the row.
        TabRow(selectedTabIndex = selectedTab.intValue) {
            AuctionTabs(
                selectedTab = selectedTab,
                bids = bids,
                bidders = bidders,
            )
        }
    }
}
