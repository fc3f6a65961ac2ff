package com.norriren.ui.admin

/**
 * A private no-argument function object whose invoke body is empty.
 */
private object NoOpAction5 : () -> Unit {

    override fun invoke() {}
}
