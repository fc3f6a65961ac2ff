/*
 * Callback that pushes Home above the current entry instead of clearing back to it.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

internal class DetailHomeAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.Home.route)
    }
}
