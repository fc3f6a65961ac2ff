package com.norriren.ui.commissioner

/**
 * Default content type of the bidders list items: always `null`.
 */
internal object NullItemContentType : Function1<Any?, Nothing?> {
    /**
     * Every item maps to null, so all items share one content type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
