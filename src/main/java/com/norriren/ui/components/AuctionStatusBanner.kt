/*
 * Shows a banner card for a property's auction once it has ended or been validated, built from the
 * property status, end date, bid list and current user id through the AuctionStatus helpers.
 * Nothing is composed when both the ended and the validated checks are false. Otherwise a winner
 * check picks a green confirmation card, and for anyone else a grey card with a status line
 * appears only when the ended check holds. The caller's modifier goes only to the outer card.
 */
package com.norriren.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.norriren.data.models.Bid
import com.norriren.data.models.Property
import com.norriren.utils.AuctionStatus

/**
 * Bandeau affiché en tête d'un bien dont l'enchère est terminée (ou validée).
 * - Pour l'utilisateur gagnant validé → "Votre enchère a été validée !" (fond vert clair)
 * - Pour les autres utilisateurs → "Enchère terminée" + statut textuel (fond gris clair)
 * Ne s'affiche JAMAIS tant que l'enchère est encore en cours / planifiée.
 */
@Composable
fun AuctionStatusBanner(
    property: Property,
    bids: List<Bid>,
    currentUserId: Long?,
    modifier: Modifier = Modifier
) {
    // Both flags are computed up front because the early return and the grey-card branch below
    // rely on them.
    val ended = AuctionStatus.isAuctionEnded(property.status, property.auctionEndDate)
    val validated = AuctionStatus.isAuctionValidated(property.status)
    if (!ended && !validated) return

    val userIsWinner = AuctionStatus.userIsValidatedWinner(currentUserId, property.status, bids)

    if (userIsWinner) {
        Card(
            modifier = modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color(0xFFECFDF5)     // vert clair
            )
        ) {
            Text(
                text = "Votre enchère a été validée !",
                modifier = Modifier.padding(16.dp),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
        }
        // Returning here keeps a winner from also getting the grey card when the auction has ended
        // too.
        return
    }

    // A non-winner viewing an auction that is validated but not ended reaches this point with
    // ended false, so nothing is shown.
    if (ended) {
        Card(
            modifier = modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color(0xFFF3F4F6)     // gris clair
            )
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(
                    text = "Enchère terminée",
                    color = Color(0xFF374151),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                // For example, status CANCELLED gives the cancellation line, while any status
                // other than SOLD, COMPLETED or CANCELLED falls through to the awaiting-validation
                // text.
                Text(
                    text = when (property.status) {
                        "SOLD", "COMPLETED" ->
                            "Cette vente aux enchères a été validée par le commissaire."
                        "CANCELLED" ->
                            "Cette enchère a été annulée."
                        else ->
                            "En attente de validation par le commissaire."
                    },
                    modifier = Modifier.padding(top = 4.dp),
                    style = MaterialTheme.typography.bodySmall,
                    color = Color(0xFF6B7280)
                )
            }
        }
    }
}
