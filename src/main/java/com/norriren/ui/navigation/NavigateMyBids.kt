/*
 * Returns a callback pushing MyBids; without launchSingleTop, repeated calls stack duplicates.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

fun NavigateMyBids(
    navController: NavHostController
): () -> Unit {
    return { navController.navigate(Screen.MyBids.route) }
}
