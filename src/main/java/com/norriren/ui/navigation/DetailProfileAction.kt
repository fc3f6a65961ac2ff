/*
 * Callback that pushes Profile as a new back-stack entry and pops nothing.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

internal class DetailProfileAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.Profile.route)
    }
}
