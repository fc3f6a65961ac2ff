/*
 * Describes a subscription; every field defaults to null except active, which defaults to true.
 */
package com.norriren.data.models

/**
 * Start and end dates are held as unparsed strings.
 */
data class Subscription(
    val id: Long? = null,
    val subscriptionType: String? = null,
    val price: Double? = null,
    val maxPropertiesPerMonth: Int? = null,
    val propertiesUsedThisMonth: Int? = null,
    val remainingProperties: Int? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val active: Boolean = true
)
