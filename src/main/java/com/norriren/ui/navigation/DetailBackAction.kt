/*
 * Pops the top back-stack entry and discards the Boolean that popBackStack returns.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

internal class DetailBackAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
