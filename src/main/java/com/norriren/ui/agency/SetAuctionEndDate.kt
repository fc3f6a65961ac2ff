/*
 * Change handler that copies each new end-date string, unparsed and unchecked, into shared state.
 */
package com.norriren.ui.agency

import androidx.compose.runtime.MutableState

internal class SetAuctionEndDate(val auctionEndDate: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        auctionEndDate.value = value
    }
}
