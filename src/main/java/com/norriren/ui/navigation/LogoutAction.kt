package com.norriren.ui.navigation

/**
 * Action de deconnexion utilisee par le profil.
 *
 * Elle delegue a l'action de deconnexion fournie par le graphe de navigation.
 *
 * @param logoutAndGoToGuest callback de deconnexion deja prepare par l'application.
 */
internal class LogoutAction(
    private val logoutAndGoToGuest: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Only delegates, so any sign-out or guest navigation happens inside the callback.
        logoutAndGoToGuest()
    }
}
