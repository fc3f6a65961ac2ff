/*
 * A singleton function object whose invoke body is intentionally left empty.
 */
package com.norriren.ui.profile

private object NoOpCallback6 : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
