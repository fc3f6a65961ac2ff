/*
 * Shows a one-based position label such as "3 / 8" for an image gallery. It reads the shared index
 * state during composition, so the text updates whenever that state changes.
 */
package com.norriren.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norriren.data.models.PropertyImage

internal class PageCounterText(private val images: List<PropertyImage>, private val currentIndex: MutableState<Int>) {
    @Composable
    operator fun invoke() {
        // The stored index is zero-based, so index 2 of 8 images shows "3 / 8".
        Text(
            text = "${currentIndex.value + 1} / ${images.size}",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
