/*
 * Draws the bid at the given list index followed by a divider, as one lazy list row.
 */
package com.norriren.ui.properties

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import com.norriren.data.models.Bid

internal class BidItemContent(
    private val items: List<Bid>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        BidItem(items[index])
        HorizontalDivider()
    }
}
