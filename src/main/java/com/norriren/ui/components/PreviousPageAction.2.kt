package com.norriren.ui.components

import androidx.compose.foundation.pager.PagerState
import com.norriren.data.models.PropertyImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PreviousPageAction(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val images: List<PropertyImage>,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // Adding images.size keeps the value non-negative, so page 0 wraps to the last page:
            // size 5 gives 4.
            val previousPage = (pagerState.currentPage - 1 + images.size) % images.size
            pagerState.animateScrollToPage(previousPage)
        }
    }
}
