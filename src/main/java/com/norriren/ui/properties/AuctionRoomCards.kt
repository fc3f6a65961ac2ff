/*
 * Draws the auction room's two card types. The summary card hands the property and its open flag
 * to AuctionSummaryCardContent and adds the bid count under it. The history card shows one bid:
 * who placed it, when, and either the amount or a dash. A bid whose user id matches the current
 * user gets a tinted card and « Vous » in place of a name.
 */
package com.norriren.ui.properties

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.norriren.data.models.Bid
import com.norriren.data.models.Property
import com.norriren.ui.theme.blue50
import com.norriren.ui.theme.blue600
import com.norriren.ui.theme.gray600
import com.norriren.utils.DateFormatter

/** En-tête de la salle : le bien, son prix courant, la fin de l'enchère et le nombre d'offres. */
@Composable
fun AuctionPropertySummaryCard(property: Property, bidsCount: Int) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = blue50)
    ) {
        // isAuctionOpen becomes the content's canBidNow flag. rememberUpdatedState wraps the
        // non-null property in a State that always holds the latest value, which is the form the
        // content's parameter takes.
        AuctionSummaryCardContent(property.isAuctionOpen, rememberUpdatedState(property))
        // The count is printed as is, so 3 gives "3 offre(s)" and 0 gives "0 offre(s)".
        Text(
            "$bidsCount offre(s)",
            modifier = Modifier.padding(start = 20.dp, bottom = 16.dp),
            color = gray600,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/** Une offre de l'historique ; celles de l'utilisateur sont marquées « Vous ». */
@Composable
fun AuctionBidHistoryCard(bid: Bid, currentUserId: Long?, showAmounts: Boolean) {
    // When there is no user id, as when nobody is signed in, no bid is marked as the user's, even
    // one whose userId matches nothing.
    val isMine = currentUserId != null && bid.userId == currentUserId
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = if (isMine) CardDefaults.cardColors(containerColor = blue50) else CardDefaults.cardColors()
    ) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                // The else branch covers the whole chain: the names are joined with nulls dropped,
                // so first "Anne" with last null gives "Anne". If the result is blank it falls
                // back to the username, then to "Utilisateur #7" for userId 7.
                Text(
                    if (isMine) "Vous" else listOfNotNull(bid.userFirstName, bid.userLastName).joinToString(" ")
                        .ifBlank { bid.username ?: "Utilisateur #${bid.userId}" },
                    fontWeight = FontWeight.SemiBold
                )
                Text(DateFormatter.formatDateTime(bid.bidDate), style = MaterialTheme.typography.bodySmall, color = gray600)
            }
            // toInt() drops the fractional part, so 1250.9 shows as "1250 €"; with showAmounts
            // false a dash takes the place of every amount.
            Text(
                if (showAmounts) "${bid.amount.toInt()} €" else "—",
                color = blue600,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}
