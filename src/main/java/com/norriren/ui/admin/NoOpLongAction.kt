package com.norriren.ui.admin

/**
 * A private function object taking a Long value and ignoring it.
 */
private object NoOpLongAction : (Long) -> Unit {

    override fun invoke(value: Long) {}
}
