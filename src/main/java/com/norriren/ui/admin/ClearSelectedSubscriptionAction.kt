/*
 * Closes the current subscription selection by writing null to the shared state, so Compose
 * readers of that state recompose.
 */
package com.norriren.ui.admin

import androidx.compose.runtime.MutableState
import com.norriren.data.models.AdminAgencySubscription

internal class ClearSelectedSubscriptionAction(
    private val selectedSubscription: MutableState<AdminAgencySubscription?>
) : () -> Unit {

    override fun invoke() {
        selectedSubscription.value = null
    }
}
