/*
 * Shows an agency's active flag as a small padded text label, green when active and the theme's
 * error color when inactive.
 */
package com.norriren.ui.admin

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norriren.data.models.Agency
import com.norriren.ui.theme.green600

internal class AgencyStatusLabel(private val agency: Agency) {

    @Composable
    operator fun invoke() {
        // Text and color branch on the same flag, so the wording and color always agree.
        Text(
            text = if (agency.active) "Active" else "Inactive",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            color = if (agency.active) green600 else MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
