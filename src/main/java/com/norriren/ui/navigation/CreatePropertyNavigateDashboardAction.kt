/*
 * Pushes AgencyDashboard without popping anything, so the current screen stays below it and Back
 * returns there.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

internal class CreatePropertyNavigateDashboardAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.AgencyDashboard.route)
    }
}
