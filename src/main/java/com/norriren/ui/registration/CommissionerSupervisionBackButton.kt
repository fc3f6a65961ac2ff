/*
 * Renders an icon button showing a back arrow that calls the supplied onNavigateBack callback when
 * clicked.
 */
package com.norriren.ui.registration

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class CommissionerSupervisionBackButton(
    private val onNavigateBack: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = onNavigateBack) {
            // The auto-mirrored arrow flips horizontally in right-to-left layouts, so it points
            // the right way there too.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null
            )
        }
    }
}
