/*
 * A list item that shows the auction status banner for the current property, its sorted bids and
 * the current user's id.
 */
package com.norriren.ui.properties

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.norriren.data.models.Bid
import com.norriren.data.models.Property
import com.norriren.data.models.User
import com.norriren.ui.components.AuctionStatusBanner

internal class AuctionRoomStatusBannerItem(
    private val sortedBids: List<Bid>,
    private val currentUser: User?,
    private val propertyState: State<Property?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The property state must hold a value when this runs, or the non-null assertion throws; a
        // null currentUser passes a null id.
        AuctionStatusBanner(propertyState.value!!, sortedBids, currentUser?.id)
    }
}
