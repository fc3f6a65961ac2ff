/*
 * Navigates to home and pops the back stack through the search entry, search included, so back
 * skips search.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

internal class HomeNavigation(
    private val navController: NavHostController
) : Function0<Unit> {

    override fun invoke() {
        navController.navigate(Screen.Home.route) {
            // Inclusive also removes the search entry itself, not just the entries above it.
            popUpTo(Screen.Search.route) { inclusive = true }
        }
    }

}
