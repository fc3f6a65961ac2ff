/*
 * Menu-item click handler that sets the auction type to INVERSE, then closes the dropdown.
 */
package com.norriren.ui.agency

import androidx.compose.runtime.MutableState

internal class SelectInverseAuctionType(val auctionType: MutableState<String>, val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        auctionType.value = "INVERSE"
        expanded.value = false
    }
}
