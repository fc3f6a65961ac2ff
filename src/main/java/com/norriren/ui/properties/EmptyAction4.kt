/*
 * Singleton no-op action: invoking it does nothing and returns Unit.
 */
package com.norriren.ui.properties

internal object EmptyAction4 : Function0<Unit> {
    override fun invoke() {
        return
    }
}
