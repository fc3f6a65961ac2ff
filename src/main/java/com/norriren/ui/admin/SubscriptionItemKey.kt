/*
 * Turns a per-subscription key function into an index-based one; an out-of-range index throws.
 */
package com.norriren.ui.admin

import com.norriren.data.models.AdminAgencySubscription

class SubscriptionItemKey(private val key: (AdminAgencySubscription) -> Any, private val items: List<AdminAgencySubscription>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
