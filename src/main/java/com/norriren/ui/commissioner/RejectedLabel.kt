/*
 * Composable label that shows the count in parentheses; a count of 0 gives Rejetées (0).
 */
package com.norriren.ui.commissioner

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class RejectedLabel(
    private val rejectedCount: Int
) {
    @Composable
    fun Content() {
        Text("Rejetées ($rejectedCount)")
    }
}
