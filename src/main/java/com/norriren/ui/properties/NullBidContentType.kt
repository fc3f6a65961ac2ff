/*
 * Returns null as the content type for every item given.
 */
package com.norriren.ui.properties

internal object NullBidContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
