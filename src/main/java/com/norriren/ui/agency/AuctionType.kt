package com.norriren.ui.agency

/** Auction types the listing form offers (Property.auctionType). */
object AuctionType {
    const val PEREMPTORY = "PEREMPTORY"
    const val STANDBY = "STANDBY"
}
