/*
 * Composable label that shows the count in parentheses; a count of 3 gives En attente (3).
 */
package com.norriren.ui.commissioner

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class PendingLabel(
    private val pendingCount: Int
) {
    @Composable
    fun Content() {
        Text("En attente ($pendingCount)")
    }
}
