package com.norriren.ui.properties

/**
 * No-op Long callback: it ignores its argument and returns immediately.
 */
internal object EmptyLongCallback8 : Function1<Long, Unit> {
    override fun invoke(p1: Long) {
        return
    }
}
