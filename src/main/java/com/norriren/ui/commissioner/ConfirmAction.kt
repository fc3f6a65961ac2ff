/*
 * Runs the confirmed validation choice as a callback: a Validate choice calls
 * validateAuctionWinner with its property and winner ids, and a Reject choice calls rejectAuction.
 */
package com.norriren.ui.commissioner

import androidx.compose.runtime.MutableState
import com.norriren.ui.viewmodel.CommissionerDashboardViewModel

internal class ConfirmAction(
    private val pending: ValidationConfirm,
    private val viewModel: CommissionerDashboardViewModel,
    private val confirmAction: MutableState<ValidationConfirm?>
) : () -> Unit {
    override fun invoke() {
        when (pending) {
            is ValidationConfirm.Validate ->
                viewModel.validateAuctionWinner(pending.propertyId, pending.winnerId)
            is ValidationConfirm.Reject ->
                viewModel.rejectAuction(pending.propertyId)
        }
        // Runs after either branch, so the confirmation state goes back to null once the
        // view-model call returns.
        confirmAction.value = null
    }
}
