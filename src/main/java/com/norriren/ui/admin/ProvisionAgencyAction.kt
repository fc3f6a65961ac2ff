/*
 * Callback that keeps a view model and an id, and passes that id to provisionAgencyRecord when
 * invoked.
 */
package com.norriren.ui.admin

import com.norriren.ui.viewmodel.AdminDashboardViewModel

internal class ProvisionAgencyAction(
    private val viewModel: AdminDashboardViewModel,
    private val id: Long
) : () -> Unit {
    override fun invoke() {
        viewModel.provisionAgencyRecord(id)
    }
}
