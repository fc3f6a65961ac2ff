package com.norriren.ui.commissioner

/**
 * Key of the list item at an index, computed from the item itself; typed by the list, so it
 * serves untyped lists (`ItemKeyAt<Any?, Any?>`) and the validation list (`ItemKeyAt<AuctionValidationDTO, Any>`).
 */
internal class ItemKeyAt<T, K>(
    private val key: (T) -> K,
    private val items: List<T>,
) : (Int) -> K {
    /**
     * The index must be within items; the key function sees the item, not the index.
     */
    override fun invoke(index: Int): K = key(items[index])
}
