/*
 * Builds the app's navigation graph by tying each Screen route to its screen composable and
 * passing in the navigation controller, the shared AuthPreferences and a logout callback where a
 * screen needs them. AuthPreferences comes from a Hilt view model. The logout callback clears it
 * and resets the back stack to Search. A helper picks the post-login destination from the stored
 * user's role. The permissions route records that permissions were asked, then sends the user to
 * that role destination or to Home.
 */
package com.norriren.ui.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.norriren.data.local.AuthPreferences
import com.norriren.data.models.UserRole
import com.norriren.ui.viewmodel.AuthPreferencesViewModel

// Redirige l'utilisateur connecté vers le tableau de bord de son rôle (recherche par défaut).
internal fun navigateAfterLogin(navController: NavHostController, authPreferences: AuthPreferences) {
    // A missing user, a null role or any role without its own dashboard falls to Search; for
    // example a stored user with role ADMIN lands on AdminDashboard.
    val dashboardRoute = when (authPreferences.getUser()?.role) {
        UserRole.AGENCY -> Screen.AgencyDashboard.route
        UserRole.JUDICIAL_COMMISSIONER -> Screen.CommissionerDashboard.route
        UserRole.ADMIN -> Screen.AdminDashboard.route
        else -> Screen.Search.route
    }
    // popUpTo(0) with inclusive removes every entry below the new destination, so Back cannot
    // return to the login or permissions screens.
    navController.navigate(dashboardRoute) {
        popUpTo(0) { inclusive = true }
    }
}

/**
 * Conteneur Compose Navigation avec :
 * - Routes publiques + auth + principales fonctionnalités.
 * - Callbacks logout / navigation.
 */
@Composable
fun NavGraph(navController: NavHostController, startDestination: String, userRole: UserRole?) {
    // This view model comes from the composition's current owner, so every destination below
    // shares this one AuthPreferences reference and the logout lambda built from it.
    val authPreferencesViewModel: AuthPreferencesViewModel = hiltViewModel()
    val authPreferences = authPreferencesViewModel.authPreferences
    // Preferences are cleared before navigating, so Search is composed with no stored user; the
    // same back-stack reset as after login leaves Search as the only entry.
    val logoutAndGoToGuest: () -> Unit = {
        authPreferences.clear()
        navController.navigate(Screen.Search.route) {
            popUpTo(0) { inclusive = true }
        }
    }
    // The caller chooses startDestination; nothing in this graph changes it after the first
    // composition.
    NavHost(navController = navController, startDestination = startDestination) {
            composable(Screen.Permissions.route) {
                // Unlike the shared reference, this view model is requested inside the
                // destination, so it is scoped to the Permissions back stack entry.
                val authPrefs = hiltViewModel<AuthPreferencesViewModel>().authPreferences
                permissionsScreen {
                    // The flag is written before any navigation, so it is saved even though this
                    // screen is removed from the stack right after.
                    authPrefs.setPermissionsRequested(true)
                    if (authPrefs.isLoggedIn()) {
                        // A signed-in user goes to the role-based destination, while a user who is
                        // not signed in goes to Home, not Search.
                        navigateAfterLogin(navController, authPrefs)
                    } else {
                        navController.navigate(Screen.Home.route) {
                            popUpTo(0) { inclusive = true }
                        }
                    }
                }
            }
            composable(Screen.GuestProperties.route) { guestPropertiesScreen(navController) }
            // Login gets the shared preferences, so whatever it stores there is what
            // navigateAfterLogin and the role-aware routes read afterwards.
            composable(Screen.Login.route) { loginScreen(navController, authPreferences) }
            composable(Screen.ForgotPassword.route) { forgotPasswordScreen(navController) }
            // The "token" argument is declared as a string for the reset screen to read; the e-mailed
            // link (https://www.property-auctions.example/reset-password?token=…) opens this route.
            composable(Screen.ResetPassword.route, listOf(navArgument("token") { type = NavType.StringType }), listOf(navDeepLink { uriPattern = "https://www.property-auctions.example/reset-password?token={token}" })) { resetPasswordScreen(navController) }
            composable(Screen.Register.route) { registerScreen(navController) }
            composable(Screen.Home.route) { homeScreen(authPreferences, logoutAndGoToGuest, navController) }
            // Calling logout from Search rebuilds Search as the only entry in the stack.
            composable(Screen.Search.route) { searchScreen(navController, logoutAndGoToGuest) }
            composable(Screen.MyBids.route) { myBidsScreen(navController) }

            composable(Screen.MyAuctionRegistrations.route) { myAuctionRegistrationsScreen(navController) }
            composable(Screen.AuctionRegister.route) { auctionRegisterScreen(navController) }
            composable(Screen.CommissionerRegistrations.route) { commissionerRegistrationsScreen(navController) }
            composable(Screen.CommissionerRegistrationDetail.route) { commissionerRegistrationDetailScreen(navController) }
            composable(Screen.CommissionerSupervision.route) { commissionerSupervisionScreen(navController) }
            // userRole is the value passed to NavGraph, not re-read from authPreferences, so it
            // does not follow a login or logout made inside this graph; the dashboards of the
            // profile, the detail page and the auction room therefore take the stored user's role.
            composable(Screen.Profile.route) { profileScreen(logoutAndGoToGuest, navController, authPreferences.getUser()?.role) }
            composable(Screen.EditProfile.route) { editProfileScreen(navController) }
            // The role is read each time this destination composes, so it matches whatever user is
            // stored at that moment.
            composable(Screen.PropertyDetail.route) { propertyDetailScreen(logoutAndGoToGuest, navController, authPreferences.getUser()?.role) }
            composable(Screen.PropertyAuctionRoom.route) { propertyAuctionRoomScreen(logoutAndGoToGuest, navController, authPreferences.getUser()?.role) }
            composable(Screen.AgencyDashboard.route) { agencyDashboardScreen(logoutAndGoToGuest, navController) }
            composable(Screen.SubscriptionManagement.route) { subscriptionManagementScreen(logoutAndGoToGuest, navController) }
            composable(Screen.CreateProperty.route) { createPropertyScreen(logoutAndGoToGuest, navController) }
            composable(Screen.EditProperty.route) { editPropertyScreen(logoutAndGoToGuest, navController) }
            composable(Screen.CommissionerDashboard.route) { commissionerDashboardScreen(logoutAndGoToGuest, navController) }
            composable(Screen.CommissionerAuctions.route) { commissionerAuctionsScreen(navController) }
            composable(Screen.CommissionerNotifications.route) { commissionerNotificationsScreen(logoutAndGoToGuest, navController) }
            composable(Screen.CommissionerValidation.route) { commissionerValidationScreen(logoutAndGoToGuest, navController) }
            // Both id and initialTab are typed as strings, so the detail screen reads them as text
            // from its back stack entry.
            composable(Screen.CommissionerAuctionDetail.route, listOf(navArgument("id") { type = NavType.StringType }, navArgument("initialTab") { type = NavType.StringType })) { commissionerAuctionDetailScreen(logoutAndGoToGuest, navController) }
            composable(Screen.AdminDashboard.route) { adminDashboardScreen(logoutAndGoToGuest, navController) }
            composable(Screen.Favorites.route) { favoritesScreen(navController) }
            // Notifications get the shared preferences as well as the logout callback, like Home.
            composable(Screen.Notifications.route) { notificationsScreen(authPreferences, logoutAndGoToGuest, navController) }
            composable(Screen.Consents.route) { consentsScreen(navController) }
    }
}
