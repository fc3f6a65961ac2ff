package com.norriren.ui.commissioner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.norriren.data.models.CommissionerBid

internal class BidListItem(private val items: List<Any?>) {

    // Shows the bid at the given index as a row.
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws unless every entry in items is a CommissionerBid.
        val bid = items[index] as CommissionerBid
        BidRow(bid = bid)
    }
}
