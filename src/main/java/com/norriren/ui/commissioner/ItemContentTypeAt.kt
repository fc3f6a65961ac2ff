package com.norriren.ui.commissioner

/**
 * Content type of the bids list item at an index, computed from the item
 * itself.
 */
private class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * The index must be within items; the content type comes from the element.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
