package com.norriren.ui.commissioner

/**
 * Content type of the list item at an index, computed from the item itself; typed by the list, so
 * it serves the bids and bidders lists of the auction detail and the validation list alike.
 */
internal class ItemContentTypeAt<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * The index must be within items; the content type comes from the element.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
