package com.norriren.ui.navigation

import androidx.navigation.NavHostController

/**
 * Action qui ouvre l'ecran de modification du profil.
 *
 * @param navController controleur utilise pour ouvrir EditProfile.
 */
internal class NavigateEditProfileAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.EditProfile.route)
    }
}
