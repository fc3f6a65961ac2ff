/*
 * Shows an error message as a full-width card inside a lazy list item, tinted with the theme's
 * error container colour, and hands the text to ErrorMessageText.
 */
package com.norriren.ui.admin

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.norriren.ui.viewmodel.AdminDashboardViewModel

@Composable
internal fun LazyItemScope.ErrorMessageCard(viewModel: AdminDashboardViewModel, msg: String) {
    // The clickable modifier covers the whole card, so a tap anywhere on it dismisses the message.
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = ClearMessage(viewModel)),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.errorContainer
        )
    ) {
        ErrorMessageText(msg)
    }
}
