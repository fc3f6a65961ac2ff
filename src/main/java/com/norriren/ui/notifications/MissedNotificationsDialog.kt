/*
 * Turns stored notifications into dialog items. The dialog shows them with their count in the
 * title. A row opens its property when it has one. The confirm button opens the full notification
 * list. A tap outside and the close button both call onDismiss.
 */
package com.norriren.ui.notifications

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.norriren.data.models.StoredNotification

/** Notifications reçues depuis la dernière ouverture, prêtes pour le dialogue. */
fun storedToMissed(stored: List<StoredNotification>): List<MissedNotificationItem> =
    stored.map { MissedNotificationItem(id = it.id, title = it.title, body = it.body, propertyId = it.propertyId) }

/** Dialogue « notifications manquées » affiché à l'ouverture de l'application. */
@Composable
fun MissedNotificationsDialog(
    items: List<MissedNotificationItem>,
    onDismiss: () -> Unit,
    onOpenNotifications: () -> Unit,
    onOpenProperty: (Long) -> Unit,
) {
    // The list is capped at 320 dp high and scrolls inside the dialog, so a long backlog still
    // leaves the buttons reachable.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Notifications manquées (${items.size})") },
        text = {
            LazyColumn(Modifier.heightIn(max = 320.dp)) {
                // Rows are keyed by id, so ids must be unique in the list or LazyColumn throws.
                // Rows without a propertyId are not clickable.
                items(items, key = { it.id }) { item ->
                    Column(
                        Modifier
                            .clickable(enabled = item.propertyId != null) { item.propertyId?.let(onOpenProperty) }
                            .padding(vertical = 6.dp)
                    ) {
                        Text(item.title, fontWeight = FontWeight.Bold)
                        // A blank body is left out, so the row shows only the bold title.
                        if (item.body.isNotBlank()) Text(item.body, style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = onOpenNotifications) { Text("Ouvrir") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Fermer") } },
    )
}
