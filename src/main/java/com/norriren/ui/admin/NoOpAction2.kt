package com.norriren.ui.admin

/**
 * A private no-argument function object whose invocation does nothing at all.
 */
private object NoOpAction2 : () -> Unit {

    override fun invoke() {}
}
