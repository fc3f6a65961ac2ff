package com.norriren.data.models

/**
 * Création d'un commissaire de justice.
 */
data class CreateCommissionerRequest(
    val firstName: String,
    val lastName: String,
    val email: String,
    val phone: String,
    val address: String,
    val postalCode: String? = null,
    val city: String? = null,
    val country: String? = "France",
    val commissionerCode: String,
    val commissionerType: String = "JUDICIAL_COMMISSIONER"
)
