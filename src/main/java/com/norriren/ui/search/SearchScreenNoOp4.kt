/*
 * Supplies a zero-argument callback that just returns Unit when called.
 */
package com.norriren.ui.search

object SearchScreenNoOp4 : () -> Unit {
    override fun invoke() = Unit
}
