/*
 * Draws a bold medium-sized title inside a lazy list item, labelled with how many properties are
 * in the list it was built with.
 */
package com.norriren.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.norriren.data.models.Property

internal class PropertiesHeader(
    private val filteredProperties: List<Property>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The count comes from the list passed to the constructor, so an empty list shows "(0)".
        Text(
            "Annonces (${filteredProperties.size})",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
        )
    }
}
