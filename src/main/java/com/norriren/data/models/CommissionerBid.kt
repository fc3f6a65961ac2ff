package com.norriren.data.models

import com.google.gson.annotations.SerializedName

/** Bid placed on an auction, with the bidding user */
data class CommissionerBid(
    val id:     Long?    = null,
    val amount: Double?  = null,
    @SerializedName("createdAt")
    val createdAt: String? = null,
    val user:   BidUser? = null
)
