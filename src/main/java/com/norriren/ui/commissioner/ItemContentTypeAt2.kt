package com.norriren.ui.commissioner

/**
 * Content type of the bidders list item at an index, computed from the item
 * itself.
 */
private class ItemContentTypeAt2(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * The index must lie within items; contentType receives the element itself.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
