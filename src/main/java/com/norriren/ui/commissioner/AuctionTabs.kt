/*
 * Draws two tabs that share one index held in selectedTab, where 0 marks the bids tab and 1 the
 * bidders tab. Each tab's label shows the current size of its list.
 */
package com.norriren.ui.commissioner

import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.norriren.data.models.CommissionerBid
import com.norriren.data.models.CommissionerBidder

@Composable
internal fun AuctionTabs(
    selectedTab: MutableIntState,
    bids: State<List<CommissionerBid>>,
    bidders: State<List<CommissionerBidder>>
) {
                Tab(
                selected = selectedTab.intValue == 0,
                onClick = remember(selectedTab) { { SelectBidsTabAction(selectedTab) } },
                text = { BidsTabLabel(bids) }
            )
                Tab(
                selected = selectedTab.intValue == 1,
                onClick = remember(selectedTab) { { SelectBiddersTabAction(selectedTab) } },
                text = { BiddersTabLabel(bidders) }
            )
}
