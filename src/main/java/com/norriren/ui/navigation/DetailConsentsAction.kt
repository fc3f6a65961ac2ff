/*
 * Callback that pushes Consents onto the stack above the current entry.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

internal class DetailConsentsAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.Consents.route)
    }
}
