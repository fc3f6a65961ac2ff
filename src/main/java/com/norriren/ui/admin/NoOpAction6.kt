package com.norriren.ui.admin

/**
 * A private no-argument function object; invoking it changes nothing at all.
 */
private object NoOpAction6 : () -> Unit {

    override fun invoke() {}
}
