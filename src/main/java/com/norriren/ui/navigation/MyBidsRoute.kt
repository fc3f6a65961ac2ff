/*
 * Binds the my-bids destination to its screen, reusing the back and property actions that the
 * consents destination also uses.
 */
package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.norriren.ui.bids.MyBidsScreen

/** Destination "my_bids" du graphe. */
@Composable
internal fun AnimatedContentScope.myBidsScreen(navController: NavHostController) {
    MyBidsScreen(onNavigateBack = PopBackAction(navController), onPropertyClick = NavigateToPropertyAction(navController))
}
