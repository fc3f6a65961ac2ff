/*
 * Shows the stored message string as Material Text, padded 12 dp on each side, in the current
 * theme's bodyMedium typography.
 */
package com.norriren.ui.commissioner

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class CommissionerDashboardMessageText(
    private val message: String,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Text(
            text = message,
            modifier = Modifier.padding(12.dp),
            color = MaterialTheme.colorScheme.onErrorContainer,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
