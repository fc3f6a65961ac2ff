/*
 * Approves one registration through the view model and passes onNavigateBack as the callback, so
 * the screen leaves when the view model invokes it.
 */
package com.norriren.ui.registration

import com.norriren.ui.viewmodel.AuctionRegistrationViewModel

@Suppress("ktlint:standard:function-naming")
internal class CommissionerApproveAction(
    private val viewModel: AuctionRegistrationViewModel,
    private val registrationId: Long,
    private val onNavigateBack: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        viewModel.approveRegistration(registrationId, onNavigateBack)
    }
}
