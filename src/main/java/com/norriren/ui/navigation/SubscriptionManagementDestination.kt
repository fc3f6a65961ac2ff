package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.norriren.ui.agency.SubscriptionManagementScreen

/**
 * Body of the subscription management destination; p3 is the Composer and p4 the change flags
 * passed to tracing.
 */
internal class SubscriptionManagementDestination(
    private val logoutAndGoToGuest: () -> Unit,
    private val navController: NavHostController
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry, p3: Composer, p4: Int) {
        if (isTraceInProgress()) {
            traceEventStart(210962598, p4, -1, "com.norriren.ui.navigation.NavGraph.<anonymous>.<anonymous> (NavGraph.kt:525)")
        }
        // Back and close behave identically; each pops only the top entry.
        val onSubBack: () -> Unit = {
            navController.popBackStack()
        }
        val onSubClose: () -> Unit = {
            navController.popBackStack()
        }
        // Menu targets push a new entry onto the stack without popping anything first.
        val onSubHome: () -> Unit = {
            navController.navigate(Screen.Home.route)
        }
        val onSubProfile: () -> Unit = {
            navController.navigate(Screen.Profile.route)
        }
        val onSubDashboard: () -> Unit = {
            navController.navigate(Screen.AgencyDashboard.route)
        }
        val onSubFavorites: () -> Unit = {
            navController.navigate(Screen.Favorites.route)
        }
        // Built anew on every recomposition, unlike the remembered logout callback below.
        val onSubConsents = SubscriptionConsentsAction(navController)
        val logoutAndGoToGuest = this.logoutAndGoToGuest
        // Remembered logout callback, recreated only when logoutAndGoToGuest changes
        p3.startReplaceableGroup(1157296644)
        sourceInformation(p3, "CC(remember)P(1):Composables.kt#9igjgp")
        // True when the captured callback differs from the one seen in the previous composition.
        val changed = p3.changed(logoutAndGoToGuest)
        var onSubLogout = p3.rememberedValue()
        // Composer.Empty means nothing is stored in this group yet, so the callback is created.
        if (changed || onSubLogout === Composer.Empty) {
            onSubLogout = SubscriptionLogoutAction(logoutAndGoToGuest)
            p3.updateRememberedValue(onSubLogout)
        }
        p3.endReplaceableGroup()
        // rememberedValue returns Any?, so the stored callback must be cast back.
        @Suppress("UNCHECKED_CAST")
        SubscriptionManagementScreen(
            onBack = onSubBack,
            onClose = onSubClose,
            onHome = onSubHome,
            onProfile = onSubProfile,
            onDashboard = onSubDashboard,
            onFavorites = onSubFavorites,
            onConsents = onSubConsents,
            onLogout = onSubLogout as () -> Unit,
            modifier = null,
            composer = p3,
            changed = 0,
            changed1 = 256
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
