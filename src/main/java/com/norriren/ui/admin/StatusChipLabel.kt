/*
 * Builds the text of a status chip. The label comes from adminPropertyStatusLabel, and the count
 * is looked up in the counts map under the same key.
 */
package com.norriren.ui.admin

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.norriren.ui.viewmodel.adminPropertyStatusLabel

internal class StatusChipLabel(
    private val status: String?,
    private val propertyStatusCounts: Map<String?, Int>,
) {
    @Composable
    operator fun invoke() {
        // The null status uses the count stored under the null key; any missing count shows 0.
        Text(
            if (status == null) "Toutes (${propertyStatusCounts[null] ?: 0})"
            else "${adminPropertyStatusLabel(status)} (${propertyStatusCounts[status] ?: 0})",
        )
    }
}
