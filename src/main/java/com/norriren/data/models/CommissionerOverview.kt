/*
 * Holds summary counts of auctions, properties, notifications and pending items, each defaulting
 * to null so an absent count differs from zero.
 */
package com.norriren.data.models

data class CommissionerOverview(
    val activeAuctions: Int? = null,
    val totalProperties: Int? = null,
    val endedAuctions: Int? = null,
    val unreadNotifications: Int? = null,
    val pendingRegistrations: Int? = null,
    val pendingSupervisions: Int? = null,
    val pendingAuctionValidations: Int? = null
)
