/*
 * Animates the pager one page forward, wrapping past the last page back to the first.
 */
package com.norriren.ui.components

import androidx.compose.foundation.pager.PagerState
import com.norriren.data.models.PropertyImage

internal suspend fun animateToNextPage(
    pagerState: PagerState,
    images: List<PropertyImage>
) {
    // With 5 images on page 4, (4 + 1) % 5 gives 0.
    val nextIndex = (pagerState.currentPage + 1) % images.size
    pagerState.animateScrollToPage(nextIndex)
}
