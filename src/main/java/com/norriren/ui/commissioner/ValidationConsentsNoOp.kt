/*
 * Shared callback object whose invocation has no effect.
 */
package com.norriren.ui.commissioner

internal object ValidationConsentsNoOp : () -> Unit {
    override fun invoke() {}
}
