/*
 * Builds the detail route from the property id and pushes it above the current entry on the back
 * stack.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

private class PropertyDetailNavigation(
    private val navController: NavHostController
) : Function1<Long, Unit> {

    override fun invoke(propertyId: Long) {
        navController.navigate(Screen.PropertyDetail.createRoute(propertyId))
    }

}
