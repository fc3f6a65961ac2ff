/*
 * Renders the top of a property's detail list. A row holds the title, an optional follow button
 * and a share button, and below it the full address shows as a maps link or as a fallback message.
 * The follow button calls the view model's toggleFavorite with propertyId, and the share button
 * uses shareLinkAction with the given Context. isFavorite only picks the icon, its colour and its
 * label, so its current value must come from the caller.
 */
package com.norriren.ui.properties

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.norriren.data.models.Property
import com.norriren.data.models.User
import com.norriren.ui.components.MapsLinkRow
import com.norriren.ui.theme.gray600
import com.norriren.ui.viewmodel.PropertyDetailViewModel

@Composable
internal fun LazyItemScope.PropertyDetailHeaderItem(
    property: Property?,
    currentUser: User?,
    viewModel: PropertyDetailViewModel,
    propertyId: Long,
    isFavorite: Boolean,
    context: Context,
) {
    CraftPropertyDetailHeaderItem(property = property, currentUser = currentUser, viewModel = viewModel, propertyId = propertyId, isFavorite = isFavorite, context = context)
}

@Composable
private fun LazyItemScope.CraftPropertyDetailHeaderItem(property: Property?, currentUser: User?, viewModel: PropertyDetailViewModel, propertyId: Long, isFavorite: Boolean, context: Context) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // The property must be non-null. A null title shows a French placeholder, and
            // weight(1f) gives the title the width the buttons leave free.
            Text(text = property!!.title ?: "Sans titre", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            // Only signed-in users get the follow button; guests still see the share button.
            if (currentUser != null) {
                IconButton(onClick = { viewModel.toggleFavorite(propertyId) }) {
                    Icon(imageVector = if (isFavorite) Icons.Default.Favorite else Icons.Default.FavoriteBorder, contentDescription = if (isFavorite) "Retirer des suivis" else "Ajouter aux suivis", tint = if (isFavorite) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface)
                }
            }
            IconButton(onClick = shareLinkAction(propertyId, context)) {
                Icon(imageVector = Icons.Default.Share, contentDescription = "Partager", tint = MaterialTheme.colorScheme.onSurface)
            }
        }
        
        // Adresse avec bouton Maps
        val fullAddress = listOfNotNull(property!!.address, property.postalCode, property.city, property.country).joinToString(" ").trim()
        // When every part is null the joined string is empty, and the fallback text replaces the
        // maps link.
        if (fullAddress.isNotBlank()) {
            MapsLinkRow(fullAddress)
        } else {
            Text(text = "Adresse non disponible", style = MaterialTheme.typography.bodyLarge, color = gray600)
        }
    }
}
