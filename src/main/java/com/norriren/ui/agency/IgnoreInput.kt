/*
 * Shared no-op text-change handler: any string passed in is discarded.
 */
package com.norriren.ui.agency

internal object IgnoreInput : (String) -> Unit {
    override fun invoke(value: String) {
    }
}
