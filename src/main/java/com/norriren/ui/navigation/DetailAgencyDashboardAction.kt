/*
 * Pushes AgencyDashboard with no popUpTo options, so the calling screen stays underneath it.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

internal class DetailAgencyDashboardAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.AgencyDashboard.route)
    }
}
