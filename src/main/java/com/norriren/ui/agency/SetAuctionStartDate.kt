/*
 * Change handler that copies each new start-date string, unparsed and unchecked, into shared
 * state.
 */
package com.norriren.ui.agency

import androidx.compose.runtime.MutableState

internal class SetAuctionStartDate(val auctionStartDate: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        auctionStartDate.value = value
    }
}
