package com.norriren.ui.agency

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * File-private; data class equality compares all five fields, including color and icon.
 */
private data class StatusMetric(
    val status: String,
    val label: String,
    val value: Int,
    val color: Color,
    val icon: ImageVector,
)
