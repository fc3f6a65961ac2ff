/*
 * Does the same as DetailBackAction: it pops the top entry and ignores the result.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

internal class DetailCloseAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
