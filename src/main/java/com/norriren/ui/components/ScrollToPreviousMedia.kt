/*
 * Animates the pager one page back, wrapping from page 0 to the last page.
 */
package com.norriren.ui.components

import androidx.compose.foundation.pager.PagerState
import com.norriren.data.models.PropertyImage

internal suspend fun scrollToPreviousMedia(pagerState: PagerState, media: List<PropertyImage>) {
    // Adding size keeps the dividend from going negative: page 0 of 4 gives (0 - 1 + 4) % 4 = 3.
    val previousPage = (pagerState.currentPage - 1 + media.size) % media.size
    pagerState.animateScrollToPage(previousPage)
}
