/*
 * Callback that pushes the Profile route onto the back stack and keeps all prior entries.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

internal class CreatePropertyProfileAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.Profile.route)
    }
}
