/*
 * A single shared no-argument callback that does nothing when invoked.
 */
package com.norriren.ui.profile

internal object ProfileScreenEmptyAction : () -> Unit {
    override fun invoke() {}
}
