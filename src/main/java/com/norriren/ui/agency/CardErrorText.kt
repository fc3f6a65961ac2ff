/*
 * Shows an error message inside a Column-based card, prefixed with "Erreur: ", padded 16dp and
 * coloured for an error container. A null error is rendered by the string template as the word
 * null.
 */
package com.norriren.ui.agency

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ColumnScope.CardErrorText(error: String?) {
    Text(
        text = "Erreur: $error",
        modifier = Modifier.padding(16.dp),
        color = MaterialTheme.colorScheme.onErrorContainer
    )
}
