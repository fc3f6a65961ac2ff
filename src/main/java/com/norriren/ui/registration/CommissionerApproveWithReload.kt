/*
 * Approves one registration and, in the view model's callback, reloads that same registration's
 * detail, so the screen stays and fetches it again.
 */
package com.norriren.ui.registration

import com.norriren.ui.viewmodel.AuctionRegistrationViewModel

@Suppress("ktlint:standard:function-naming")
internal class CommissionerApproveWithReload(
    private val viewModel: AuctionRegistrationViewModel,
    private val registrationId: Long,
) : () -> Unit {
    override fun invoke() {
        viewModel.approveRegistration(registrationId) {
            viewModel.loadRegistrationDetail(registrationId)
        }
    }
}
