/*
 * Draws the error text inside the card's column with 12 dp padding and the onErrorContainer
 * colour, so it stays readable on the card's errorContainer background.
 */
package com.norriren.ui.admin

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ColumnScope.ErrorMessageText(msg: String) {
    Text(
        text = msg,
        modifier = Modifier.padding(12.dp),
        color = MaterialTheme.colorScheme.onErrorContainer,
        style = MaterialTheme.typography.bodyMedium
    )
}
