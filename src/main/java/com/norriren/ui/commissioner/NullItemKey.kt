package com.norriren.ui.commissioner

/**
 * Default content type of the bids list items: always `null`.
 */
internal object NullItemKey : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? {
        // The item is ignored, so every item gets the same null value.
        return null
    }
}
