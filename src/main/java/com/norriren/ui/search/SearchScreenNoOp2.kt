/*
 * Supplies a zero-argument callback that does nothing when invoked.
 */
package com.norriren.ui.search

object SearchScreenNoOp2 : () -> Unit {
    override fun invoke() = Unit
}
