/*
 * Renders the auction summary as one full-width card row in a lazy list. The bidding flag and the
 * property state go straight through to AuctionSummaryCardContent.
 */
package com.norriren.ui.properties

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norriren.data.models.Property
import com.norriren.ui.theme.blue50

internal class AuctionRoomBidCardItem(
    private val canBidNow: Boolean,
    private val property: State<Property?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The card fills the row width, and its shape and container colour are fixed here rather
        // than taken from the caller.
        Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = blue50),
                content = { AuctionSummaryCardContent(canBidNow, property) }
        )
    }
}
