/*
 * Shows the auction status banner as one item of a lazy list, passing the property, its current
 * bids and the signed-in user's id to AuctionStatusBanner. The internal entry point only forwards
 * its arguments to a private function that does the rendering.
 */
package com.norriren.ui.properties

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norriren.data.models.Bid
import com.norriren.data.models.Property
import com.norriren.data.models.User
import com.norriren.ui.components.AuctionStatusBanner

@Composable
internal fun LazyItemScope.AuctionStatusBannerItem(
    property: Property?,
    currentBids: List<Bid>,
    currentUser: User?,
) {
    CraftAuctionStatusBannerItem(property = property, currentBids = currentBids, currentUser = currentUser)
}

@Composable
private fun LazyItemScope.CraftAuctionStatusBannerItem(property: Property?, currentBids: List<Bid>, currentUser: User?) {
    // The property must be non-null here, or property!! throws; only the user's id is passed, and
    // it is null when nobody is signed in.
    AuctionStatusBanner(
        property = property!!,
        bids = currentBids,
        currentUserId = currentUser?.id,
        modifier = Modifier.padding(horizontal = 16.dp),
    )
}
