/*
 * Draws the stored vector image as a Material Icon, padded 12 dp on each side and tinted with the
 * theme's yellow600.
 */
package com.norriren.ui.commissioner

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.norriren.ui.theme.yellow600

private class ActionCardIcon(
    private val icon: ImageVector,
) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.padding(12.dp),
            tint = yellow600,
        )
    }
}
