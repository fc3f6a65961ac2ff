package com.norriren.ui.commissioner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.norriren.data.models.CommissionerBidder
import com.norriren.data.models.Property
import com.norriren.ui.viewmodel.CommissionerAuctionDetailViewModel

internal class BidderListItem(
    private val items: List<Any?>,
    private val viewModel: CommissionerAuctionDetailViewModel,
    private val property: State<Property?>,
    private val onNavigateToRegistration: (Long) -> Unit,
    private val actionLoading: State<Boolean>,
) {

    // Shows the bidder at the given index; validating the winner is only
    // offered once the auction has ended and no action is running.
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws unless every entry in items is a CommissionerBidder.
        val bidder = items[index] as CommissionerBidder
        val onValidate = BidderValidateWinner(bidder, viewModel, property)
        val onNavigate = BidderNavigateToRegistration(bidder, onNavigateToRegistration)
        // Status must equal "ENDED" exactly; a null property or a running action disables
        // validation.
        val canValidate = (!actionLoading.value && property.value?.status == "ENDED")
        // Both handlers hold this bidder, so each row acts only on its own bidder.
        BidderRow(bidder = bidder, onValidate = onValidate, onOpenRegistration = onNavigate, enabled = canValidate)
    }
}
