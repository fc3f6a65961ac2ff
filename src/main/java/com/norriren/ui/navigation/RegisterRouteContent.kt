package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.norriren.ui.auth.RegisterScreen

/**
 * Register destination content. Success pushes Home on top, back returns to the screen below,
 * and the login link pushes Login above Register.
 */
private class RegisterRouteContent(
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        RegisterScreen(
            onRegisterSuccess = { navController.navigate(Screen.Home.route) },
            onNavigateToLogin = { navController.navigate(Screen.Login.route) },
            onNavigateBack = { navController.popBackStack() }
        )
    }

}

/** Destination "register" du graphe. */
@Composable
internal fun AnimatedContentScope.registerScreen(navController: NavHostController) =
    RegisterRouteContent(navController)(this, currentEntry())
