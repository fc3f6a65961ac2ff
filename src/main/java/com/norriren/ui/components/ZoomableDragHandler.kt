/*
 * Handles drags on a zoomable image by updating shared Compose state. At scale 1 or below, it sums
 * horizontal movement until the total passes 50 either way, then fires a swipe callback and resets
 * the total. Above scale 1, it pans the image offsets instead, each clamped to ±500.
 */
package com.norriren.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

internal class ZoomableDragHandler(
    private val onSwipeRight: () -> Unit,
    private val onSwipeLeft: () -> Unit,
    private val scale: MutableState<Float>,
    private val lastDragX: MutableState<Float>,
    private val offsetX: MutableState<Float>,
    private val offsetY: MutableState<Float>,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        // Unzoomed: horizontal drags accumulate into a swipe; zoomed: drags pan the image within bounds.
        if (scale.value <= 1f) {
            lastDragX.value = lastDragX.value + dragAmount.x
            // Drags of 30 then 25 add up to 55, so onSwipeRight fires; positive x means the drag
            // moved right.
            if (lastDragX.value > 50f) {
                onSwipeRight()
                lastDragX.value = 0f
            } else if (lastDragX.value < -50f) {
                onSwipeLeft()
                lastDragX.value = 0f
            }
        } else {
            // Each axis is clamped on its own, so X stopping at 500 does not stop Y from moving.
            offsetX.value = (offsetX.value + dragAmount.x).coerceIn(-500f, 500f)
            offsetY.value = (offsetY.value + dragAmount.y).coerceIn(-500f, 500f)
        }
    }
}
