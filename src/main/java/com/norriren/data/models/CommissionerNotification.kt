/*
 * Holds one notification record for a commissioner, read from JSON by Gson. Each field is nullable
 * and defaults to null, so absent keys leave fields null. Property and bidder details appear both
 * as flat fields and as nested objects.
 */
package com.norriren.data.models

import com.google.gson.annotations.SerializedName

/**
 * Every SerializedName matches its property name. Because all parameters have defaults, Kotlin
 * also generates a no-argument constructor.
 */
data class CommissionerNotification(
    val id: Long? = null,
    val message: String? = null,
    @SerializedName("isRead") val isRead: Boolean? = null,
    val createdAt: String? = null,
    val notificationType: String? = null,
    @SerializedName("propertyId") val propertyId: Long? = null,
    @SerializedName("propertyName") val propertyName: String? = null,
    @SerializedName("bidderId") val bidderId: Long? = null,
    @SerializedName("bidderFirstName") val bidderFirstName: String? = null,
    @SerializedName("bidderLastName") val bidderLastName: String? = null,
    @SerializedName("bidderEmail") val bidderEmail: String? = null,
    @SerializedName("reserveMet") val reserveMet: Boolean? = null,
    @SerializedName("registrationId") val registrationId: Long? = null,
    @SerializedName("actionUrl") val actionUrl: String? = null,
    val property: Property? = null,
    val bidder: User? = null
)
