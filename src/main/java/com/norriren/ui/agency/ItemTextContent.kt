/*
 * Composable slot that renders, as Text, the fixed string it was built with.
 */
package com.norriren.ui.agency

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class ItemTextContent(val text: String) {
    @Composable
    operator fun invoke() {
        Text(text)
    }
}
