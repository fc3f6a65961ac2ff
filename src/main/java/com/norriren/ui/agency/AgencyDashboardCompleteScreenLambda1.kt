/*
 * Defines a private no-argument function object whose invoke does nothing.
 */
package com.norriren.ui.agency

private object AgencyDashboardCompleteScreenLambda1 : Function0<Unit> { override fun invoke() {} }
