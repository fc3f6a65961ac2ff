/*
 * Menu-item click handler that sets the auction type to NORMAL, then closes the dropdown.
 */
package com.norriren.ui.agency

import androidx.compose.runtime.MutableState

internal class SelectNormalAuctionType(val auctionType: MutableState<String>, val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        auctionType.value = "NORMAL"
        expanded.value = false
    }
}
