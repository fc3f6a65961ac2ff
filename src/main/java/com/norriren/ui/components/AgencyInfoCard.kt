/*
 * Renders a card describing the agency that sells a property: a bold heading, the agency's name,
 * then one gray line for each known detail in a fixed order (number, address, phone, email,
 * website). Details that are null are skipped rather than shown as empty rows.
 */
package com.norriren.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.norriren.data.models.Property
import com.norriren.ui.theme.gray600

/** Agence qui vend le bien : nom, numéro, adresse et contacts connus. */
@Composable
fun AgencyInfoCard(property: Property) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        shape = RoundedCornerShape(16.dp)
    ) {
        Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text("Agence", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            // When agencyName is null, the card falls back to the id, so a property with agencyId
            // 42 shows "Agence #42".
            Text(property.agencyName ?: "Agence #${property.agencyId}", fontWeight = FontWeight.SemiBold)
            // Only the non-null address parts are joined with single spaces. If all three are
            // null, the result is an empty string.
            val address = listOfNotNull(property.agencyAddress, property.agencyPostalCode, property.agencyCity).joinToString(" ")
            // ifBlank turns an empty or all-space address into null, so listOfNotNull drops that
            // line instead of printing a blank row.
            listOfNotNull(
                property.agencyNumber?.let { "N° $it" },
                address.ifBlank { null },
                property.agencyPhone,
                property.agencyEmail,
                property.agencyWebsite
            ).forEach { Text(it, style = MaterialTheme.typography.bodyMedium, color = gray600) }
        }
    }
}
