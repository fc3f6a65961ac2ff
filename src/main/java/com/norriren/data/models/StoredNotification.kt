/*
 * Holds a notification with required id, title and body; receivedAt defaults to construction time
 * in epoch milliseconds.
 */
package com.norriren.data.models

import com.google.gson.annotations.SerializedName

data class StoredNotification(
    val id: String,
    val title: String,
    val body: String,
    @SerializedName("type") val type: String? = null,
    @SerializedName("propertyId") val propertyId: Long? = null,
    @SerializedName("receivedAt") val receivedAt: Long = System.currentTimeMillis()
)
