/*
 * Singleton no-argument function that ignores every call and simply returns Unit.
 */
package com.norriren.ui.commissioner

internal object CommissionerDashboardNoOp4 : () -> Unit {
    override fun invoke() = Unit
}
