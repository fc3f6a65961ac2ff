/*
 * Defines a private function object taking a Long that ignores its value.
 */
package com.norriren.ui.agency

private object AgencyDashboardCompleteScreenLambda10 : Function1<Long, Unit> { override fun invoke(value: Long) {} }
