/*
 * Renders a commissioner's active flag as a small French-language label padded 8 by 4 dp, green
 * when active and gray otherwise.
 */
package com.norriren.ui.admin

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norriren.ui.theme.gray600
import com.norriren.ui.theme.green600

internal class CommissionerStatusLabel(private val active: Boolean) {

    @Composable
    operator fun invoke() {
        // Unlike the agency label, the inactive case uses gray rather than the theme's error
        // color.
        Text(
            text = if (active) "Actif" else "Inactif",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            color = if (active) green600 else gray600,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
