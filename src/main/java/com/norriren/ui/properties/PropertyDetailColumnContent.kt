/*
 * Lays out a property's details as a padded, vertically spaced column of sections, reading every
 * field from the given State. Optional text sections (description, visit availability) appear only
 * when their text is non-blank. A feature row, a list of label/value rows and an energy-rating
 * section follow. Missing numeric values either drop their item from the feature row or show "Non
 * renseigné" in the label/value rows. Rendering is handed to InfoItem, InfoRow and
 * EnergyRatingCard.
 */
package com.norriren.ui.properties

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bed
import androidx.compose.material.icons.filled.DoorFront
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.norriren.data.models.Property
import com.norriren.ui.theme.gray700
import com.norriren.utils.propertyTypeDisplayLabel

/**
 * Multi-section property detail column layout, shown as card content.
 * The property held by [propertyState] is expected to be loaded (non-null).
 */
@Composable
internal fun ColumnScope.PropertyDetailColumnContent(
    propertyState: State<Property?>
) {
    // A single inner column holds every section, and its 16 dp spacing is the only gap between
    // blocks apart from the dividers.
    Column(
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Property Description
        Text("Description du bien immobilier", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)

        // Both null and blank text hide the whole block, heading included, so a description of "
        // " leaves no empty "Description" title behind.
        propertyState.value!!.description?.let { description ->
            if (description.isNotBlank()) {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("Description", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
                    Text(
                        text = description,
                        color = gray700,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }

        // Availability Information
        propertyState.value!!.availability?.let { availability ->
            if (availability.isNotBlank()) {
                // Uses the same rule as the description: availability that is null or blank hides
                // this heading and its text.
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("Disponibilités pour visites", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
                    Text(
                        text = availability,
                        color = gray700,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }

        // Drawn unconditionally, so it still appears when both optional text sections above are
        // hidden.
        HorizontalDivider()

        // Property Details
        Text("Caractéristiques", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)

        // SpaceEvenly spreads however many items are present, which can be one to three since only
        // the surface is unconditional.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // Shows the string form of displaySurface followed by the unit, so a value of 45 reads
            // "45 m²".
            InfoItem(Icons.Default.Home, "Surface", "${propertyState.value!!.displaySurface} m²")
            propertyState.value!!.numberOfRooms?.let { rooms ->
                InfoItem(Icons.Default.DoorFront, "Pièces", rooms.toString())
            }
            propertyState.value!!.numberOfBedrooms?.let { bedrooms ->
                InfoItem(Icons.Default.Bed, "Chambres", bedrooms.toString())
            }
        }

        // The type's visible text comes from propertyTypeDisplayLabel rather than the raw
        // propertyType value.
        InfoRow(label = "Type de bien", value = propertyTypeDisplayLabel(propertyState.value!!.propertyType))
        // The bedroom count also feeds the feature row above, but here a null count shows "Non
        // renseigné" instead of dropping the row.
        InfoRow(label = "Chambres", value = propertyState.value!!.numberOfBedrooms?.toString() ?: "Non renseigné")
        InfoRow(label = "Salles de bain", value = propertyState.value!!.numberOfBathrooms?.toString() ?: "Non renseigné")
        InfoRow(label = "Étage", value = propertyState.value!!.floor?.toString() ?: "Non renseigné")
        InfoRow(label = "Année de construction", value = propertyState.value!!.yearBuilt?.toString() ?: "Non renseigné")

        // Energy Ratings
        val hasRatings = !propertyState.value!!.dpeRating.isNullOrBlank() || !propertyState.value!!.gesRating.isNullOrBlank()
        // The flag is true when at least one rating is non-blank. For example, DPE "C" with a null
        // GES shows the heading and only the DPE card. With no ratings, the divider and heading
        // are skipped too.
        if (hasRatings) {
            HorizontalDivider()
            Text("Indices énergétiques", fontWeight = FontWeight.Medium, style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(bottom = 8.dp))
            // Each rating is checked on its own, so a blank DPE with a present GES yields only the
            // GES card.
            propertyState.value!!.dpeRating?.let {
                if (it.isNotBlank()) EnergyRatingCard(rating = it, label = "DPE", modifier = Modifier.padding(bottom = 8.dp))
            }
            propertyState.value!!.gesRating?.let {
                if (it.isNotBlank()) EnergyRatingCard(rating = it, label = "GES", modifier = Modifier.padding(bottom = 8.dp))
            }
        }
    }
}
