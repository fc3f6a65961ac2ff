/*
 * Animates the pager one page forward, wrapping to page 0 after the last; media must not be empty.
 */
package com.norriren.ui.components

import androidx.compose.foundation.pager.PagerState
import com.norriren.data.models.PropertyImage

internal suspend fun scrollToNextMedia(pagerState: PagerState, media: List<PropertyImage>) {
    val nextPage = (pagerState.currentPage + 1) % media.size
    pagerState.animateScrollToPage(nextPage)
}
