/*
 * A click handler that opens the bid dialog by setting the shared flag to true.
 */
package com.norriren.ui.properties

import androidx.compose.runtime.MutableState

internal class AuctionRoomOpenBidDialog(
    private val showBidDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showBidDialog.value = true
    }
}
