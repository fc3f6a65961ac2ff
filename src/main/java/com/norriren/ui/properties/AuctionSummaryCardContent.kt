/*
 * Renders the body of an auction summary card inside the caller's column. It shows the title, the
 * joined address, the current price, an end-date block, the optional minimum increment, the
 * reserve price and, when bidding is closed, a status notice. The property is read from a Compose
 * State and asserted non-null at every access, so this must only be shown once the property is
 * loaded. The canBidNow flag chooses between a live countdown and a fixed formatted end date, and
 * decides whether the bottom message appears.
 */
package com.norriren.ui.properties

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.norriren.data.models.Property
import com.norriren.ui.components.AuctionCountdown
import com.norriren.ui.theme.blue600
import com.norriren.ui.theme.gray600
import com.norriren.ui.theme.gray700
import com.norriren.ui.theme.yellow600
import com.norriren.utils.AuctionStatus
import com.norriren.utils.DateFormatter

@Composable
internal fun ColumnScope.AuctionSummaryCardContent(
    canBidNow: Boolean,
    propertyDelegate: State<Property?>,
) {
    Column(
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Reading through the delegate records a State read, so a new property value triggers
        // recomposition. Each property!! below throws NullPointerException if the state holds
        // null.
        val property by propertyDelegate
        Text(
            text = property!!.title ?: "",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge,
        )
        // Null parts are dropped before joining, so address "1 rue X", no postal code and city
        // "Paris" give "1 rue X, Paris". If all three are null, the line is empty.
        Text(
            text =
                listOfNotNull(
                    property!!.address,
                    property!!.postalCode,
                    property!!.city,
                ).joinToString(", "),
            color = gray600,
            style = MaterialTheme.typography.bodyMedium,
        )
        HorizontalDivider()
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Column {
                Text(
                    text = "Prix actuel",
                    color = gray600,
                    style = MaterialTheme.typography.bodySmall,
                )
                // toInt truncates toward zero, so 1234.99 shows as "1234 €", with no thousands
                // separator.
                Text(
                    text = "${property!!.displayPrice.toInt()} €",
                    color = blue600,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineSmall,
                )
            }
            // With no end date the whole right-hand column is skipped, and the row holds only the
            // price.
            property!!.auctionEndDate?.let { endDate ->
                Column(
                    horizontalAlignment = Alignment.End,
                ) {
                    // While bidding is open, the live countdown takes the place of the static
                    // label and formatted date.
                    if (canBidNow) {
                        AuctionCountdown(endDate = endDate)
                    } else {
                        Text(
                            text = "Fin d'enchère",
                            color = gray600,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        Text(
                            text = DateFormatter.formatDateTime(endDate),
                            color = yellow600,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium,
                        )
                    }
                }
            }
        }
        // This line only appears when an increment is set, and it is truncated to whole euros like
        // the price.
        property!!.minimumBidIncrement?.let {
            Text(
                text = "Pallier minimum : ${it.toInt()} €",
                color = blue600,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 4.dp),
        )
        Text(
            text = "Prix de réserve",
            color = gray600,
            style = MaterialTheme.typography.bodySmall,
        )
        // A missing or non-positive reserve price is shown as not set.
        Text(
            text =
                property!!.reservePrice
                    ?.takeIf { it > 0.0 }
                    ?.let { "${it.toInt()} €" }
                    ?: "Non renseigné",
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        // Here canBidNow is false, so the status check separates an auction that has ended from
        // one that is not yet open. Any case isAuctionEnded does not report as ended falls to the
        // "not yet open" text.
        if (!canBidNow) {
            val message =
                if (AuctionStatus.isAuctionEnded(property!!.status, property!!.auctionEndDate)) {
                    "Enchère terminée — les enchères ne sont plus acceptées."
                } else {
                    "L'enchère n'est pas encore ouverte."
                }
            Text(
                text = message,
                modifier = Modifier.padding(top = 8.dp),
                color = gray700,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
