/*
 * Holds one user's auction registration for a property, carrying user, property and agency details
 * alongside review status, timestamps and attached documents.
 */
package com.norriren.data.models

/**
 * All fields default to null, so partial records need only named arguments.
 */
data class AuctionRegistration(
    val id: Long? = null,
    val userId: Long? = null,
    val userFirstName: String? = null,
    val userLastName: String? = null,
    val userEmail: String? = null,
    val userPhone: String? = null,
    val propertyId: Long? = null,
    val propertyTitle: String? = null,
    val propertyCity: String? = null,
    val propertyAddress: String? = null,
    val agencyId: Long? = null,
    val agencyName: String? = null,
    val status: String? = null,
    val rejectionReason: String? = null,
    val submittedAt: String? = null,
    val reviewedAt: String? = null,
    val documents: List<AuctionRegistrationDocument>? = null
)
