package com.norriren.ui.notifications

/** One missed notification surfaced on app open. */
data class MissedNotificationItem(
    val id: String,
    val title: String,
    val body: String,
    val propertyId: Long? = null,
)
