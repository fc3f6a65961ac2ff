/*
 * Click handler asking the view model to validate a bidder as the property's winner.
 */
package com.norriren.ui.commissioner

import androidx.compose.runtime.State
import com.norriren.data.models.CommissionerBidder
import com.norriren.data.models.Property
import com.norriren.ui.viewmodel.CommissionerAuctionDetailViewModel

internal class BidderValidateWinner(
    private val bidder: CommissionerBidder,
    private val viewModel: CommissionerAuctionDetailViewModel,
    private val property: State<Property?>,
) : Function0<Unit> {

    override fun invoke() {
        // The property is read from state at click time, so a missing property id or bidder id
        // skips validation.
        val propertyId = property.value?.id ?: return
        val bidderUserId = bidder.userId ?: return
        viewModel.validateWinner(propertyId, bidderUserId)
    }
}
