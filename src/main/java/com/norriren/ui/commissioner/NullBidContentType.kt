package com.norriren.ui.commissioner

/**
 * Default content type of the bids list items: always `null`.
 */
internal object NullBidContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        // The item is ignored, so every item gets the same null value.
        return null
    }
}
