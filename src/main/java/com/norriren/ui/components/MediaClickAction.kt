/*
 * Calls the stored click callback with the page index fixed at construction.
 */
package com.norriren.ui.components

internal class MediaClickAction(
    private val onMediaClick: (Int) -> Unit,
    private val page: Int,
) : () -> Unit {
    override fun invoke() {
        onMediaClick(page)
    }
}
