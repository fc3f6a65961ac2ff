package com.norriren.ui.navigation

import androidx.navigation.NavHostController

internal class PopBackStackAction(
    private val navController: NavHostController
) : () -> Unit {
    /**
     * The popBackStack result is ignored, so nothing happens on an empty stack.
     */
    override fun invoke() {
        navController.popBackStack()
    }
}
