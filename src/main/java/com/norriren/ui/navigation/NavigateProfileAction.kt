package com.norriren.ui.navigation

import androidx.navigation.NavHostController

/**
 * Action qui navigue vers le profil utilisateur.
 *
 * @param navController controleur utilise pour ouvrir Profile.
 */
internal class NavigateProfileAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Each call pushes a new Profile entry, even when Profile is already on top.
        navController.navigate(Screen.Profile.route)
    }
}
