/*
 * Singleton no-argument function object that does nothing when invoked, returning Unit.
 */
package com.norriren.ui.commissioner

internal object CommissionerDashboardNoOp1 : () -> Unit {
    override fun invoke() = Unit
}
