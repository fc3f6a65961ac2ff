/*
 * Turns a per-subscription content-type function into an index-based one by looking up
 * items[index] first.
 */
package com.norriren.ui.admin

import com.norriren.data.models.AdminAgencySubscription

class SubscriptionItemContentType(private val contentType: (AdminAgencySubscription) -> Any?, private val items: List<AdminAgencySubscription>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
