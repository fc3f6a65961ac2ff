/*
 * Accepts supervision of one property when invoked, then reloads the supervision requests once the
 * view model reports completion.
 */
package com.norriren.ui.registration

import com.norriren.data.models.CommissionerSupervisionProperty
import com.norriren.ui.viewmodel.AuctionRegistrationViewModel

internal class AcceptSupervisionAction(
    private val item: CommissionerSupervisionProperty,
    private val viewModel: AuctionRegistrationViewModel
) : () -> Unit {
    override fun invoke() {
        // Does nothing when the item has no propertyId.
        item.propertyId?.let { id ->
            viewModel.acceptSupervision(id) {
                viewModel.loadSupervisionRequests()
            }
        }
    }
}
