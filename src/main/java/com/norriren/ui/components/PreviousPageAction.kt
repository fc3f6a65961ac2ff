/*
 * Action object that, each time it is called, launches a coroutine that animates the pager back
 * one page.
 */
package com.norriren.ui.components

import androidx.compose.foundation.pager.PagerState
import com.norriren.data.models.PropertyImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PreviousPageAction(private val coroutineScope: CoroutineScope, private val pagerState: PagerState, private val images: List<PropertyImage>) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // Wraps from the first page to the last one
            val prevIndex = (pagerState.currentPage - 1 + images.size) % images.size
            pagerState.animateScrollToPage(prevIndex)
        }
    }
}
