package com.norriren.ui.agency

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.norriren.data.models.Property
import com.norriren.ui.theme.blue600
import com.norriren.ui.theme.gray600
import java.util.Locale

/**
 * One listing on the agency dashboard: status, price, view count (a tap opens the audience) and
 * the action its status allows: publish a draft, start a published auction, end a running one.
 * A null action is not offered.
 */
@Composable
internal fun AgencyPropertyCard(
    property: Property,
    viewCount: Long,
    onAudienceClick: (() -> Unit)?,
    onClick: () -> Unit,
    onEditClick: (() -> Unit)?,
    onPublishClick: (() -> Unit)?,
    onStartAuctionClick: (() -> Unit)?,
    onEndAuctionClick: (() -> Unit)?,
) {
    val statusLabel = when (property.status) {
        "DRAFT" -> "Brouillon"
        "PUBLISHED" -> "Publiée"
        "ACTIVE" -> "En cours"
        "ENDED" -> "Terminée"
        "SOLD" -> "Vendue"
        "CANCELLED" -> "Rejetée"
        else -> property.status
    }
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(property.title ?: "Annonce", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            Text(listOfNotNull(property.city, statusLabel).joinToString(" · "), color = gray600)
            Text(String.format(Locale.FRANCE, "%,.0f €", property.displayPrice), color = blue600, fontWeight = FontWeight.SemiBold)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = { onAudienceClick?.invoke() }, enabled = onAudienceClick != null) {
                    Icon(Icons.Default.Visibility, contentDescription = null)
                    Text("$viewCount vues", modifier = Modifier.padding(start = 4.dp))
                }
                onEditClick?.let { OutlinedButton(onClick = it) { Text("Modifier") } }
                when (property.status) {
                    "DRAFT" -> onPublishClick?.let { Button(onClick = it) { Text("Publier") } }
                    "PUBLISHED" -> onStartAuctionClick?.let { Button(onClick = it) { Text("Démarrer") } }
                    "ACTIVE" -> onEndAuctionClick?.let { Button(onClick = it) { Text("Terminer") } }
                }
            }
        }
    }
}
