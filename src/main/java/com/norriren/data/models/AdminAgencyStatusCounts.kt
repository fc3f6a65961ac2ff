/*
 * Holds agency totals per status. Every count defaults to zero, so an omitted value reads as 0.
 */
package com.norriren.data.models

data class AdminAgencyStatusCounts(
    val totalAgencies: Long = 0,
    val draftAgencies: Long = 0,
    val publishedAgencies: Long = 0,
    val activeAgencies: Long = 0,
    val endedAgencies: Long = 0,
    val soldAgencies: Long = 0,
    val cancelledAgencies: Long = 0,
    val completedAgencies: Long = 0
)
