package com.norriren.ui.navigation

import androidx.navigation.NavHostController

internal class NavigateHomeAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.Home.route) {
            // Consents and everything above it are removed, so Back from Home cannot return there.
            popUpTo(Screen.Consents.route) { inclusive = true }
        }
    }
}
