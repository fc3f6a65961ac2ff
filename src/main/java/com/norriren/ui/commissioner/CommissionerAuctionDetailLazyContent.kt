package com.norriren.ui.commissioner

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import com.norriren.data.models.CommissionerBid
import com.norriren.data.models.CommissionerBidder
import com.norriren.data.models.Property
import com.norriren.ui.viewmodel.CommissionerAuctionDetailViewModel

/**
 * Fills the lazy list: four fixed rows first, then the rows of the selected tab.
 */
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
        scope.item(null, null, composableLambdaInstance(-866611734, true, CommissionerPropertyHeaderItem(propertyState)))
        scope.item(null, null, composableLambdaInstance(-1888019565, true, CommissionerActionMessageItem(actionMessageState)))
        scope.item(null, null, composableLambdaInstance(-258053710, true, CommissionerActionButtonsItem(viewModel, propertyState, actionLoadingState)))
        scope.item(null, null, composableLambdaInstance(1371912145, true, CommissionerTabsItem(selectedTabState, bidsState, biddersState)))
        // Tab 0 lists bids; any other index lists bidders.
        val value = selectedTabState.intValue
        if (value == 0) {
            // Read once, so the row count and the rows come from the same list.
            val list = bidsState.value
            // Bid rows carry no key, so they are tracked by position only.
            scope.items(list.size, null, { _: Int -> null }, composableLambdaInstance(-632812321, true, BidContent(list)))
        } else if (biddersState.value.isEmpty()) {
            // With no bidders, one fixed row stands in for the list.
            scope.item(null, null, `ComposableSingletons$CommissionerAuctionDetailScreenKt`.INSTANCE.`getLambda_2$app_release`())
        } else {
            val bidders = biddersState.value
            // Keys are bidder ids; the lazy list rejects duplicate keys.
            scope.items(bidders.size, { index: Int -> bidders[index].id }, { _: Int -> null }, composableLambdaInstance(-632812321, true, BidderContent(bidders, viewModel, propertyState, onNavigateToRegistration, actionLoadingState)))
        }
    }
}
