/*
 * Describes one agency's subscription plan, price, monthly property quota and usage, and property
 * totals. Every field is nullable with a null default, so any value may be absent.
 */
package com.norriren.data.models

data class AdminAgencySubscription(
    val agencyId: Long? = null,
    
    val agencyName: String? = null,
    
    val agencyNumber: String? = null,
    
    val subscriptionType: String? = null,
    
    val price: Double? = null,
    
    val maxPropertiesPerMonth: Int? = null,
    
    val propertiesUsedThisMonth: Int? = null,
    
    val remainingProperties: Int? = null,
    
    val subscriptionActive: Boolean? = null,
    
    val publishedProperties: Int? = null,
    
    val completedProperties: Int? = null,
    
    val totalProperties: Int? = null,
)
