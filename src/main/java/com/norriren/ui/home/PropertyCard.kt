/*
 * Draws one property as a clickable card: a cropped cover image with an optional favourite toggle
 * over its top-right corner, then the title, a summary line and the price. The favourite button
 * appears only for a signed-in user. The caller supplies both its state and its action, so the
 * card keeps no state of its own.
 */
package com.norriren.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.norriren.data.models.Property
import com.norriren.ui.theme.Gray200
import com.norriren.ui.theme.Gray600
import com.norriren.ui.theme.blue600
import com.norriren.utils.propertyTypeDisplayLabel

/** Carte d'un bien dans les listes (accueil, recherche, commissaire). */
@Composable
fun PropertyCard(
    property: Property,
    onClick: () -> Unit,
    isFavorite: Boolean = false,
    onFavoriteClick: () -> Unit = {},
    isLoggedIn: Boolean = false,
) {
    // clickable comes after padding, so the tap area is the card itself and not its outer margin.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .clickable(onClick = onClick)
    ) {
        Box {
            // The image is cropped to fill a fixed 140 dp strip, and the Gray200 background shows
            // wherever the image has not drawn, such as while it loads.
            AsyncImage(
                model = property.getFirstImageUrl(),
                contentDescription = property.title,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().height(140.dp).background(Gray200)
            )
            // Because the button sits in the same Box as the image, it is layered over the image's
            // top-right corner.
            if (isLoggedIn) {
                IconButton(onClick = onFavoriteClick, modifier = Modifier.align(Alignment.TopEnd)) {
                    // A favourite shows a filled red heart, and any other property shows a white
                    // outline; the description names the action a tap would take.
                    Icon(
                        imageVector = if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                        contentDescription = if (isFavorite) "Retirer des suivis" else "Ajouter aux suivis",
                        tint = if (isFavorite) Color.Red else Color.White
                    )
                }
            }
        }
        Column(Modifier.padding(12.dp)) {
            // A property with no title falls back to "Bien".
            Text(property.title ?: "Bien", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            // Null parts are dropped before joining, so a type label and a 120 m² surface with no
            // city read "label · 120 m²" with no empty separator.
            Text(
                listOfNotNull(propertyTypeDisplayLabel(property.propertyType), property.city, property.surface?.let { "$it m²" })
                    .joinToString(" · "),
                style = MaterialTheme.typography.bodySmall,
                color = Gray600
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // toLong() drops any fractional part of displayPrice, so 1234.99 shows as "1234 €"
                // with no thousands separator.
                Text("${property.displayPrice.toLong()} €", fontWeight = FontWeight.Bold, color = blue600)
            }
        }
    }
}
