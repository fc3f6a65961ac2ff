package com.norriren.data.models

// Request to update commissioner profile
data class UpdateCommissionerRequest(
    val name: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val address: String? = null,
    val postalCode: String? = null,
    val city: String? = null,
    val country: String? = null,
    val website: String? = null,
    val description: String? = null,
    val logoUrl: String? = null,
    val commissionerType: String? = null
)
