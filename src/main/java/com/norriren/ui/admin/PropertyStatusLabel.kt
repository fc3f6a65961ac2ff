/*
 * Shows a property's status as a small blue padded label, with the wording produced by
 * adminPropertyStatusLabel from property.status.
 */
package com.norriren.ui.admin

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norriren.data.models.Property
import com.norriren.ui.theme.blue600
import com.norriren.ui.viewmodel.adminPropertyStatusLabel

internal class PropertyStatusLabel(private val property: Property) {

    @Composable
    operator fun invoke() {
        // Only the text depends on the status; the color stays blue600 for every status value.
        val text = adminPropertyStatusLabel(property.status)
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            color = blue600,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
