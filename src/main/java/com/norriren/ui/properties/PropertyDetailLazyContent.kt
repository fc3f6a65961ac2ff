/*
 * Fills a lazy list with the property detail sections, acting as a LazyListScope callback. Item
 * lambdas read the State fields when they compose, and the gallery writes the selected index and
 * gallery visibility back into the caller's MutableState. Gallery, auction banner, header, auction
 * and property card are always added in that order. Agency info and bid history are added only
 * when their conditions hold at the moment invoke runs.
 */
package com.norriren.ui.properties

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.norriren.data.models.Bid
import com.norriren.data.models.Property
import com.norriren.data.models.User
import com.norriren.ui.viewmodel.PropertyDetailViewModel

class PropertyDetailLazyContent(
    val currentUser: User?,
    val selectedImageIndexState: MutableState<Int>,
    val showImageGalleryState: MutableState<Boolean>,
    val propertyState: State<Property>,
    val bidsState: State<List<Bid>>,
    val viewModel: PropertyDetailViewModel,
    val propertyId: Long,
    val isFavoriteState: State<Boolean>,
    val context: Context,
    val onNavigateToRegister: (Long) -> Unit,
    val onNavigateToAuctionRoom: (Long) -> Unit,
) : Function1<LazyListScope, Unit> {
    /**
     * Items appear on screen in the order they are added below.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // Null images become an empty list. Selecting an image stores its index, and view-all sets
        // the gallery flag to true.
        lazyColumn.item(
            content = {
                PropertyImageGalleryImproved(
                    images = propertyState.value.images ?: emptyList(),
                    selectedIndex = selectedImageIndexState.value,
                    onImageSelected = { selectedImageIndexState.value = it },
                    onViewAllClick = { showImageGalleryState.value = true },
                    propertyTitle = propertyState.value.title,
                )
            },
        )
        lazyColumn.item(
            content = {
                AuctionStatusBannerItem(
                    property = propertyState.value,
                    currentBids = bidsState.value,
                    currentUser = currentUser,
                )
            },
        )
        lazyColumn.item(
            content = {
                PropertyDetailHeaderItem(
                    currentUser = currentUser,
                    property = propertyState.value,
                    viewModel = viewModel,
                    propertyId = propertyId,
                    isFavorite = isFavoriteState.value,
                    context = context,
                )
            },
        )
        // AuctionItem and the later item builders are LazyItemScope callbacks, so each is built
        // and immediately invoked with the item's scope.
        lazyColumn.item(
            content = {
                AuctionItem(
                    currentUser = currentUser,
                    onNavigateToRegister = onNavigateToRegister,
                    propertyId = propertyId,
                    onNavigateToAuctionRoom = onNavigateToAuctionRoom,
                    propertyState = propertyState,
                )(this)
            },
        )
        lazyColumn.item(
            content = {
                PropertyCardItem(propertyState = propertyState)(this)
            },
        )
        // The property is read once here to decide which optional items to add.
        val property = propertyState.value
        checkNotNull(property)
        // L'agence n'est affichée que si un identifiant ou un nom d'agence est connu
        val agencyProperty: Property? =
            if (property.agencyId != null) {
                property
            } else {
                // Without an agency id, the agency name decides: id null with name set adds the
                // item, and both null adds nothing.
                val reloadedProperty = propertyState.value
                checkNotNull(reloadedProperty)
                if (reloadedProperty.agencyName != null) {
                    reloadedProperty
                } else {
                    null
                }
            }
        // The item itself reads propertyState, so later changes to the agency data reach it.
        if (agencyProperty != null) {
            lazyColumn.item(
                content = {
                    AgencyInfoItem(propertyState = propertyState)(this)
                },
            )
        }
        // Bid history needs a non-null currentUser, and it is given the whole bids State so it
        // always reads the latest list.
        currentUser?.let {
            lazyColumn.item(
                content = {
                    BidHistoryItem(bids = bidsState)(this)
                },
            )
        }
    }
}
