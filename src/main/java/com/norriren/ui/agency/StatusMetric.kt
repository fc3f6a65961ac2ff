package com.norriren.ui.agency

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Data class equality compares all five fields, including color and icon.
 */
internal data class StatusMetric(
    val status: String,
    val label: String,
    val value: Int,
    val color: Color,
    val icon: ImageVector,
)
