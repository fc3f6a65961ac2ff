package com.norriren.ui.properties

import com.norriren.data.models.Bid

internal object BidItemKey : (Bid) -> Any {
    // Bids without an id get a key derived from their user, amount and date.
    override fun invoke(bid: Bid): Any = bid.id ?: listOf<Any?>(bid.userId, bid.amount, bid.bidDate).hashCode().toLong()
}
