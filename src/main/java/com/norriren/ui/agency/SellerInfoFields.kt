/*
 * Draws the confidential seller section of the property form: a title, a note that users won't see
 * it, and five text fields. Each field reads and writes a MutableState that the caller passes in.
 * The caller therefore owns the values and sees every keystroke, and this class keeps no state of
 * its own. Text is stored exactly as typed, because nothing here validates, trims or formats it.
 * Since the states are read during composition, a change to any of them, whether typed here or set
 * by the caller, recomposes this section.
 */
package com.norriren.ui.agency

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.norriren.ui.theme.Gray600

/** Formulaire d'informations vendeur (confidentiel), contenu de la carte. */
internal class SellerInfoFields(
    private val sellerEmail: MutableState<String>,
    private val sellerPhone: MutableState<String>,
    private val sellerAddress: MutableState<String>,
    private val sellerFirstName: MutableState<String>,
    private val sellerLastName: MutableState<String>
) {
    /**
     * Content extends ColumnScope, so it must be called inside a Column-like scope, such as a
     * card's content block.
     */
    @Composable
    fun ColumnScope.Content() {
        // The 16dp padding insets the whole section, and the 12dp spacing separates the title, the
        // note, the name row and the three contact fields.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "Informations du vendeur (confidentiel)",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Text(
                "Ces informations ne seront pas visibles pour les utilisateurs",
                style = MaterialTheme.typography.bodySmall,
                color = Gray600
            )
            // First and last name share this row. Each field gets weight(1f), so after the 8dp gap
            // the two split the width evenly. Top alignment keeps the two fields lined up if their
            // heights differ.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                OutlinedTextField(
                    value = sellerFirstName.value,
                    onValueChange = { sellerFirstName.value = it },
                    modifier = Modifier.weight(1f),
                    label = { Text("Prénom") }
                )
                OutlinedTextField(
                    value = sellerLastName.value,
                    onValueChange = { sellerLastName.value = it },
                    modifier = Modifier.weight(1f),
                    label = { Text("Nom") }
                )
            }
            // The leading icons have no content description, so accessibility services rely on the
            // field labels.
            OutlinedTextField(
                value = sellerEmail.value,
                onValueChange = { sellerEmail.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Email") },
                leadingIcon = { Icon(Icons.Default.Email, contentDescription = null) }
            )
            OutlinedTextField(
                value = sellerPhone.value,
                onValueChange = { sellerPhone.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Téléphone") },
                leadingIcon = { Icon(Icons.Default.Phone, contentDescription = null) }
            )
            // A fixed 100dp height and maxLines = 3 give the address room for several lines. Text
            // past three lines scrolls inside the field instead of making it taller.
            OutlinedTextField(
                value = sellerAddress.value,
                onValueChange = { sellerAddress.value = it },
                modifier = Modifier.fillMaxWidth().height(100.dp),
                label = { Text("Adresse") },
                leadingIcon = { Icon(Icons.Default.LocationOn, contentDescription = null) },
                maxLines = 3
            )
        }
    }
}
