/*
 * Renders an address block of outlined text fields bound to caller-owned mutable states: an
 * address line, a row with postal code and city, and a country field. Each edit writes the new
 * text into its state. For address, postal code and city, an edit also clears the matching error
 * state, so a message shown below that field disappears as soon as the user types there. The error
 * states are only read and cleared here, so any non-null error must be set by the caller.
 */
package com.norriren.ui.agency

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Requires a ColumnScope receiver, so it can only be called inside a column layout.
 */
@Composable
internal fun ColumnScope.LocationSection(
    address: MutableState<String>,
    addressError: MutableState<String?>,
    country: MutableState<String>,
    postalCode: MutableState<String>,
    postalCodeError: MutableState<String?>,
    city: MutableState<String>,
    cityError: MutableState<String?>,
) {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Localisation", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        // Adresse
        OutlinedTextField(
            value = address.value,
            onValueChange = { address.value = it; addressError.value = null },
            label = { Text("Adresse") },
            isError = addressError.value != null,
            supportingText = addressError.value?.let { { Text(it) } },
            modifier = Modifier.fillMaxWidth()
        )
        // Code postal + Ville
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Weights 1 and 2 split the row width left after the 8 dp gap, giving postal code one
            // third and city two thirds. Top alignment keeps both fields level when only one of
            // them shows error text.
            OutlinedTextField(
                value = postalCode.value,
                onValueChange = { postalCode.value = it; postalCodeError.value = null },
                label = { Text("Code postal") },
                isError = postalCodeError.value != null,
                supportingText = postalCodeError.value?.let { { Text(it) } },
                modifier = Modifier.weight(1f)
            )
            OutlinedTextField(
                value = city.value,
                onValueChange = { city.value = it; cityError.value = null },
                label = { Text("Ville") },
                isError = cityError.value != null,
                supportingText = cityError.value?.let { { Text(it) } },
                modifier = Modifier.weight(2f)
            )
        }
        // Pays
        OutlinedTextField(
            value = country.value,
            onValueChange = { country.value = it },
            label = { Text("Pays") },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
