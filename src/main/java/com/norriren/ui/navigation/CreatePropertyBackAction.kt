/*
 * Back callback that pops the top entry and ignores the Boolean that popBackStack returns.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

internal class CreatePropertyBackAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
