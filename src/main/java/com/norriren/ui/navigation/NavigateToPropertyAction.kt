/*
 * Opens a property's detail screen, building the route from the given property id with
 * Screen.PropertyDetail.createRoute.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

class NavigateToPropertyAction(private val navController: NavHostController) : Function1<Long, Unit> {
  override operator fun invoke(propertyId: Long) {
    navController.navigate(Screen.PropertyDetail.createRoute(propertyId))
  }
}
