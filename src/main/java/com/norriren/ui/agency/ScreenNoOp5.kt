/*
 * A stateless singleton callback that does nothing when invoked.
 */
package com.norriren.ui.agency

object ScreenNoOp5 : Function0<Unit> {
    override fun invoke() = Unit
}
