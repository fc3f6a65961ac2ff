package com.norriren.data.models

/** Bidder embedded on a bid object */
data class BidUser(
    val id:               Long?    = null,
    val username:         String?  = null,
    val firstName:        String?  = null,
    val lastName:         String?  = null,
    val email:            String?  = null,
    val phone:            String?  = null,
    val identityVerified: Boolean? = null
)
