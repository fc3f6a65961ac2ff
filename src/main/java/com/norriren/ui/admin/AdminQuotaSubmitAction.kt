/*
 * Turns a quota edit into a view model update for one agency subscription, then clears the
 * selected subscription to close it.
 */
package com.norriren.ui.admin

import androidx.compose.runtime.MutableState
import com.norriren.data.models.AdminAgencySubscription
import com.norriren.ui.viewmodel.AdminDashboardViewModel

internal class AdminQuotaSubmitAction(
    private val sub: AdminAgencySubscription,
    private val viewModel: AdminDashboardViewModel,
    private val quotaInput: MutableState<String>,
    private val selectedSubscription: MutableState<AdminAgencySubscription?>
) : () -> Unit {

    override fun invoke() {
        val agencyId = sub.agencyId ?: return
        // An empty field or digits beyond Int range give null and end the call early, so the
        // selection stays set.
        val quota = quotaInput.value.toIntOrNull() ?: return
        viewModel.updateSubscriptionQuota(agencyId, quota)
        selectedSubscription.value = null
    }
}
