package com.norriren.ui.commissioner

/**
 * Key of the bids list item at an index, computed from the item itself.
 */
private class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * The index must be within items; the key function sees the item, not the index.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
