/*
 * Click handler, used by ErrorMessageCard, that makes the view model dismiss its current message.
 */
package com.norriren.ui.admin

import com.norriren.ui.viewmodel.AdminDashboardViewModel

internal class ClearMessage(
    private val viewModel: AdminDashboardViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissMessage()
    }
}
