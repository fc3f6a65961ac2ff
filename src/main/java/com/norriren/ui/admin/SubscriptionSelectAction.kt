/*
 * Click handler that stores its subscription in the shared selection state and replaces any
 * earlier selection. Anything that reads this state sees the new value.
 */
package com.norriren.ui.admin

import androidx.compose.runtime.MutableState
import com.norriren.data.models.AdminAgencySubscription

internal class SubscriptionSelectAction(
    private val sub: AdminAgencySubscription,
    private val selectedSubscription: MutableState<AdminAgencySubscription?>,
) : () -> Unit {
    override fun invoke() {
        selectedSubscription.value = sub
    }
}
