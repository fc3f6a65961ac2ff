/*
 * Shows a modal card where the user types a bid for a property and checks it against the
 * property's current price and minimum step. BidWorkflowDialog holds the typed text as state and
 * passes it to AmountStep. AmountStep draws the field, the price hints, any error and the buttons,
 * and sends edits back through onBidAmountChange. Confirming parses the text and hands the number
 * to the caller's onConfirm. Cancelling or dismissing calls onDismiss.
 */
package com.norriren.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.norriren.data.models.Property

@Composable
fun BidWorkflowDialog(
    property: Property,
    isOpen: Boolean,
    onDismiss: () -> Unit,
    onConfirm: (bidAmount: Double) -> Unit
) {
    // The early return comes before remember, so the typed text is dropped while the dialog is
    // closed and each reopening starts with an empty field.
    if (!isOpen) return

    var bidAmount by remember { mutableStateOf("") }

    Dialog(onDismissRequest = onDismiss) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            shape = RoundedCornerShape(16.dp)
        ) {
            // The field keeps only digits, so parsing fails only on an empty field, which becomes
            // 0.0 when passed to onConfirm.
            AmountStep(
                property = property,
                bidAmount = bidAmount,
                onBidAmountChange = { bidAmount = it },
                onDismiss = onDismiss,
                onConfirm = {
                    val amount = bidAmount.toDoubleOrNull() ?: 0.0
                    onConfirm(amount)
                }
            )
        }
    }
}

/**
 * Holds no state of its own: it reads bidAmount and works out validity and the error text again on
 * each recomposition.
 */
@Composable
private fun AmountStep(
    property: Property,
    bidAmount: String,
    onBidAmountChange: (String) -> Unit,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text("Montant de l'enchère", style = MaterialTheme.typography.titleMedium)

        // Amounts are whole euros. At most 12 digits stays well below the size where a Double
        // stops holding integers exactly.
        OutlinedTextField(
            value = bidAmount,
            onValueChange = { newValue ->
                // Keep digits only, at most 12 of them
                onBidAmountChange(newValue.filter { it.isDigit() }.take(12))
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Montant") },
            leadingIcon = { Text("€") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true
        )

        val currentPrice = property.displayPrice
        val amount = bidAmount.toDoubleOrNull() ?: 0.0
        // A null step becomes 0.0, which the checks below treat as no step required.
        val minIncrement = property.minimumBidIncrement ?: 0.0

        // NORMAL with price 1000 and step 50: 1040 fails and 1050 passes. REVERSE bids must go
        // down, so 950 passes and 960 fails. Any other type only needs to beat the price and
        // ignores the step.
        val isValid = when (property.auctionType) {
            "NORMAL" -> {
                val isGreater = amount > currentPrice
                val hasMinIncrement = minIncrement == 0.0 || (amount - currentPrice) >= minIncrement
                isGreater && hasMinIncrement
            }
            "REVERSE" -> {
                val isLower = amount < currentPrice
                val hasMinDecrement = minIncrement == 0.0 || (currentPrice - amount) >= minIncrement
                isLower && hasMinDecrement
            }
            else -> amount > currentPrice
        }

        // A message shows only when the bid moves the right way but by too little. An amount equal
        // to the price or in the wrong direction just leaves the button disabled with no text.
        val errorMessage = when {
            property.auctionType == "NORMAL" && minIncrement > 0 && amount > currentPrice && (amount - currentPrice) < minIncrement ->
                "Le montant doit être supérieur d'au moins ${minIncrement.toInt()} € au prix actuel"
            property.auctionType == "REVERSE" && minIncrement > 0 && amount < currentPrice && (currentPrice - amount) < minIncrement ->
                "Le montant doit être inférieur d'au moins ${minIncrement.toInt()} € au prix actuel"
            else -> null
        }

        // toInt drops the decimals, so a price of 1499.99 shows as 1499.
        if (currentPrice > 0) {
            Text(
                text = "Prix actuel: ${currentPrice.toInt()} €",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.secondary
            )
        }
        if (minIncrement > 0) {
            Text(
                text = "Pallier minimum: ${minIncrement.toInt()} €",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.tertiary
            )
        }

        if (errorMessage != null) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.errorContainer
                )
            ) {
                Text(
                    text = errorMessage,
                    modifier = Modifier.padding(12.dp),
                    color = MaterialTheme.colorScheme.onErrorContainer,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            TextButton(onClick = onDismiss) { Text("Annuler") }
            // Enabled only when isValid holds. The click runs the dialog's confirm lambda, which
            // parses the text and passes the amount to the caller.
            Button(onClick = onConfirm, enabled = isValid) { Text("Suivant") }
        }
    }
}
