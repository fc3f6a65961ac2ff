/*
 * Holds five platform-wide counts, each a Long defaulting to zero.
 */
package com.norriren.data.models

data class AdminStats(
    val totalUsers: Long = 0,
    val totalAgencies: Long = 0,
    val totalCommissioners: Long = 0,
    val totalProperties: Long = 0,
    val activeAuctions: Long = 0
)
