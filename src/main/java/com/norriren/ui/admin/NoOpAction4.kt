package com.norriren.ui.admin

/**
 * A private no-argument function object that does nothing when invoked.
 */
private object NoOpAction4 : () -> Unit {

    override fun invoke() {}
}
