/*
 * Supplies a zero-argument callback whose invocation has no effect at all.
 */
package com.norriren.ui.search

object SearchScreenNoOp3 : () -> Unit {
    override fun invoke() = Unit
}
