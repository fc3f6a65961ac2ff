/*
 * Wraps the controller as a (Long) -> Unit that navigates to the property detail route built from
 * the given property id.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

/**
 * Navigation vers l'ecran de bien.
 */
internal class SearchPropertyDetailAction(
    private val navController: NavHostController
) : (Long) -> Unit {
    override fun invoke(propertyId: Long) {
        navController.navigate(Screen.PropertyDetail.createRoute(propertyId))
    }
}
