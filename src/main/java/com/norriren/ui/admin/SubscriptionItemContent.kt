/*
 * Renders the agency subscription at a given list index as an admin card, with a select action
 * that holds the shared selectedSubscription state.
 */
package com.norriren.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.norriren.data.models.AdminAgencySubscription

class SubscriptionItemContent(
    private val items: List<AdminAgencySubscription>,
    private val selectedSubscription: MutableState<AdminAgencySubscription?>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val subscription = items[index]

        // Keyed on the state holder and the subscription, so recompositions reuse one action until
        // either of them changes.
        val action =
            remember(selectedSubscription, subscription) {
                SubscriptionSelectAction(
                    subscription,
                    selectedSubscription
                )
            }

        SubscriptionAdminCard(
            subscription,
            action
        )
    }
}
