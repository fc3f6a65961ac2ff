/*
 * Returns a callback pushing Profile; without launchSingleTop, repeated calls stack duplicates.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

fun NavigateProfile(
    navController: NavHostController
): () -> Unit {
    return { navController.navigate(Screen.Profile.route) }
}
