/*
 * Request data that pairs a property id with a bid amount.
 */
package com.norriren.data.api

data class CreateBidRequest(
    val propertyId: Long,
    val amount: Double
)
