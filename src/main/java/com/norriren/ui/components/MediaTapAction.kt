/*
 * Holds a page index and passes it to the click callback each time it is invoked.
 */
package com.norriren.ui.components

internal class MediaTapAction(
    private val onMediaClick: (Int) -> Unit,
    private val page: Int,
) : () -> Unit {
    override fun invoke() {
        onMediaClick(page)
    }
}
