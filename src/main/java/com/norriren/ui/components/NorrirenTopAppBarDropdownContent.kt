/*
 * Builds the entries of the top app bar's dropdown menu inside the caller's ColumnScope, choosing
 * them from the user's role, the nullable navigation callbacks and hideDashboardButton. Each entry
 * wraps its callback in a remembered lambda that first sets the shared showMenu state to false and
 * then calls the callback, so the caller owns both the open flag and the destinations. Entries
 * follow a fixed order: profile, the general block, the dashboard, judicial notifications, then a
 * divider and Salir. For example, a USER with every callback set and the dashboard not hidden gets
 * profile, Notificaciones, Mis suscripciones, Mis Pujas, Consentimientos, divider and Salir.
 */
package com.norriren.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Gavel
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.norriren.data.models.User
import com.norriren.data.models.UserRole

/**
 * Contenido del menú desplegable del TopAppBar (ítems según rol de usuario).
 */
@Composable
internal fun ColumnScope.NorrirenTopAppBarDropdownContent(
    showMenu: MutableState<Boolean>,
    onNavigateToProfile: (() -> Unit)?,
    user: User,
    onNavigateToNotifications: (() -> Unit)?,
    onNavigateToMyAuctionRegistrations: (() -> Unit)?,
    onNavigateToMyBids: (() -> Unit)?,
    onNavigateToConsents: (() -> Unit)?,
    hideDashboardButton: Boolean,
    onNavigateToDashboard: () -> Unit,
    onLogout: (() -> Unit)?
) {
    // Cada acción cierra el menú antes de navegar; un ítem sin destino no se muestra.
    if (onNavigateToProfile != null) {
    // Keyed on showMenu and the callback, so the same lambda survives recompositions and a new one
    // is built only when the caller passes a different state or callback instance.
    val profileClick =
        remember(showMenu, onNavigateToProfile) {
            {
                // Writing false before the call means the menu is already marked closed if the
                // callback navigates away or throws.
                showMenu.value = false
                onNavigateToProfile()
            }
        }
    DropdownMenuItem(
        text = { Text("Mi perfil") },
        onClick = profileClick,
        leadingIcon = {
            Icon(
                Icons.Default.Person,
                contentDescription = "Mi perfil"
            )
        },
    )
    }

    // Ocultar las opciones generales para AGENCY y JUDICIAL_COMMISSIONER
    val shouldShowMenuItems =
        user.role != UserRole.AGENCY && user.role != UserRole.JUDICIAL_COMMISSIONER

    // AGENCY and JUDICIAL_COMMISSIONER skip this whole block, so they never see Consentimientos.
    // Every other role gets Consentimientos when the bar has a destination for it, and may get the
    // optional items above it.
    if (shouldShowMenuItems) {
        // Notificaciones (si hay destino de navegación)
        if (onNavigateToNotifications != null) {
            // ADMIN and any other role besides AGENCY and JUDICIAL_COMMISSIONER reach this block;
            // only a non-null callback adds the entry.
            val notificationsClick = remember(showMenu, onNavigateToNotifications) {
                {
                    showMenu.value = false
                    onNavigateToNotifications()
                }
            }
            DropdownMenuItem(
                text = { Text("Notificaciones") },
                onClick = notificationsClick,
                leadingIcon = {
                    Icon(
                        Icons.Default.Notifications,
                        contentDescription = "Notificaciones"
                    )
                },
            )
        }

        // Mis suscripciones (solo para usuarios individuales)
        if (user.role == UserRole.USER && onNavigateToMyAuctionRegistrations != null) {
            // ADMIN passes the outer role check but fails this one, so only USER sees Mis
            // suscripciones and Mis Pujas.
            val auctionRegistrationsClick =
                remember(showMenu, onNavigateToMyAuctionRegistrations) {
                    {
                        showMenu.value = false
                        onNavigateToMyAuctionRegistrations()
                    }
                }
            DropdownMenuItem(
                text = { Text("Mis suscripciones") },
                onClick = auctionRegistrationsClick,
                leadingIcon = {
                    Icon(
                        Icons.Default.AccountBalance,
                        contentDescription = "Mis suscripciones"
                    )
                },
            )
        }

        // Mis Pujas (solo para usuarios individuales)
        if (user.role == UserRole.USER && onNavigateToMyBids != null) {
            val myBidsClick = remember(showMenu, onNavigateToMyBids) {
                {
                    showMenu.value = false
                    onNavigateToMyBids()
                }
            }
            DropdownMenuItem(
                text = { Text("Mis Pujas") },
                onClick = myBidsClick,
                leadingIcon = {
                    Icon(
                        Icons.Default.Gavel,
                        contentDescription = "Mis Pujas"
                    )
                },
            )
        }

        // Consentimientos
        if (onNavigateToConsents != null) {
        // The same pattern as above: the entry appears only when its destination is given, and it
        // is the last entry of the general block.
        val consentsClick =
            remember(showMenu, onNavigateToConsents) {
                {
                    showMenu.value = false
                    onNavigateToConsents()
                }
            }
        DropdownMenuItem(
            text = { Text("Consentimientos") },
            onClick = consentsClick,
            leadingIcon = {
                Icon(
                    Icons.AutoMirrored.Filled.List,
                    contentDescription = "Consentimientos"
                )
            },
        )
        }
    }

    // Opciones especiales por rol
    if (!hideDashboardButton) {
        // Only these three roles get an entry here; every other role falls to the empty else
        // branch.
        when (user.role) {
            UserRole.AGENCY, UserRole.JUDICIAL_COMMISSIONER, UserRole.ADMIN ->
                // Panel de Control (para agencia, comisionado judicial y admin)
            {
                // onNavigateToDashboard is non-nullable, so AGENCY, JUDICIAL_COMMISSIONER and
                // ADMIN always get Panel de Control unless hideDashboardButton is true. For
                // example, an AGENCY user with only logout set sees profile if given, Panel de
                // Control, divider and Salir.
                val dashboardClick =
                    remember(showMenu, onNavigateToDashboard) {
                        {
                            showMenu.value = false
                            onNavigateToDashboard()
                        }
                    }
                DropdownMenuItem(
                    text = { Text("Panel de Control") },
                    onClick = dashboardClick,
                    leadingIcon = {
                        Icon(
                            Icons.Default.Dashboard,
                            contentDescription = "Panel de Control"
                        )
                    },
                )
            }

            else -> { /* No hay opciones adicionales */
            }
        }
    }

    // Notificaciones judiciales (solo para comisionados judiciales)
    if (user.role == UserRole.JUDICIAL_COMMISSIONER && onNavigateToNotifications != null) {
        // This reuses onNavigateToNotifications under another label. It cannot appear next to the
        // general Notificaciones entry, because shouldShowMenuItems is false for this role.
        val judicialNotificationsClick =
            remember(showMenu, onNavigateToNotifications) {
                {
                    showMenu.value = false
                    onNavigateToNotifications()
                }
            }
        DropdownMenuItem(
            text = { Text("Notificaciones Judiciales") },
            onClick = judicialNotificationsClick,
            leadingIcon = {
                Icon(
                    Icons.Default.Gavel,
                    contentDescription = "Notificaciones Judiciales"
                )
            },
        )
    }

    // The divider and Salir render for every role whenever the bar offers logout.
    if (onLogout == null) return
    // The early return above skips both the divider and Salir, so without a logout callback the
    // menu never ends on a bare divider.
    Divider()

    // Built only after the null check, which smart-casts onLogout to non-null inside the lambda.
    val logoutClick =
        remember(showMenu, onLogout) {
            {
                // Closing first matches every other entry, so the menu's open flag is cleared
                // before onLogout runs.
                showMenu.value = false
                onLogout()
            }
        }
    // Salir
    DropdownMenuItem(
        text = { Text("Salir") },
        onClick = logoutClick,
        leadingIcon = {
            Icon(
                Icons.AutoMirrored.Filled.ExitToApp,
                contentDescription = "Salir"
            )
        },
    )
}
