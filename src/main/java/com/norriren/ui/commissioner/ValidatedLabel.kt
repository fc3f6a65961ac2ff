/*
 * Composable label that shows the count in parentheses; a count of 5 gives Validées (5).
 */
package com.norriren.ui.commissioner

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class ValidatedLabel(
    private val validatedCount: Int
) {
    @Composable
    fun Content() {
        Text("Validées ($validatedCount)")
    }
}
