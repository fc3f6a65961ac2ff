/*
 * String callback that ignores its argument and does nothing.
 */
package com.norriren.ui.properties

internal object NoOpStringAction : (String) -> Unit {
    override fun invoke(value: String) {}
}
