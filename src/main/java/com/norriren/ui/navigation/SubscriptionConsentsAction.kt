/*
 * Callback that pushes Consents from subscription management and leaves that screen underneath.
 */
package com.norriren.ui.navigation

import androidx.navigation.NavHostController

internal class SubscriptionConsentsAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.Consents.route)
    }
}
