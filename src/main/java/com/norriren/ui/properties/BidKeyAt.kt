/*
 * Adapts a per-bid key function to a lookup by list index.
 */
package com.norriren.ui.properties

import com.norriren.data.models.Bid

internal class BidKeyAt(
    private val key: (Bid) -> Any,
    private val items: List<Bid>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
