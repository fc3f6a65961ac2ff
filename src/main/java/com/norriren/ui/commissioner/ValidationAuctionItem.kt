/*
 * Renders one auction as a validation card and turns its validate and reject actions into state
 * the caller observes. Validation is guarded: a missing winner or an unmet reserve puts a message
 * in infoMessage, and only otherwise is a ValidationConfirm stored in confirmAction.
 */
package com.norriren.ui.commissioner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.norriren.data.models.AuctionValidationDTO

@Composable
internal fun LazyItemScope.ValidationAuctionItem(
    auction: AuctionValidationDTO,
    validatingPropertyId: State<Long?>,
    onAuctionClick: (Long) -> Unit,
    infoMessage: MutableState<String?>,
    confirmAction: MutableState<ValidationConfirm?>
) {
    // With a null auction.id, click, validate and reject never call onAuctionClick or set
    // confirmAction.
    ValidationCard(
        auction = auction,
        isLoading = validatingPropertyId.value == auction.id,
        onCardClick = { auction.id?.let { onAuctionClick(it) } },
        onValidate = {
            if (auction.winnerId == null) {
                infoMessage.value = "Aucun gagnant identifié : impossible de valider sans enchère gagnante."
            } else if (auction.isReserveMet != true) {
                // A null isReserveMet counts as not met.
                infoMessage.value = "Le prix de réserve doit être atteint pour valider le gagnant."
            } else {
                auction.id?.let { confirmAction.value = ValidationConfirm.Validate(propertyId = it, winnerId = auction.winnerId) }
            }
        },
        onReject = {
            auction.id?.let { confirmAction.value = ValidationConfirm.Reject(propertyId = it) }
        }
    )
}
