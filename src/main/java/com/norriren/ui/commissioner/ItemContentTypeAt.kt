package com.norriren.ui.commissioner

/**
 * Content type of the list item at an index, computed from the item itself: the bids list uses it
 * untyped (`ItemContentTypeAt<Any?>`), the validation list typed (`ItemContentTypeAt<AuctionValidationDTO>`).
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
