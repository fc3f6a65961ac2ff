/*
 * Renders the stored integer count as Material Text via toString, so a negative count shows with
 * its minus sign.
 */
package com.norriren.ui.commissioner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private class ActionCardBadgeText(
    private val badgeCount: Int,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(text = badgeCount.toString())
    }
}
