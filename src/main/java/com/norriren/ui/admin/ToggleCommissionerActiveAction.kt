package com.norriren.ui.admin

import com.norriren.data.models.JudicialCommissionerDto
import com.norriren.ui.viewmodel.AdminDashboardViewModel

/**
 * Activates or deactivates the commissioner, from its state as last loaded (null counts as
 * inactive, as on CommissionerToggleLabel).
 */
internal class ToggleCommissionerActiveAction(
    private val viewModel: AdminDashboardViewModel,
    private val id: Long,
    private val commissioner: JudicialCommissionerDto,
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleCommissionerActive(id, commissioner.active == true)
    }
}
