/*
 * Renders the latest error as a full-width card in the error-container colour, or nothing when
 * there is no error.
 */
package com.norriren.ui.commissioner

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

internal class ValidationErrorCard(
    private val lastError: State<String?>
) {
    @Composable
    fun LazyItemScope.Content() {
        // Reading the state during composition subscribes this item, so the card appears and
        // disappears as the error changes.
        val error = lastError.value
        if (error != null) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.errorContainer
                )
            ) {
                // apply makes the text object the receiver alongside the Card's ColumnScope, and
                // its ColumnScope.Content needs both receivers to be called.
                ValidationErrorText(message = error).apply {
                    Content()
                }
            }
        }
    }
}
