/*
 * Singleton no-op action: invoking it does nothing and returns Unit.
 */
package com.norriren.ui.properties

internal object EmptyAction6 : Function0<Unit> {
    override fun invoke() {
        return
    }
}
