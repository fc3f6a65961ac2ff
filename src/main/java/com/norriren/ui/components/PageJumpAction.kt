/*
 * Starts a coroutine in the given scope whose body is a PageJumpCoroutine built from the pager
 * state and image list.
 */
package com.norriren.ui.components

import androidx.compose.foundation.pager.PagerState
import com.norriren.data.models.PropertyImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PageJumpAction(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val images: List<PropertyImage>,
) : () -> Unit {
    override fun invoke() {
        // Returns at once; the page change runs later inside the launched coroutine.
        coroutineScope.launch(block = PageJumpCoroutine(pagerState, images))
    }
}
