/*
 * Shows an action message in a full-width, rounded banner coloured with the theme's primary
 * container colour. When the message is null or blank, it draws nothing at all.
 */
package com.norriren.ui.commissioner

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ActionMessageItem(
    actionMessage: State<String?>
) {
    // Null, empty and whitespace-only messages all skip the banner, so no empty surface takes up
    // space.
    if (!actionMessage.value.isNullOrBlank()) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            color = MaterialTheme.colorScheme.primaryContainer
        ) {
                    ActionMessageContent(actionMessage)
        }
    }
}

@Composable
private fun ActionMessageContent(actionMessage: State<String?>) {
                    // The caller's blank check means a real message normally arrives here; orEmpty
                    // only turns the nullable value into a String.
                    Text(
                        text = actionMessage.value.orEmpty(),
                        modifier = Modifier.padding(12.dp),
                        color = MaterialTheme.colorScheme.onPrimaryContainer
                    )
}
