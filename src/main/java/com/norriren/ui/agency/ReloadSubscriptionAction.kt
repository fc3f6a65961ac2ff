/*
 * Callback that asks the view model to reload the current subscription, then the plans.
 */
package com.norriren.ui.agency

import com.norriren.ui.viewmodel.SubscriptionViewModel

class ReloadSubscriptionAction(
    private val viewModel: SubscriptionViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.loadSubscription()
        viewModel.loadPlans()
    }
}
