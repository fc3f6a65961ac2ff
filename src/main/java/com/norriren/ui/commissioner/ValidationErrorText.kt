/*
 * Draws an error message with 12 dp padding in the on-error-container colour, which pairs with the
 * card's error-container background. Content is a ColumnScope extension, so it can only be called
 * inside a column-like parent such as a Card body.
 */
package com.norriren.ui.commissioner

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ValidationErrorText(
    private val message: String
) {
    @Composable
    fun ColumnScope.Content() {
        Text(
            text = message,
            modifier = Modifier.padding(12.dp),
            color = MaterialTheme.colorScheme.onErrorContainer,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
