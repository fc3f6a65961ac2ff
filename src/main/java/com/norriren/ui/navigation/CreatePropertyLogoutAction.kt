/*
 * Wraps the logout-and-go-to-guest function passed in from outside as a callback object.
 */
package com.norriren.ui.navigation

internal class CreatePropertyLogoutAction(
    private val logoutAndGoToGuest: () -> Unit
) : () -> Unit {
    override fun invoke() {
        logoutAndGoToGuest()
    }
}
