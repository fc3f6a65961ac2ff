/*
 * A stateless callback object whose invocation does nothing and returns Unit.
 */
package com.norriren.ui.commissioner

internal object CommissionerNotificationsScreenCallback9 : () -> Unit {
    override fun invoke() { }
}
