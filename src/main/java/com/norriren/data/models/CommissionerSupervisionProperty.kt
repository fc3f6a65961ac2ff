package com.norriren.data.models

/**
 * Propriété en supervision par un commissaire de justice.
 */
data class CommissionerSupervisionProperty(
    val propertyId: Long? = null,
    val title: String? = null,
    val city: String? = null,
    val address: String? = null,
    val status: String? = null,
    val agencyId: Long? = null,
    val agencyName: String? = null,
    val supervisionStatus: String? = null,
    val supervisionAcceptedAt: String? = null,
    val supervisionRejectionReason: String? = null,
    val auctionStartDate: String? = null,
    val auctionEndDate: String? = null
)
