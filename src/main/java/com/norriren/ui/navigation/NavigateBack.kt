/*
 * Returns a callback that pops the current destination, discarding popBackStack's Boolean result.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

fun NavigateBack(
    navController: NavHostController
): () -> Unit {
    return { navController.popBackStack() }
}
