package com.norriren.ui.commissioner

import com.norriren.data.models.CommissionerBidder

/**
 * Item key of a bidder in the bidders list: its user id, or its hash code
 * when it has none.
 */
internal object BidderUserIdOrHash : Function1<CommissionerBidder, Any?> {
    override fun invoke(it: CommissionerBidder): Any {
        // A bidder without a user id is keyed by its hash code, widened to Long.
        return it.userId ?: it.hashCode().toLong()
    }
}
