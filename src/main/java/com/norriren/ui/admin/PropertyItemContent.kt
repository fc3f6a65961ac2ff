/*
 * Renders the property at a given list index as an admin card, with a click action that pairs the
 * property with the onPropertyClick callback.
 */
package com.norriren.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.norriren.data.models.Property

class PropertyItemContent(
    private val items: List<Property>,
    private val onPropertyClick: (Long) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val property = items[index]

        // A new action is built on each composition, because nothing here remembers it.
        val action =
            PropertyClickAction(
                property,
                onPropertyClick
            )

        PropertyAdminCard(
            property = property,
            onClick = action
        )
    }
}
