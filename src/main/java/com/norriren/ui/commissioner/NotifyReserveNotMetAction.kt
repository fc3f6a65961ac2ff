/*
 * Asks the view model to send the reserve-not-met notice for the current property. It does nothing
 * while the property state holds null.
 */
package com.norriren.ui.commissioner

import androidx.compose.runtime.State
import com.norriren.data.models.Property
import com.norriren.ui.viewmodel.CommissionerAuctionDetailViewModel

internal fun NotifyReserveNotMetAction(
    viewModel: CommissionerAuctionDetailViewModel,
    propertyState: State<Property?>
) {
    val propertyId = propertyState.value?.id
    if (propertyId != null) {
                            viewModel.notifyReserveNotMet(propertyId)
    }
}
