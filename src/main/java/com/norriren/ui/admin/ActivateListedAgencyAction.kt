/*
 * Callback for an agency in a list, with the same behaviour as ActivateAgencyAction: it activates
 * that agency by id.
 */
package com.norriren.ui.admin

import com.norriren.data.models.Agency
import com.norriren.ui.viewmodel.AdminDashboardViewModel

internal class ActivateListedAgencyAction(
    private val agency: Agency,
    private val viewModel: AdminDashboardViewModel
) : () -> Unit {
    override fun invoke() {
        // A null id skips the call.
        agency.id?.let(viewModel::activateAgency)
    }
}
