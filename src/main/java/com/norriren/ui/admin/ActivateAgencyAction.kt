/*
 * No-argument callback bound to one agency that asks the dashboard view model to activate it.
 */
package com.norriren.ui.admin

import com.norriren.data.models.Agency
import com.norriren.ui.viewmodel.AdminDashboardViewModel

internal class ActivateAgencyAction(
    private val agency: Agency,
    private val viewModel: AdminDashboardViewModel
) : () -> Unit {
    override fun invoke() {
        // Does nothing when the agency has no id.
        agency.id?.let(viewModel::activateAgency)
    }
}
