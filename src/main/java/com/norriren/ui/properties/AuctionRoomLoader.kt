/*
 * Loads one property, then its bids, through the view model.
 */
package com.norriren.ui.properties

import com.norriren.ui.viewmodel.PropertyDetailViewModel

internal class AuctionRoomLoader(
    private val viewModel: PropertyDetailViewModel,
    private val propertyId: Long,
) {
    suspend operator fun invoke() {
        // The property load is called first, and the bid load follows once it returns.
        viewModel.loadProperty(propertyId)
        viewModel.loadBids(propertyId)
    }
}
