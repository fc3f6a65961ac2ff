/*
 * Singleton no-op callback: ignores the Long id and returns Unit.
 */
package com.norriren.ui.properties

internal object EmptyLongCallback2 : Function1<Long, Unit> {
    override fun invoke(id: Long) {
        return
    }
}
