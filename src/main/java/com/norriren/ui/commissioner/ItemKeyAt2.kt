package com.norriren.ui.commissioner

/**
 * Key of the bidders list item at an index, computed from the item itself.
 */
private class ItemKeyAt2(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * The index must lie within items; key receives the element itself.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
