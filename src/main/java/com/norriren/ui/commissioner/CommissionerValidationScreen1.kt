package com.norriren.ui.commissioner

internal object CommissionerValidationScreen1 : () -> Unit
{
  // No-op callback; invoking it reads and changes no state.
  override fun invoke() {
  }
}
