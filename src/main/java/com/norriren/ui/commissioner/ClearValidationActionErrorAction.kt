/*
 * Turns the dashboard view model's clearValidationActionError call into a no-argument callback
 * object.
 */
package com.norriren.ui.commissioner

import com.norriren.ui.viewmodel.CommissionerDashboardViewModel

internal class ClearValidationActionErrorAction(
    private val viewModel: CommissionerDashboardViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearValidationActionError()
    }
}
