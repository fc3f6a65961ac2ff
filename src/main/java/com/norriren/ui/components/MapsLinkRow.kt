/*
 * Shows an address as a tappable block with a location icon above a Maps hint row; tapping
 * anywhere in the block passes the address to openMaps, which starts a Maps search for it. The
 * compact flag only changes icon size, tints and indent, and a blank address renders nothing.
 */
package com.norriren.ui.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Map
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.norriren.ui.theme.blue600
import com.norriren.ui.theme.gray600

@Composable
fun MapsLinkRow(
    addressLines: String,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
) {
    val context = LocalContext.current
    // Blank or whitespace-only input emits no UI at all, so callers need no guard of their own.
    if (addressLines.isBlank()) return

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable { openMaps(addressLines, context) },
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Icon(
                imageVector = Icons.Default.LocationOn,
                contentDescription = null,
                modifier = Modifier.size(if (compact) 20.dp else 18.dp),
                tint = if (compact) blue600 else gray600,
            )
            Text(
                text = addressLines,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyMedium,
                color = if (compact) MaterialTheme.colorScheme.onSurface else gray600,
            )
        }
        // The start padding equals the top icon size plus the 8dp row spacing (20 + 8 = 28 when
        // compact, 18 + 8 = 26 otherwise), so the map icon lines up with the start of the address
        // text.
        Row(
            modifier = Modifier.padding(start = if (compact) 28.dp else 26.dp, top = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Icon(
                imageVector = Icons.Default.Map,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = blue600,
            )
            Spacer(Modifier.width(6.dp))
            Text(
                text = "Ouvrir dans Google Maps",
                style = MaterialTheme.typography.labelLarge,
                fontWeight = FontWeight.SemiBold,
                color = blue600,
            )
        }
    }
}

private fun openMaps(
    addressLines: String,
    context: Context,
) {
    // Percent-encoding keeps spaces, line breaks and characters such as & or # in the address from
    // breaking the query parameter; for example, "1 rue A" becomes "1%20rue%20A".
    val encoded = Uri.encode(addressLines)
    val uri = Uri.parse("https://www.google.com/maps/search/?api=1&query=$encoded")
    // Any exception from startActivity, such as no installed app handling the view intent, is
    // swallowed, so the tap then does nothing.
    runCatching {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
