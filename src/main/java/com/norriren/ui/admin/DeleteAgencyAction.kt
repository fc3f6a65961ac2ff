/*
 * Asks the view model to delete the agency when it has an id. The pending-delete holder is cleared
 * either way, so an agency without an id is only dismissed.
 */
package com.norriren.ui.admin

import androidx.compose.runtime.MutableState

import com.norriren.data.models.Agency
import com.norriren.ui.viewmodel.AdminDashboardViewModel

internal class DeleteAgencyAction(
    private val agency: Agency,
    private val viewModel: AdminDashboardViewModel,
    private val agencyPendingDelete: MutableState<Agency?>,
) : Function0<Unit> {

    override fun invoke() {
        agency.id?.let { viewModel.deleteAgency(it) }
        agencyPendingDelete.value = null
    }
}
