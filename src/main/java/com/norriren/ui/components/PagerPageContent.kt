/*
 * Renders one pager page of a media gallery. A video entry with a non-blank resolved URL plays
 * inline, and every other entry shows a zoomable image. The image's two callbacks change pages
 * through the supplied coroutine scope, because animateScrollToPage suspends.
 */
package com.norriren.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.norriren.data.models.PropertyImage
import com.norriren.utils.ImageUrlResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PagerPageContent(private val images: List<PropertyImage>, private val pagerState: PagerState, private val coroutineScope: CoroutineScope) {
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        page: Int
    ) {
        // The page number indexes images directly, so the pager must not have more pages than
        // images has entries.
        val image = images[page]
        // A null resolved URL becomes an empty string. The video check rejects it, so that entry
        // falls through to the image branch.
        val imageUrl = ImageUrlResolver.resolve(image.imageUrl).orEmpty()
        if (isVideoMedia(image) && imageUrl.isNotBlank()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                InlineVideoPlayer(
                    imageUrl,
                    Modifier.fillMaxSize()
                )
            }
        } else {
            // Swipe callbacks: next page first, previous page second; neither wraps around
            ZoomableImage(
                imageUrl,
                Modifier.fillMaxSize(),
                {
                    // The bound is checked when the callback fires. With 4 images on page 3,
                    // nothing happens.
                    if (pagerState.currentPage < images.size - 1) {
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(pagerState.currentPage + 1)
                        }
                    }
                },
                {
                    // On page 0 nothing happens, unlike PreviousPageAction, which wraps to the
                    // last page.
                    if (pagerState.currentPage > 0) {
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(pagerState.currentPage - 1)
                        }
                    }
                }
            )
        }
    }
}
