/*
 * Renders the agency card for a property held in Compose state, as a lazy list row.
 */
package com.norriren.ui.properties

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.norriren.data.models.Property
import com.norriren.ui.components.AgencyInfoCard

class AgencyInfoItem(
    private val propertyState: State<Property?>,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // The property must be loaded before this row composes: a null value makes the non-null
        // assertion throw a NullPointerException.
        val property = propertyState.value!!
        AgencyInfoCard(property = property)
    }
}
