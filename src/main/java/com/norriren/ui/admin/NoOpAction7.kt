package com.norriren.ui.admin

/**
 * A private no-argument function object that performs no work when called.
 */
private object NoOpAction7 : () -> Unit {

    override fun invoke() {}
}
