/*
 * Moves the pager to the next image with an animation in a new coroutine, wrapping from the last
 * page back to the first.
 */
package com.norriren.ui.components

import androidx.compose.foundation.pager.PagerState
import com.norriren.data.models.PropertyImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class NextPageAction(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val images: List<PropertyImage>,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // For 3 images on page 2, (2 + 1) % 3 = 0; an empty list makes the modulo throw.
            val nextPage = (pagerState.currentPage + 1) % images.size
            pagerState.animateScrollToPage(nextPage)
        }
    }
}
