/*
 * Decides from an API status and end date whether an auction is over, whether its sale is
 * validated, and whether a user holds a winning bid on it.
 */
package com.norriren.utils

import com.norriren.data.models.Bid
import java.time.Instant

/**
 * Statuts « vente terminée » et validation d’adjudicataire.
 */
object AuctionStatus {

    fun isAuctionEnded(status: String?, auctionEndDate: String?): Boolean {
        when (status) {
            "CANCELLED" -> return true
            "SOLD",
            "ENDED",
            "COMPLETED" -> return true
        }
        if (status != "ACTIVE") return false
        // For ACTIVE, a null, blank or unparsable end date means not ended, and any other unlisted
        // status also gives false.
        val end = auctionEndDate?.takeIf { it.isNotBlank() } ?: return false
        val endInstant = DateFormatter.parseApiUtcToInstant(end) ?: return false
        // An end equal to now counts as ended.
        return !endInstant.isAfter(Instant.now())
    }

    fun isAuctionValidated(status: String?): Boolean =
        status == "SOLD" || status == "COMPLETED"

    /**
     * Uniquement enchère validée + mise gagnante de cet utilisateur.
     */
    fun userIsValidatedWinner(
        userId: Long?,
        status: String?,
        bids: List<Bid>
    ): Boolean {
        if (userId == null || !isAuctionValidated(status)) return false
        return bids.any { bid -> bid.isWinning == true && bid.userId == userId }
    }
}
