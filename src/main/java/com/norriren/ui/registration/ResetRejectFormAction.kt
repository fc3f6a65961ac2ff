/*
 * Does the same reset and reload as RejectSupervisionAction's completion callback, but sends no
 * rejection.
 */
package com.norriren.ui.registration

import androidx.compose.runtime.MutableState
import com.norriren.ui.viewmodel.AuctionRegistrationViewModel

internal class ResetRejectFormAction(
    private val viewModel: AuctionRegistrationViewModel,
    private val rejectId: MutableState<Long?>,
    private val rejectReason: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        rejectId.value = null
        rejectReason.value = ""
        viewModel.loadSupervisionRequests()
    }
}
