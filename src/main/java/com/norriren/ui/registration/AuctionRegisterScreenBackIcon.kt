/*
 * Wraps the back action in a Compose icon button that shows a back arrow; calling the instance as
 * a composable emits the button, and each tap runs onNavigateBack.
 */
package com.norriren.ui.registration

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal class AuctionRegisterScreenBackIcon(
    private val onNavigateBack: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = onNavigateBack,
            content = { Icon(Icons.Default.ArrowBack, contentDescription = null) },
        )
    }
}
