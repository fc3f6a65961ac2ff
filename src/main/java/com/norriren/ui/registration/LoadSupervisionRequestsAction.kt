/*
 * Exposes the view model's supervision request reload as a plain () -> Unit callback.
 */
package com.norriren.ui.registration

import com.norriren.ui.viewmodel.AuctionRegistrationViewModel

internal class LoadSupervisionRequestsAction(
    private val viewModel: AuctionRegistrationViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.loadSupervisionRequests()
    }
}
