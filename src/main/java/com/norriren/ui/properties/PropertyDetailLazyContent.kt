package com.norriren.ui.properties

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKt
import com.norriren.data.models.Bid
import com.norriren.data.models.Property
import com.norriren.data.models.User
import com.norriren.ui.viewmodel.PropertyDetailViewModel

/**
 * Supplies the rows of the property detail list in a fixed order: images, info, actions, auction,
 * description, then the optional agency and bids rows.
 */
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
    val dirty: Int,
    val onNavigateToAuctionRoom: (Long) -> Unit,
) : Function1<LazyListScope, Unit> {
    /**
     * Rows appear in the order they are added here. Each row gets the shared state holders, not
     * values, so it reads the current data when it composes.
     */
    override fun invoke(scope: LazyListScope) {
        val lazyColumn = scope
        lazyColumn.item(
            content =
                ComposableLambdaKt.composableLambdaInstance(
                    324190889,
                    true,
                    PropertyImagesContent(
                        selectedImageIndexState = selectedImageIndexState,
                        showImageGalleryState = showImageGalleryState,
                        propertyState = propertyState,
                    ),
                ),
        )
        lazyColumn.item(
            content =
                ComposableLambdaKt.composableLambdaInstance(
                    1406789728,
                    true,
                    PropertyInfoContent(
                        currentUser = currentUser,
                        propertyState = propertyState,
                        bidsState = bidsState,
                    ),
                ),
        )
        lazyColumn.item(
            content =
                ComposableLambdaKt.composableLambdaInstance(
                    819327457,
                    true,
                    PropertyActionsContent(
                        currentUser = currentUser,
                        propertyState = propertyState,
                        viewModel = viewModel,
                        propertyId = propertyId,
                        isFavoriteState = isFavoriteState,
                        context = context,
                    ),
                ),
        )
        lazyColumn.item(
            content =
                ComposableLambdaKt.composableLambdaInstance(
                    231865186,
                    true,
                    PropertyAuctionContent(
                        currentUser = currentUser,
                        onNavigateToRegister = onNavigateToRegister,
                        propertyId = propertyId,
                        dirty = dirty,
                        onNavigateToAuctionRoom = onNavigateToAuctionRoom,
                        propertyState = propertyState,
                    ),
                ),
        )
        lazyColumn.item(
            content =
                ComposableLambdaKt.composableLambdaInstance(
                    -355597085,
                    true,
                    PropertyDescriptionContent(propertyState = propertyState),
                ),
        )
        // The state value is read once while the rows are built. A null value throws
        // IllegalStateException.
        val property = propertyState.value
        checkNotNull(property)
        // L'agence n'est affichée que si un identifiant ou un nom d'agence est connu
        val agencyProperty: Property? =
            if (property.agencyId != null) {
                property
            } else {
                val reloadedProperty = propertyState.value
                checkNotNull(reloadedProperty)
                if (reloadedProperty.agencyName != null) {
                    reloadedProperty
                } else {
                    null
                }
            }
        // The agency row is only added when agencyId or agencyName is set. Once added, the row
        // reads propertyState itself.
        if (agencyProperty != null) {
            lazyColumn.item(
                content =
                    ComposableLambdaKt.composableLambdaInstance(
                        1033070724,
                        true,
                        PropertyAgencyContent(propertyState = propertyState),
                    ),
            )
        }
        // The bids row is only added for a non-null currentUser. Without a user the list ends
        // after the description or agency row.
        val user = currentUser
        user?.let {
            lazyColumn.item(
                content =
                    ComposableLambdaKt.composableLambdaInstance(
                        -259488901,
                        true,
                        PropertyBidsContent(bidsState = bidsState),
                    ),
            )
        }
    }
}
