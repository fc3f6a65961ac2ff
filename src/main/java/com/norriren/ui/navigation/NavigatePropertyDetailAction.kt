/*
 * Holds a nav controller and, when invoked with a property id, navigates to that property's detail
 * route.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

internal class NavigatePropertyDetailAction(
    private val navController: NavHostController
) : (Long) -> Unit {
    override fun invoke(propertyId: Long) {
        navController.navigate(Screen.PropertyDetail.createRoute(propertyId))
    }
}
