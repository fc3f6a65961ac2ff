/*
 * Renders the property's terms and conditions as small body text with 12 dp padding, inside a
 * Column because invoke is a ColumnScope extension. The property is read from State during
 * composition, so the text recomposes when the property changes.
 */
package com.norriren.ui.registration

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norriren.data.models.Property

@Suppress("ktlint:standard:function-naming")
internal class AuctionRegisterScreenTerms(
    private val propertyState: State<Property?>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        val property by propertyState
        // If the property is still null, or it yields no terms, the fallback sentence is shown
        // instead.
        val terms = property?.termsAndConditions ?: "Aucune condition."
        Text(
            text = terms,
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier.padding(12.dp),
        )
    }
}
