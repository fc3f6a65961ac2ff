package com.norriren.data.models

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Bidder entry of an auction, with identity documents, bidding summary
 * and registration state.
 */
data class CommissionerBidder(
    @SerializedName("userId")
    val userId            : Long?        = null,
    val username          : String?      = null,
    val firstName         : String?      = null,
    val lastName          : String?      = null,
    val email             : String?      = null,
    val phone             : String?      = null,
    val idCardFrontUrl    : String?      = null,
    val idCardBackUrl     : String?      = null,
    val identityVerified  : Boolean?     = null,
    val maxBid            : BigDecimal?  = null,
    val bidCount          : Int?         = null,
    @SerializedName("isWinning")
    val isWinning         : Boolean?     = null,
    @SerializedName("registrationId")
    val registrationId    : Long?        = null,
    @SerializedName("registrationStatus")
    val registrationStatus: String?      = null,
    /** REGISTERED (has a registration for the auction) or BIDDER_ONLY. */
    val type              : String?      = null
)
