/*
 * A swipe-right callback whose invocation has no effect.
 */
package com.norriren.ui.components

internal object ZoomableImageSwipeRightNoOp : () -> Unit {
    override fun invoke() {
    }
}
