/*
 * Fills an auction-room lazy list in a fixed order: status banner, summary card, bid history
 * header, then either a no-bids message or one row per bid. Each bid row, key and content type is
 * looked up in sortedBids by index.
 */
package com.norriren.ui.properties

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.norriren.data.models.Bid
import com.norriren.data.models.Property
import com.norriren.data.models.User

internal class AuctionRoomBidsContent(
    private val sortedBids: List<Bid>,
    private val currentUser: User?,
    private val property: State<Property?>,
    private val canBidNow: Boolean
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            AuctionRoomStatusBannerItem(sortedBids, currentUser, property).invoke(this)
        }
        
        lazyColumn.item {
            AuctionRoomBidCardItem(canBidNow, property).invoke(this)
        }
        
        lazyColumn.item {
            AuctionRoomSlotContents.bidHistoryHeader.invoke(this)
        }
        
        // An empty list shows a single placeholder row instead of zero bid rows.
        if (sortedBids.isEmpty()) {
            lazyColumn.item {
                AuctionRoomSlotContents.noBidsText.invoke(this)
            }
        } else {
            val bidItemContent = BidItemContent(sortedBids)
            // count is the list size, so each index passed to the key, type and row lambdas is in
            // range.
            lazyColumn.items(
                count = sortedBids.size,
                key = BidKeyAt(BidItemKey, sortedBids),
                contentType = BidContentTypeAt(NullBidContentType, sortedBids),
                itemContent = { index -> bidItemContent(this, index) }
            )
        }
    }
}
