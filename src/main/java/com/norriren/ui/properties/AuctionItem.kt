/*
 * Wraps the auction details of one property in a rounded, light-blue, full-width card for a lazy
 * list row. Callers build an instance with the current user, the property id, its state and the
 * two navigation callbacks, then invoke it inside a LazyListScope item block.
 */
package com.norriren.ui.properties

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.norriren.data.models.Property
import com.norriren.data.models.User
import com.norriren.ui.theme.Blue50

/**
 * Item content for a lazy list row. Every constructor value is passed unchanged to
 * PropertyDetailInfo, which fills the card.
 */
class AuctionItem(
    private val currentUser: User?,
    private val onNavigateToRegister: (Long) -> Unit,
    private val propertyId: Long,
    private val onNavigateToAuctionRoom: (Long) -> Unit,
    private val propertyState: State<Property?>,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // The 16dp padding is horizontal only, so vertical spacing between rows is left to the
        // surrounding list.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = Blue50,
            ),
            content = {
                PropertyDetailInfo(propertyState, currentUser, onNavigateToRegister, propertyId, onNavigateToAuctionRoom)
            },
        )
    }
}
