/*
 * Describes one agency, with every field but active nullable and defaulting to null.
 */
package com.norriren.data.models

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Gson can build an instance and leave absent fields at these
 * defaults, including active as true.
 */
data class Agency(
    val id: Long? = null,
    val name: String? = null,
    @SerializedName("agencyNumber")
    val agencyNumber: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val address: String? = null,
    val city: String? = null,
    val postalCode: String? = null,
    val country: String? = null,
    val website: String? = null,
    val logoUrl: String? = null,
    val description: String? = null,
    val active: Boolean = true,
    val userId: Long? = null,
    val username: String? = null,
    val createdAt: String? = null
)
