package com.norriren.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.norriren.data.models.User
import com.norriren.data.models.UserRole

/**
 * Top bar whose actions depend on whether a user is signed in. Each optional entry appears only
 * when its callback is non-null; the menu (NorrirenTopAppBarDropdownContent) also filters by role.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NorrirenTopAppBar(
    title: String = "",
    user: User? = null,
    useBrandTitle: Boolean = false,
    onNavigateToLogin: (() -> Unit)? = null,
    onNavigateToProfile: (() -> Unit)? = null,
    onNavigateToDashboard: (() -> Unit)? = null,
    onNavigateToFavorites: (() -> Unit)? = null,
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
    isAgency: Boolean = false, // menu de l'agence, quel que soit le rôle chargé
    showLogout: Boolean = true,
    // Liens publics « Rechercher » et « Annonces » : acceptés, mais sans destination, donc non affichés
    showNonConnectedLinks: Boolean = false,
    onNavigateToSearch: (() -> Unit)? = null,
    onNavigateToProperties: (() -> Unit)? = null,
) {
    val title = userName ?: title
    val user = (user ?: currentUser)?.let { if (isAgency) it.copy(role = UserRole.AGENCY) else it }
    val showBackButton = showBackButton || showBack
    val onBackClick = onNavigateBack ?: onBackPress ?: onBackClick
    val onTitleClick = onNavigateToHome ?: onTitleClick
    val onNavigateToDashboard = onNavigateToMyListings ?: onNavigateToMyAuctions ?: onNavigateToDashboard

    // Menu open state starts closed. It survives recomposition but not configuration change,
    // because it uses remember rather than rememberSaveable.
    val showMenu = remember { mutableStateOf(false) }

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
                onNavigateToFavorites?.let {
                    IconButton(onClick = it) {
                        Icon(Icons.Filled.Favorite, contentDescription = "Favoris")
                    }
                }
                // Menu utilisateur
                IconButton(onClick = { showMenu.value = true }) {
                    Icon(Icons.Filled.AccountCircle, contentDescription = "Menu utilisateur")
                }

                // Exists only while user is non-null, so signed-out screens never render the menu.
                // Its items are filtered by role; one whose callback is missing is left out.
                DropdownMenu(
                    expanded = showMenu.value,
                    onDismissRequest = { showMenu.value = false }
                ) {
                    NorrirenTopAppBarDropdownContent(
                        showMenu = showMenu,
                        onNavigateToProfile = onNavigateToProfile,
                        user = currentUser,
                        onNavigateToNotifications = onNavigateToNotifications,
                        onNavigateToMyAuctionRegistrations = onNavigateToMyAuctionRegistrations,
                        onNavigateToMyBids = onNavigateToMyBids,
                        onNavigateToConsents = onNavigateToConsents,
                        hideDashboardButton = hideDashboardButton || onNavigateToDashboard == null,
                        onNavigateToDashboard = onNavigateToDashboard ?: {},
                        onLogout = onLogout.takeIf { showLogout }
                    )
                }
            }
        }
    )
}
