/*
 * Builds the favorites destination: favoritesScreen creates a FavoritesRoute for the current back
 * stack entry, and the route wires FavoritesScreen to callbacks that open a property, go back, go
 * home or show bids.
 */
package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norriren.ui.favorites.FavoritesScreen

class FavoritesRoute(private val navController: NavHostController) {
  @Composable
  operator fun invoke(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
  ) {
    // Going home uses NavigateHomeFromFavoritesAction, which removes Favorites from the back stack
    // instead of leaving it beneath Home.
    FavoritesScreen(NavigateToPropertyAction(navController), PopBackAction(navController), NavigateHomeFromFavoritesAction(navController), NavigateMyBidsAction(navController))
  }
}

/** Destination "favorites" du graphe. */
@Composable
internal fun AnimatedContentScope.favoritesScreen(navController: NavHostController) = FavoritesRoute(navController)(this, currentEntry())
