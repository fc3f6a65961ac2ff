/*
 * Binds the consents destination to its screen through shared back, home and property-detail
 * actions.
 */
package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.norriren.ui.consents.ConsentsScreen

/** Destination "consents" du graphe ; son accueil retire Consents de la pile. */
@Composable
internal fun AnimatedContentScope.consentsScreen(navController: NavHostController) {
    // Back and property clicks use the same action classes as the my-bids destination, so both
    // screens move alike.
    ConsentsScreen(
        onNavigateBack = PopBackAction(navController),
        onNavigateToHome = NavigateHomeAction(navController, popConsents = true),
        onPropertyClick = NavigateToPropertyAction(navController),
    )
}
