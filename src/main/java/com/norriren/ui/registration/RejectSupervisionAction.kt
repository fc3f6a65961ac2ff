/*
 * Rejects supervision of one property with the reason held in rejectReason, then clears the reject
 * form state and reloads the requests.
 */
package com.norriren.ui.registration

import androidx.compose.runtime.MutableState
import com.norriren.data.models.CommissionerSupervisionProperty
import com.norriren.ui.viewmodel.AuctionRegistrationViewModel

internal class RejectSupervisionAction(
    private val item: CommissionerSupervisionProperty,
    private val viewModel: AuctionRegistrationViewModel,
    private val rejectReason: MutableState<String>,
    private val rejectId: MutableState<Long?>
) : () -> Unit {
    override fun invoke() {
        item.propertyId?.let { id ->
            val reason = rejectReason.value
            // A blank or whitespace-only reason is sent as null, not as an empty string.
            viewModel.rejectSupervision(
                id,
                reason.ifBlank { null }
            ) {
                // The form state is cleared only in the completion callback, after the view model
                // reports that the rejection finished.
                rejectId.value = null
                rejectReason.value = ""
                viewModel.loadSupervisionRequests()
            }
        }
    }
}
