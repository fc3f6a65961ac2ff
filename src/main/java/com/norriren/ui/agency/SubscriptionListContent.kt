/*
 * Builds the subscription screen's lazy list: a card for the current subscription when there is
 * one, an "Available Plans" header, then one card per plan map. Both State values are read each
 * time it is invoked, so the list follows their latest values.
 */
package com.norriren.ui.agency

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import com.norriren.data.models.Subscription
import com.norriren.ui.viewmodel.SubscriptionViewModel

class SubscriptionListContent(
    private val currentSubscription: State<Subscription?>,
    private val availablePlans: State<List<Map<String, Any>>>,
    private val viewModel: SubscriptionViewModel
) : Function1<LazyListScope, Unit> {
    /**
     * A plan card is marked current when the plan's "type" entry, as text, equals the subscription
     * type.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // Current subscription card (if exists)
        if (currentSubscription.value != null) {
            lazyColumn.item {
                CurrentSubscriptionCard(subscription = currentSubscription.value!!)
            }
        }
        
        // Available plans header
        lazyColumn.item {
            Text("Available Plans")
        }
        
        // Available plans
        lazyColumn.items(availablePlans.value) { plan ->
            SubscriptionPlanCard(
                plan = plan,
                isCurrentPlan = currentSubscription.value?.subscriptionType == plan["type"]?.toString(),
                onSubscribe = { planType ->
                    viewModel.subscribeToPlan(planType) {
                        // Given to subscribeToPlan as its callback, this reloads only the current
                        // subscription, not the plan list.
                        viewModel.loadSubscription()
                    }
                }
            )
        }
    }
}
