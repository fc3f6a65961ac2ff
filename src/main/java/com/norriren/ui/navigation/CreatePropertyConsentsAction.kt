/*
 * Callback that pushes the Consents route on top and leaves earlier entries in place.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

internal class CreatePropertyConsentsAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.Consents.route)
    }
}
