/*
 * Shared no-argument callback that does nothing when it is invoked.
 */
package com.norriren.ui.admin

internal data object EmptyAction : () -> Unit {
    override fun invoke() {}
}
