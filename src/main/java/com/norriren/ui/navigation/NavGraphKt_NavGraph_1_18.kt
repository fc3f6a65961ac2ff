package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norriren.data.models.UserRole
import com.norriren.ui.properties.PropertyDetailCompleteScreen

/**
 * 📄 SOUS-CLASSE NOMMEuE — Ecran detail complet d'un bien.
 */
internal class NavGraphKt_NavGraph_1_18(
    private val navController: NavHostController,
    private val userRole: UserRole?,
    private val logoutAndGoToGuest: () -> Unit
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Identifiant absent ou invalide : 0
        val id = backStackEntry.arguments?.getString("id")?.toLongOrNull() ?: 0L
        val logout = logoutAndGoToGuest
        // Keyed on logout, the same lambda is kept across recompositions until logoutAndGoToGuest
        // changes.
        val onLogout = remember(logout) { { logout() } }
        // Arguments are positional, so only their order decides which callback gets which action;
        // swapping two of the same type still compiles.
        PropertyDetailCompleteScreen(
            id,
            NavGraphKt_NavGraph_1_18_1(navController),
            NavGraphKt_NavGraph_1_18_2(navController),
            NavGraphKt_NavGraph_1_18_3(navController),
            NavGraphKt_NavGraph_1_18_4(navController),
            NavGraphKt_NavGraph_1_18_5(userRole, navController),
            NavGraphKt_NavGraph_1_18_6(navController),
            NavGraphKt_NavGraph_1_18_7(navController),
            NavGraphKt_NavGraph_1_18_8(navController),
            NavGraphKt_NavGraph_1_18_9(navController),
            NavGraphKt_NavGraph_1_18_10(navController),
            onLogout,
        )
    }
}
