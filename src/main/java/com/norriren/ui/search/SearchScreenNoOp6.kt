/*
 * Supplies a zero-argument callback that performs no work when invoked.
 */
package com.norriren.ui.search

object SearchScreenNoOp6 : () -> Unit {
    override fun invoke() = Unit
}
