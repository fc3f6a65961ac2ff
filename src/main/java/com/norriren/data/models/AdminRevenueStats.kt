/*
 * Holds two optional revenue figures, each null when absent.
 */
package com.norriren.data.models

data class AdminRevenueStats(
    val totalRevenue: Double? = null,
    val nextMonthForecast: Double? = null
)
