/*
 * Returns a callback pushing Home; without launchSingleTop, repeated calls stack duplicates.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

fun NavigateHome(
    navController: NavHostController
): () -> Unit {
    return { navController.navigate(Screen.Home.route) }
}
