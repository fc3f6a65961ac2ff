package com.norriren.ui.navigation

import androidx.navigation.NavHostController

/**
 * Action reutilisable qui revient a l'ecran precedent.
 *
 * Elle retire simplement la destination actuelle de la pile de navigation.
 *
 * @param navController controleur de navigation sur lequel appliquer le retour.
 */
internal class PopBackStackAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // The Boolean result is ignored, and with nothing to pop the call leaves the stack
        // unchanged.
        navController.popBackStack()
    }
}
