package com.norriren.ui.navigation

import androidx.navigation.NavHostController
import com.norriren.data.models.UserRole

/**
 * Action qui ouvre le dashboard adapte au role de l'utilisateur.
 *
 * Les AGENCY vont vers AgencyDashboard, les JUDICIAL_COMMISSIONER vers
 * CommissionerDashboard et les ADMIN vers AdminDashboard. Les autres
 * roles, ou l'absence de role, ne declenchent aucune navigation.
 *
 * @param navController controleur utilise pour ouvrir le dashboard approprie.
 * @param userRole role courant determinant la destination.
 */
internal class NavigateDashboardAction(
    private val navController: NavHostController,
    private val userRole: UserRole?
) : () -> Unit {
    /**
     * The role is fixed when this action is built, so a later role change needs a new instance.
     */
    override fun invoke() {
        // A null role, or any role not listed, falls to else and does not navigate.
        when (userRole) {
            UserRole.AGENCY -> navController.navigate(Screen.AgencyDashboard.route)
            UserRole.JUDICIAL_COMMISSIONER -> navController.navigate(Screen.CommissionerDashboard.route)
            UserRole.ADMIN -> navController.navigate(Screen.AdminDashboard.route)
            else -> Unit
        }
    }
}
