/*
 * Wires GuestPropertiesScreen to the navigation controller: login and property detail are pushed
 * onto the back stack, while back navigates to Home. guestPropertiesScreen builds this lambda and
 * invokes it right away in the current scope.
 */
package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norriren.ui.guest.GuestPropertiesScreen

fun GuestPropertiesComposable(navController: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    return {
        GuestPropertiesScreen(
            onNavigateToLogin = { navController.navigate(Screen.Login.route) },
            onNavigateToPropertyDetail = { propertyId ->
                navController.navigate(Screen.PropertyDetail.createRoute(propertyId))
            },
            onNavigateBack = {
                navController.navigate(Screen.Home.route) {
                    // launchSingleTop keeps a second Home copy from being stacked when Home is
                    // already on top.
                    launchSingleTop = true
                }
            }
        )
    }
}

/** Destination "guest_properties" du graphe. */
@Composable
internal fun AnimatedContentScope.guestPropertiesScreen(navController: NavHostController) =
    GuestPropertiesComposable(navController)(this, currentEntry())
