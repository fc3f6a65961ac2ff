package com.norriren.ui.admin

import com.norriren.data.models.AdminAgencySubscription

// Default content type: every item gets the same (null) type
object SubscriptionItemNullContentType : (AdminAgencySubscription) -> Nothing? {
    /**
     * Returning Nothing? lets this fit wherever a nullable content type is expected.
     */
    override fun invoke(item: AdminAgencySubscription): Nothing? = null
}
