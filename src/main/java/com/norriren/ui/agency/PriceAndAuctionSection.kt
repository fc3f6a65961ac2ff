/*
 * Renders the price and auction part of a form as a padded column of fields, each bound two-way to
 * a MutableState the caller owns, so the caller reads the values back and supplies the starting
 * price error. Typed edits write straight into their state, and the starting price edit also
 * clears its error, which drives that field's error styling and message. Two read-only exposed
 * dropdowns pick the auction type and an optional commissioner, keeping their open or closed flags
 * in local remembered state. Three date-time picker fields write their chosen values into the date
 * states.
 */
package com.norriren.ui.agency

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.norriren.data.models.JudicialCommissionerDto
import com.norriren.ui.components.DateTimePickerField

/**
 * Section "Prix et enchère" du formulaire.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ColumnScope.PriceAndAuctionSection(
    startingPrice: MutableState<String>,
    startingPriceError: MutableState<String?>,
    reservePrice: MutableState<String>,
    minimumBidIncrement: MutableState<String>,
    registrationEndDate: MutableState<String>,
    auctionStartDate: MutableState<String>,
    auctionEndDate: MutableState<String>,
    auctionType: MutableState<String>,
    commissioners: State<List<JudicialCommissionerDto>>,
    selectedCommissionerId: MutableState<Long?>
) {
    // The section adds its own 16dp padding and 12dp gaps between children; as an extension on
    // ColumnScope it can only be called from inside a column layout.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = "Prix et enchère",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )

        // Every edit resets startingPriceError to null, so a caller-set error disappears as soon
        // as the user types; the supporting text slot is filled only while an error is present.
        OutlinedTextField(
            value = startingPrice.value,
            onValueChange = { startingPrice.value = it; startingPriceError.value = null },
            label = { Text("Prix de départ (€) *") },
            leadingIcon = { Icon(Icons.Default.AttachMoney, contentDescription = null) },
            modifier = Modifier.fillMaxWidth(),
            isError = startingPriceError.value != null,
            supportingText = startingPriceError.value?.let { err -> { Text(err) } }
        )

        // No error state or check is attached here; the text is stored exactly as typed.
        OutlinedTextField(
            value = reservePrice.value,
            onValueChange = { reservePrice.value = it },
            label = { Text("Prix de réserve (€) (optionnel)") },
            leadingIcon = { Icon(Icons.Default.AttachMoney, contentDescription = null) },
            modifier = Modifier.fillMaxWidth()
        )

        // This helper text is always shown, unlike the starting price field's error text.
        OutlinedTextField(
            value = minimumBidIncrement.value,
            onValueChange = { minimumBidIncrement.value = it },
            label = { Text("Incrément minimum (€)") },
            leadingIcon = { Icon(Icons.Default.AttachMoney, contentDescription = null) },
            modifier = Modifier.fillMaxWidth(),
            supportingText = { Text("Montant minimum pour surenchérir") }
        )

        // The open flag is remembered locally rather than hoisted, so it survives recomposition
        // but the caller cannot see or control it.
        var auctionTypeExpanded by remember { mutableStateOf(false) }
        ExposedDropdownMenuBox(
            expanded = auctionTypeExpanded,
            onExpandedChange = { auctionTypeExpanded = it }
        ) {
            // The field is read-only and its onValueChange ignores input, so only the menu changes
            // the value; menuAnchor places the menu under it. The two known constants map to
            // labels and any other stored string is shown unchanged.
            OutlinedTextField(
                value = when (auctionType.value) {
                    AuctionType.STANDBY -> "Standby"
                    AuctionType.PEREMPTORY -> "Péremptoire"
                    else -> auctionType.value
                },
                onValueChange = {},
                readOnly = true,
                label = { Text("Type d'enchère") },
                modifier = Modifier
                    .menuAnchor()
                    .fillMaxWidth(),
                trailingIcon = {
                    ExposedDropdownMenuDefaults.TrailingIcon(expanded = auctionTypeExpanded)
                }
            )
            // Dismissing, for example by tapping outside, resets the local flag so the box and the
            // menu stay in step.
            ExposedDropdownMenu(
                expanded = auctionTypeExpanded,
                onDismissRequest = { auctionTypeExpanded = false }
            ) {
                // Each choice writes its AuctionType constant into the caller's state, then closes
                // the menu.
                DropdownMenuItem(
                    text = { Text("Péremptoire") },
                    onClick = {
                        auctionType.value = AuctionType.PEREMPTORY
                        auctionTypeExpanded = false
                    }
                )
                DropdownMenuItem(
                    text = { Text("Standby") },
                    onClick = {
                        auctionType.value = AuctionType.STANDBY
                        auctionTypeExpanded = false
                    }
                )
            }
        }

        // A separate flag lets the commissioner menu open independently of the auction type menu.
        var commissionerExpanded by remember { mutableStateOf(false) }
        ExposedDropdownMenuBox(
            expanded = commissionerExpanded,
            onExpandedChange = { commissionerExpanded = it }
        ) {
            // Shows the name of the first commissioner whose id equals the selected id; no
            // selection, no match or a null name gives an empty string. For example, a selected id
            // of 7 with a list holding id 7 named "Office B" shows Office B.
            OutlinedTextField(
                value = commissioners.value.find { it.id == selectedCommissionerId.value }?.name ?: "",
                onValueChange = {},
                readOnly = true,
                label = { Text("Commissaire de justice (optionnel)") },
                modifier = Modifier
                    .menuAnchor()
                    .fillMaxWidth(),
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = commissionerExpanded) }
            )
            ExposedDropdownMenu(
                expanded = commissionerExpanded,
                onDismissRequest = { commissionerExpanded = false }
            ) {
                // This entry lets the user clear the choice by setting the selected id back to
                // null.
                DropdownMenuItem(
                    text = { Text("Aucun") },
                    onClick = { selectedCommissionerId.value = null; commissionerExpanded = false }
                )
                // There is one entry per commissioner in list order, and the list is read from
                // State during composition, so the menu follows list updates; a null name gives an
                // empty label.
                commissioners.value.forEach { c ->
                    DropdownMenuItem(
                        text = { Text(c.name ?: "") },
                        onClick = { selectedCommissionerId.value = c.id; commissionerExpanded = false }
                    )
                }
            }
        }

        // Registration end and auction end are passed required = true, while the auction start
        // date below is not.
        DateTimePickerField(
            label = "Date de fin d'inscription",
            value = registrationEndDate.value,
            onValueChange = { registrationEndDate.value = it },
            modifier = Modifier.fillMaxWidth(),
            required = true
        )

        DateTimePickerField(
            label = "Date de début d'enchère",
            value = auctionStartDate.value,
            onValueChange = { auctionStartDate.value = it },
            modifier = Modifier.fillMaxWidth()
        )

        // Each picker writes its value straight into the matching state, and this section checks
        // no ordering between the three dates.
        DateTimePickerField(
            label = "Date de fin d'enchère",
            value = auctionEndDate.value,
            onValueChange = { auctionEndDate.value = it },
            modifier = Modifier.fillMaxWidth(),
            required = true
        )
    }
}
