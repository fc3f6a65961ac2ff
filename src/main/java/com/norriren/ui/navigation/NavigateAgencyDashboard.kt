/*
 * Returns a callback that pushes the agency dashboard route on each invocation.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

fun NavigateAgencyDashboard(
    navController: NavHostController
): () -> Unit {
    return { navController.navigate(Screen.AgencyDashboard.route) }
}
