/*
 * Renders a full-width rounded button whose tap sets the shared showBidDialog flag to true, so the
 * screen holding that state can show its bid dialog.
 */
package com.norriren.ui.properties

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class AuctionRoomBidButton(
    private val showBidDialog: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // The click handler is remembered with the state object as its key, so recomposition
        // reuses it until a different MutableState is passed.
        Button(
            onClick = remember(showBidDialog) { AuctionRoomOpenBidDialog(showBidDialog) },
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            shape = RoundedCornerShape(12.dp),
            content = AuctionRoomSlotContents.bidButtonContent
        )
    }
}
