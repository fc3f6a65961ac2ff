/*
 * Adapts a per-bid content-type function to a lookup by list index.
 */
package com.norriren.ui.properties

import com.norriren.data.models.Bid

internal class BidContentTypeAt(
    private val contentType: (Bid) -> Any?,
    private val items: List<Bid>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
