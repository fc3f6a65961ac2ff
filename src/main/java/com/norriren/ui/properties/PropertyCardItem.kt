/*
 * Shows a property's detail column inside a full-width, rounded card for a lazy list row. The
 * constructor takes the property's Compose State, and invoking the instance inside a LazyListScope
 * item block draws the card.
 */
package com.norriren.ui.properties

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.norriren.data.models.Property

/**
 * Full-width list card around PropertyDetailColumnContent. Its 16dp padding applies on all sides, unlike
 * AuctionItem's horizontal-only padding.
 */
class PropertyCardItem(
    private val propertyState: State<Property?>,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // The State holder itself goes to PropertyDetailColumnContent, rather than a value read
        // here.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            shape = RoundedCornerShape(16.dp),
            content = { PropertyDetailColumnContent(propertyState) },
        )
    }
}
