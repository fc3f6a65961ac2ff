/*
 * Callback that passes its stored user id to the view model's toggleUserEnabled when invoked.
 */
package com.norriren.ui.admin

import com.norriren.ui.viewmodel.AdminDashboardViewModel

internal class ToggleUserAction(
    private val viewModel: AdminDashboardViewModel,
    private val id: Long
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleUserEnabled(id)
    }
}
