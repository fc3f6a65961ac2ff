/*
 * Zeroes the shared accumulated horizontal drag, ignoring the offset it receives, so the next
 * swipe counts from zero.
 */
package com.norriren.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class LastDragXReset(private val lastDragX: MutableState<Float>) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        lastDragX.value = 0f
    }
}
