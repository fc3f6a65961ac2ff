/*
 * Callback that removes CreateProperty and then opens AgencyDashboard, so the stack [Home,
 * CreateProperty] becomes [Home, AgencyDashboard].
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

internal class CreatePropertyDashboardAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(
                Screen.AgencyDashboard.route,
                AgencyDashboardNavOptions
            )
    }
}
