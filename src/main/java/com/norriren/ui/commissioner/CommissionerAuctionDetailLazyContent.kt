/*
 * Fills the commissioner auction detail lazy list when applied to a LazyListScope, reading the
 * Compose states the caller passes in. It always adds a property header, an action message, a
 * reserve-not-met button and a tab row, in that order. It then uses selectedTabState to choose the
 * rest: bid rows for tab 0, otherwise either bidder rows or an empty-list message.
 */
package com.norriren.ui.commissioner

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.material3.Text
import com.norriren.data.models.CommissionerBid
import com.norriren.data.models.CommissionerBidder
import com.norriren.data.models.Property
import com.norriren.ui.viewmodel.CommissionerAuctionDetailViewModel

internal class CommissionerAuctionDetailLazyContent(
    private val propertyState: State<Property?>,
    private val actionMessageState: State<String?>,
    private val viewModel: CommissionerAuctionDetailViewModel,
    private val actionLoadingState: State<Boolean>,
    private val selectedTabState: MutableIntState,
    private val bidsState: State<List<CommissionerBid>>,
    private val biddersState: State<List<CommissionerBidder>>,
    private val onNavigateToRegistration: (Long) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item(null, null) { CommissionerPropertyHeaderItem(propertyState) }
        scope.item(null, null) { ActionMessageItem(actionMessageState) }
        scope.item(null, null) { ReserveNotMetButtonItem(viewModel, propertyState, actionLoadingState) }
        scope.item(null, null) { CommissionerAuctionDetailTabRowItem(selectedTabState, bidsState, biddersState)(this) }
        // Index 0 selects bids; every other value, such as 1, falls to the bidder branches.
        if (selectedTabState.intValue == 0) {
            val list = bidsState.value
            // Bid rows get null keys, so their position identifies them; the list is read once so
            // the row count and row content come from the same list.
            scope.items(list.size, null, ItemContentTypeAt(NullBidContentType, list)) { BidListItem(list)(this, it) }
        } else if (biddersState.value.isEmpty()) {
            scope.item(null, null) { Text("Aucun enchérisseur pour cette vente.") }
        } else {
            // One snapshot feeds the keys, content types and rows, so they all index the same
            // list.
            val bidders = biddersState.value
            // Keys are bidder user ids (or a hash); the lazy list rejects duplicate keys.
            scope.items(bidders.size, { index: Int -> BidderUserIdOrHash(bidders[index]) }, ItemContentTypeAt(NullItemContentType, bidders)) {
                BidderListItem(bidders, viewModel, propertyState, onNavigateToRegistration, actionLoadingState)(this, it)
            }
        }
    }
}
