/*
 * Shared, stateless callback that does nothing, for places that need a () -> Unit.
 */
package com.norriren.ui.commissioner

internal object ValidationDashboardNoOp : () -> Unit
{
  override fun invoke() {
  }
}
