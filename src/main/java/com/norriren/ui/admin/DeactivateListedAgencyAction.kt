/*
 * Callback for an agency in a list that deactivates it through the view model, like
 * DeactivateAgencyAction.
 */
package com.norriren.ui.admin

import com.norriren.data.models.Agency
import com.norriren.ui.viewmodel.AdminDashboardViewModel

internal class DeactivateListedAgencyAction(
    private val agency: Agency,
    private val viewModel: AdminDashboardViewModel
) : () -> Unit {
    override fun invoke() {
        // A null id means no call is made.
        agency.id?.let(viewModel::deactivateAgency)
    }
}
