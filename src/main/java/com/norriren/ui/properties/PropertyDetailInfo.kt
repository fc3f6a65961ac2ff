/*
 * Renders the auction details block of a property screen from a property held in Compose state,
 * plus the current user. The top row shows the current price and a date. Below it, labelled rows
 * cover the auction type, reserve price, registration deadline, bid step and commissioner. Date
 * decisions go to DateFormatter. The last part picks the registration message or button and the
 * sale-room button from the user's role, the registration status and whether the auction is open.
 * The buttons only call back with propertyId, leaving navigation to the caller.
 */
package com.norriren.ui.properties

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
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
import com.norriren.data.models.User
import com.norriren.data.models.UserRole
import com.norriren.ui.theme.blue600
import com.norriren.ui.theme.gray600
import com.norriren.ui.theme.orange600
import com.norriren.ui.theme.yellow600
import com.norriren.utils.DateFormatter

/**
 * Declared on ColumnScope, so it can only be placed inside a Column, with its own inner Column as
 * one child.
 */
@Composable
internal fun ColumnScope.PropertyDetailInfo(
    propertyState: State<Property?>,
    user: User?,
    onNavigateToRegister: (Long) -> Unit,
    propertyId: Long,
    onNavigateToAuctionRoom: (Long) -> Unit,
) {
        // The non-null assertion throws if the state is still null, so callers must only show this
        // once the property is loaded.
        val property = propertyState.value!!
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(text = "Informations sur l'enchère", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text(text = "Prix actuel", style = MaterialTheme.typography.bodySmall, color = gray600)
                    // toInt truncates toward zero, so a displayPrice of 1250.75 shows as "1250 €".
                    // The price turns gray only when the status is exactly "ENDED".
                    Text(text = "${property.displayPrice.toInt()} €", style = MaterialTheme.typography.headlineLarge, fontWeight = FontWeight.Bold, color = if (property.status == "ENDED") gray600 else blue600)
                    // The starting price only appears next to a current bid, when both price and
                    // currentBid are non-null.
                    if (property.price != null && property.currentBid != null) {
                        Text(text = "Prix de départ: ${property.price.toInt()} €", style = MaterialTheme.typography.bodySmall, color = gray600)
                    }
                    if (property.minimumBidIncrement != null) {
                        Text(text = "Pallier minimum: ${property.minimumBidIncrement.toInt()} €", style = MaterialTheme.typography.bodySmall, color = blue600, fontWeight = FontWeight.SemiBold)
                    }
                }

                // Date de début pour enchères publiées, sinon date de fin
                if (property.status == "PUBLISHED" && property.auctionStartDate != null) {
                    // A published auction with a start date shows that date in orange. Otherwise
                    // the end date shows in yellow. When neither applies, the right column is left
                    // out and the price column stands alone.
                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End) {
                        Text(text = "Début d'enchère", style = MaterialTheme.typography.bodySmall, color = gray600)
                        Text(text = DateFormatter.formatDateTime(property.auctionStartDate), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = orange600)
                    }
                } else if (property.auctionEndDate != null) {
                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End) {
                        Text(text = "Fin d'enchère", style = MaterialTheme.typography.bodySmall, color = gray600)
                        Text(text = DateFormatter.formatDateTime(property.auctionEndDate), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = yellow600)
                    }
                }
            }

            HorizontalDivider()

            // Type d'enchère et prix de réserve
            val auctionType = property.auctionType
            // Only the two known codes are translated. Any other code is shown as it is, and a
            // null type shows "Non renseigné".
            InfoRow(
                label = "Type d'enchère",
                value = when (auctionType) {
                    "NORMAL" -> "Normale"
                    "REVERSE" -> "Inversée"
                    else -> property.auctionType ?: "Non renseigné"
                }
            )
            // The reserve price is truncated the same way as the headline price. A null reserve
            // shows "Non renseigné".
            val reservePriceDisplay = property.reservePrice?.let { "${it.toInt()} €" } ?: "Non renseigné"
            InfoRow(label = "Prix de réserve", value = reservePriceDisplay)

            // The deadline row is shown only when the formatter returns a label for
            // registrationEndDate. It is grayed out once the registration period is closed, and a
            // null color keeps InfoRow's default.
            val registrationEndDateLabel = DateFormatter.formatRegistrationEndDisplay(property.registrationEndDate)
            if (registrationEndDateLabel != null) {
                val registrationOpen = DateFormatter.isRegistrationPeriodOpen(property.registrationEndDate)
                InfoRow(
                    label = "Fin d'inscription",
                    value = registrationEndDateLabel,
                    valueColor = if (registrationOpen) null else gray600
                )
            }

            // Pallier minimum d'enchère
            if (property.minimumBidIncrement != null) {
                // This repeats the bid step already shown under the price, this time as a labelled
                // row.
                InfoRow(
                    label = "Pallier minimum d'enchère",
                    value = "${property.minimumBidIncrement.toInt()} €"
                )
            }

            // Informations sur le commissaire
            if (property.judicialCommissionerId != null && !property.commissionerDisplayName.isNullOrBlank()) {
                // Both commissioner rows need a commissioner id and a non-blank display name. The
                // type row shows commissionerTypeLabel with no check of its own.
                InfoRow(
                    label = "Commissaire en charge",
                    value = property.commissionerDisplayName
                )
                InfoRow(
                    label = "Type de commissaire",
                    value = property.commissionerTypeLabel
                )
            }

            // Actions selon le statut d'inscription de l'utilisateur
            val isAuctionOpen = DateFormatter.isAuctionOpenForBidding(
                status = property.status,
                auctionStartDate = property.auctionStartDate,
                auctionEndDate = property.auctionEndDate
            )
            // A missing registration status counts as "NONE", which falls to the else branch below
            // and offers the register button.
            val registrationStatus = property.userAuctionRegistrationStatus ?: "NONE"
            val isApproved = registrationStatus == "APPROVED"
            // This uses the same check that colours the deadline row, so the message below always
            // matches that row.
            val isRegistrationPeriodOpen = DateFormatter.isRegistrationPeriodOpen(property.registrationEndDate)

            // Only accounts with role USER see registration messages or buttons, and only while
            // they are not approved.
            if (user != null && user.role == UserRole.USER) {
                if (!isApproved) {
                    // Once registration has closed, this message replaces every status-specific
                    // message. A rejected user then gets no button to apply again.
                    if (!isRegistrationPeriodOpen) {
                        Spacer(Modifier.height(8.dp))
                        Text(
                            text = "La période d'inscription à cette enchère est terminée.",
                            style = MaterialTheme.typography.bodySmall,
                            color = gray600,
                        )
                    } else {
                        Spacer(Modifier.height(8.dp))
                        // For example, with the period still open, "PENDING" shows only a
                        // tertiary-coloured notice, "REJECTED" shows an error line and a
                        // new-request button, and any other value shows the register button.
                        when (registrationStatus) {
                            "PENDING" -> {
                                Text(
                                    text = "Demande d'inscription en cours de validation.",
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.tertiary,
                                )
                            }
                            "REJECTED" -> {
                                Text(
                                    text = "Inscription refusée.",
                                    color = MaterialTheme.colorScheme.error
                                )
                                Button(
                                    onClick = { onNavigateToRegister(propertyId) },
                                    modifier = Modifier.fillMaxWidth()
                                ) {
                                    Text("Nouvelle demande d'inscription")
                                }
                            }
                            else -> {
                                Button(
                                    onClick = { onNavigateToRegister(propertyId) },
                                    modifier = Modifier.fillMaxWidth()
                                ) {
                                    Text("S'inscrire à l'enchère")
                                }
                            }
                        }
                    }
                }
            }
            // This button does not check the role. Any signed-in user whose status is "APPROVED"
            // gets it while DateFormatter reports the auction open for bidding. An approved USER
            // sees only this button, because the block above is skipped.
            if (user != null && isAuctionOpen && isApproved) {
                Spacer(Modifier.height(8.dp))
                // Like the register buttons, this passes the propertyId parameter, not the loaded
                // property's own id.
                Button(
                    onClick = { onNavigateToAuctionRoom(propertyId) },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp)
                ) {
                    Text("Accéder à la salle de vente")
                }
            }
        }
}
