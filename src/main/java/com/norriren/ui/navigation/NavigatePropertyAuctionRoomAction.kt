package com.norriren.ui.navigation

import androidx.navigation.NavHostController

/**
 * Action qui ouvre la salle d'encheres d'un bien precis.
 *
 * Elle recoit l'identifiant du bien, construit la route correspondante
 * avec `Screen.PropertyAuctionRoom.createRoute`, puis navigue vers cette destination.
 *
 * @param navController controleur utilise pour ouvrir la salle d'encheres du bien.
 */
internal class NavigatePropertyAuctionRoomAction(
    private val navController: NavHostController
) : (Long) -> Unit {
    override fun invoke(propertyId: Long) {
        // The id goes to createRoute unchecked, and each call pushes a new room entry, even for
        // the same id.
        navController.navigate(Screen.PropertyAuctionRoom.createRoute(propertyId))
    }
}
