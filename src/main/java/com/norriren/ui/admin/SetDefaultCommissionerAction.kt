package com.norriren.ui.admin

import com.norriren.ui.viewmodel.AdminDashboardViewModel

/**
 * Makes this commissioner the default one; offered only to commissioners that are not already.
 */
internal class SetDefaultCommissionerAction(
    private val viewModel: AdminDashboardViewModel,
    private val id: Long,
) : () -> Unit {
    override fun invoke() {
        viewModel.setDefaultCommissioner(id)
    }
}
