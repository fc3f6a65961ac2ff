package com.norriren.ui.admin

/**
 * A private no-argument function object; calling it has no effect whatsoever.
 */
private object NoOpAction3 : () -> Unit {

    override fun invoke() {}
}
