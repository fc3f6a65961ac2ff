package com.norriren.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.norriren.data.models.User

/**
 * Top bar whose actions depend on whether a user is signed in. Each optional menu entry appears
 * only when its callback is non-null.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NorrirenTopAppBar(
    title: String = "",
    user: User? = null,
    useBrandTitle: Boolean = false,
    onNavigateToLogin: (() -> Unit)? = null,
    onNavigateToProfile: () -> Unit = {},
    onNavigateToDashboard: () -> Unit = {},
    onNavigateToFavorites: () -> Unit = {},
    onNavigateToNotifications: (() -> Unit)? = null,
    onNavigateToMyBids: (() -> Unit)? = null,
    onNavigateToMyAuctionRegistrations: (() -> Unit)? = null,
    onNavigateToConsents: (() -> Unit)? = null,
    onLogout: () -> Unit = {},
    showBackButton: Boolean = false,
    onBackClick: () -> Unit = {},
    onTitleClick: () -> Unit = {}, // Action au clic sur le titre
    hideDashboardButton: Boolean = false, // Masquer le bouton Dashboard
    // Autres noms employés par les écrans pour les mêmes réglages
    userName: String? = null, // titre
    currentUser: User? = null, // utilisateur
    showBack: Boolean = false, // bouton retour
    onNavigateBack: (() -> Unit)? = null, // action retour
    onBackPress: (() -> Unit)? = null, // action retour
    onNavigateToHome: (() -> Unit)? = null, // clic sur le titre
    onNavigateToMyListings: (() -> Unit)? = null, // tableau de bord
    onNavigateToMyAuctions: (() -> Unit)? = null, // tableau de bord
    isAgency: Boolean = false,
    showLogout: Boolean = true,
    showNonConnectedLinks: Boolean = false,
    onNavigateToSearch: (() -> Unit)? = null,
    onNavigateToProperties: (() -> Unit)? = null,
) {
    val title = userName ?: title
    val user = user ?: currentUser
    val showBackButton = showBackButton || showBack
    val onBackClick = onNavigateBack ?: onBackPress ?: onBackClick
    val onTitleClick = onNavigateToHome ?: onTitleClick
    val onNavigateToDashboard = onNavigateToMyListings ?: onNavigateToMyAuctions ?: onNavigateToDashboard

    // Menu open state starts closed. It survives recomposition but not configuration change,
    // because it uses remember rather than rememberSaveable.
    var showMenu by remember { mutableStateOf(false) }

    TopAppBar(
        title = {
            if (useBrandTitle) {
                // Logo de la marque, cliquable
                Box(
                    modifier = Modifier
                        .clickable { onTitleClick() },
                    contentAlignment = Alignment.TopStart
                ) {
                    // In brand mode the title parameter is not displayed. Only onTitleClick still
                    // applies.
                    EncheriumAppBarTitle()
                }
            } else {
                Text(
                    text = title,
                    modifier = Modifier.clickable { onTitleClick() }
                )
            }
        },
        navigationIcon = {
            // Bouton de retour
            if (showBackButton) {
                IconButton(onClick = onBackClick) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = "Retour")
                }
            }
        },
        actions = {
            if (user == null && onNavigateToLogin != null) {
                TextButton(onClick = onNavigateToLogin) {
                    Text("Se connecter")
                }
            }

            // Menu utilisateur (si connecté)
            user?.let { currentUser ->
                // Menu utilisateur
                IconButton(onClick = { showMenu = true }) {
                    Icon(Icons.Filled.AccountCircle, contentDescription = "Menu utilisateur")
                }

                // Exists only while user is non-null, so signed-out screens never render the menu.
                DropdownMenu(
                    expanded = showMenu,
                    onDismissRequest = { showMenu = false }
                ) {
                    // Every item closes the menu before running its callback, so the menu is
                    // already closed if the callback navigates away or clears user.
                    DropdownMenuItem(
                        text = { Text("Mon profil") },
                        onClick = {
                            showMenu = false
                            onNavigateToProfile()
                        }
                    )
                    // Optional entries keep a fixed order: notifications, registrations, bids,
                    // consents.
                    onNavigateToNotifications?.let { onClick ->
                        DropdownMenuItem(
                            text = { Text("Notifications") },
                            onClick = {
                                showMenu = false
                                onClick()
                            }
                        )
                    }
                    onNavigateToMyAuctionRegistrations?.let { onClick ->
                        DropdownMenuItem(
                            text = { Text("Mes inscriptions aux enchères") },
                            onClick = {
                                showMenu = false
                                onClick()
                            }
                        )
                    }
                    onNavigateToMyBids?.let { onClick ->
                        DropdownMenuItem(
                            text = { Text("Mes offres") },
                            onClick = {
                                showMenu = false
                                onClick()
                            }
                        )
                    }
                    onNavigateToConsents?.let { onClick ->
                        DropdownMenuItem(
                            text = { Text("Consentements") },
                            onClick = {
                                showMenu = false
                                onClick()
                            }
                        )
                    }
                    // The dashboard callback defaults to a no-op rather than null, so this flag is
                    // the only way to remove the entry.
                    if (!hideDashboardButton) {
                        DropdownMenuItem(
                            text = { Text("Tableau de bord") },
                            onClick = {
                                showMenu = false
                                onNavigateToDashboard()
                            }
                        )
                    }
                    // Logout is the last entry, unless the screen hides it.
                    if (showLogout) {
                        DropdownMenuItem(
                            text = { Text("Déconnexion") },
                            onClick = {
                                showMenu = false
                                onLogout()
                            }
                        )
                    }
                }
            }
        }
    )
}
