/*
 * A swipe-left callback whose invocation has no effect.
 */
package com.norriren.ui.components

internal object ZoomableImageSwipeLeftNoOp : () -> Unit {
    override fun invoke() {
    }
}
