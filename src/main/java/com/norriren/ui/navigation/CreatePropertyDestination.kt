package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.norriren.ui.agency.CreateEditPropertyScreen

/**
 * Body of the create-property destination; it passes a null propertyId to the shared create/edit
 * screen.
 */
internal class CreatePropertyDestination(
    private val logoutAndGoToGuest: () -> Unit,
    private val navController: NavHostController
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry, p3: Composer, p4: Int) {
        if (isTraceInProgress()) {
            traceEventStart(1833248848, p4, -1, "com.norriren.ui.navigation.NavGraph.<anonymous>.<anonymous> (NavGraph.kt:554)")
        }
        val onBack = CreatePropertyBackAction(navController)
        // Unlike onSubDashboard, this removes CreateProperty from the stack before opening the
        // dashboard.
        val onDashboardFromCreate = CreatePropertyDashboardAction(navController)
        // These menu actions push onto the stack and keep the create screen beneath.
        val onSubHome = CreatePropertyHomeAction(navController)
        val onSubProfile = CreatePropertyProfileAction(navController)
        val onSubDashboard = CreatePropertyNavigateDashboardAction(navController)
        val onSubFavorites = CreatePropertyFavoritesAction(navController)
        val onSubMyBids = CreatePropertyMyBidsAction(navController)
        val onSubConsents = CreatePropertyConsentsAction(navController)
        val logoutAndGoToGuest = this.logoutAndGoToGuest
        // Remembered logout callback, recreated only when logoutAndGoToGuest changes
        p3.startReplaceableGroup(1157296644)
        sourceInformation(p3, "CC(remember)P(1):Composables.kt#9igjgp")
        // True when the captured callback differs from the one seen in the previous composition.
        val changed = p3.changed(logoutAndGoToGuest)
        var onSubLogout = p3.rememberedValue()
        // Composer.Empty means nothing is stored in this group yet, so the callback is created.
        if (changed || onSubLogout === Composer.Empty) {
            onSubLogout = CreatePropertyLogoutAction(logoutAndGoToGuest)
            p3.updateRememberedValue(onSubLogout)
        }
        p3.endReplaceableGroup()
        // rememberedValue returns Any?, so the stored callback must be cast back.
        @Suppress("UNCHECKED_CAST")
        CreateEditPropertyScreen(
            propertyId = null,
            onBack = onBack,
            onDashboardFromCreate = onDashboardFromCreate,
            onHome = onSubHome,
            onProfile = onSubProfile,
            onDashboard = onSubDashboard,
            onFavorites = onSubFavorites,
            onMyBids = onSubMyBids,
            onConsents = onSubConsents,
            onLogout = onSubLogout as () -> Unit,
            modifier = null,
            composer = p3,
            changed = 6,
            changed1 = 0,
            changed2 = 1024
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
