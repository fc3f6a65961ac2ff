package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.norriren.data.local.AuthPreferences
import com.norriren.ui.auth.ForgotPasswordScreen
import com.norriren.ui.auth.LoginScreen
import com.norriren.ui.auth.ResetPasswordScreen

/** Destination "login" : une connexion réussie ouvre le tableau de bord du rôle (ou la recherche). */
@Composable
internal fun AnimatedContentScope.loginScreen(navController: NavHostController, authPreferences: AuthPreferences) =
    LoginScreen(
        onLoginSuccess = { navigateAfterLogin(navController, authPreferences) },
        onNavigateToRegister = { navController.navigate(Screen.Register.route) },
        onNavigateToForgotPassword = { navController.navigate(Screen.ForgotPassword.route) },
        onNavigateToGuestHome = NavigateHomeAction(navController),
        onBrowseAsGuest = { navController.navigate(Screen.GuestProperties.route) }
    )

/** Destination "forgot_password". */
@Composable
internal fun AnimatedContentScope.forgotPasswordScreen(navController: NavHostController) =
    ForgotPasswordScreen(
        onNavigateToLogin = NavigateLoginAction(navController),
        onNavigateToGuestHome = NavigateHomeAction(navController)
    )

/** Destination "reset_password?token={token}" : le jeton vient du lien reçu par e-mail. */
@Composable
internal fun AnimatedContentScope.resetPasswordScreen(navController: NavHostController) =
    ResetPasswordScreen(
        resetToken = currentEntry().arguments?.getString("token").orEmpty(),
        onNavigateToLogin = NavigateLoginAction(navController),
        onNavigateToGuestHome = NavigateHomeAction(navController)
    )

/** Ouvre la connexion en retirant de la pile l'écran courant et une connexion déjà ouverte. */
internal class NavigateLoginAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        val current = navController.currentDestination?.route
        navController.navigate(Screen.Login.route) {
            current?.let { popUpTo(it) { inclusive = true } }
            launchSingleTop = true
        }
    }
}
