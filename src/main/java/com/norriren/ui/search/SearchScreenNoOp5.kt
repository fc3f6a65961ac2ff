/*
 * Supplies a zero-argument callback that ignores every call, doing nothing.
 */
package com.norriren.ui.search

object SearchScreenNoOp5 : () -> Unit {
    override fun invoke() = Unit
}
