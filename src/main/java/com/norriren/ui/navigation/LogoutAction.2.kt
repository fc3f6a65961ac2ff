package com.norriren.ui.navigation

class LogoutAction(private val logoutAndGoToGuest: () -> Unit) : Function0<Unit> {
  override operator fun invoke() {
    // Only forwards the callback; wrapping it lets the route remember one instance.
    logoutAndGoToGuest()
  }
}
