/*
 * Renders the commissioner dashboard from the flows exposed by CommissionerDashboardViewModel. It
 * asks the view model to load once when the screen is first composed, then shows either a centered
 * spinner or a column of statistic cards and shortcut cards. The cards never change data
 * themselves; each one only calls a navigation callback supplied by the caller. The four counters
 * come from stats and unreadNotifications, and the pending counts become badges on the shortcut
 * cards. StatCard is public and can be reused elsewhere, while ActionCard is private to this file.
 */
package com.norriren.ui.commissioner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Gavel
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Badge
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norriren.ui.components.NorrirenTopAppBar
import com.norriren.ui.theme.blue600
import com.norriren.ui.theme.gray600
import com.norriren.ui.theme.green600
import com.norriren.ui.theme.purple600
import com.norriren.ui.theme.yellow600
import com.norriren.ui.viewmodel.CommissionerDashboardViewModel

/**
 * Tableau de bord complet du commissaire priseur
 */
@Composable
fun CommissionerDashboardCompleteScreen(
    onNavigateBack: () -> Unit,
    onNavigateToAuctions: () -> Unit,
    onNavigateToNotifications: () -> Unit,
    onNavigateToValidation: () -> Unit,
    onNavigateToRegistrations: () -> Unit = {},
    onNavigateToSupervision: () -> Unit = {},
    onNavigateToHome: () -> Unit = {},
    onNavigateToProfile: () -> Unit = {},
    onNavigateToDashboard: () -> Unit = {},
    onNavigateToFavorites: () -> Unit = {},
    onNavigateToMyBids: () -> Unit = {},
    onNavigateToConsents: () -> Unit = {},
    onLogout: () -> Unit = {},
    viewModel: CommissionerDashboardViewModel = hiltViewModel()
) {
    // collectAsState turns each view model flow into Compose state, so every new emission
    // recomposes the screen. The loading flag alone decides which of the two branches below is
    // drawn.
    val isLoading by viewModel.isLoading.collectAsState()
    val dashboardStats by viewModel.stats.collectAsState()
    val unreadNotifications by viewModel.unreadNotifications.collectAsState()
    val error by viewModel.lastError.collectAsState()
    val debugInfo by viewModel.debugInfo.collectAsState()
    val pendingRegistrations by viewModel.pendingRegistrations.collectAsState()
    val pendingSupervisions by viewModel.pendingSupervisions.collectAsState()
    val pendingAuctionValidations by viewModel.pendingAuctionValidations.collectAsState()
    // remember reads currentUser and hasToken only once while the screen stays in composition, so
    // later changes to these view model values do not reach the top bar until the screen is
    // composed again.
    val currentUser = remember { viewModel.currentUser }
    val hasToken = remember { viewModel.hasToken() }

    // Charger les données au démarrage
    LaunchedEffect(Unit) {
        // Because the effect is keyed on Unit, this runs once each time the screen enters
        // composition. The recompositions triggered by the collected flows do not restart it, so
        // updating the state does not cause repeated loads.
        viewModel.loadDashboard()
    }

    // The Scaffold hands paddingValues to its content, and both branches apply them so nothing is
    // drawn under the top bar.
    Scaffold(
        topBar = {
            NorrirenTopAppBar(
                title = "Tableau de bord Commissaire",
                user = currentUser,
                onNavigateBack =  onNavigateBack,
                onNavigateToProfile = onNavigateToProfile,
                onNavigateToDashboard = onNavigateToDashboard,
                onNavigateToFavorites = onNavigateToFavorites,
                onNavigateToMyBids = onNavigateToMyBids,
                onNavigateToConsents = onNavigateToConsents,
                onLogout = onLogout,
                showLogout = true,
                onNavigateToHome = onNavigateToHome
            )
        }
    ) { paddingValues ->
        if (isLoading) {
            // While loading, this box replaces the whole content area, so stale counters and any
            // earlier error card stay hidden until isLoading turns false.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        } else {
            // The outer padding is applied after the Scaffold padding, and spacedBy(16.dp) puts
            // the same gap between the error card, both grid rows, the heading and each action
            // card.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Afficher les erreurs si nécessaire
                error?.let {
                    // The card is shown only when lastError holds a non-null string, and it
                    // displays that message exactly as stored.
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        colors = CardDefaults.cardColors(
                            containerColor = MaterialTheme.colorScheme.errorContainer
                        )
                    ) {
                        Text(
                            text = it,
                        )
                    }
                }

                // Stats Grid - 2 colonnes x 2 lignes
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Each row holds two cards with weight(1f), so they share the width equally
                    // after the 12.dp gap. Alignment.Top keeps cards of different heights lined up
                    // at the top. For example, a total of 42 is shown as the text "42".
                    StatCard(
                        title = "Total enchères",
                        value = dashboardStats.total.toString(),
                        icon = Icons.Default.Home,
                        modifier = Modifier.weight(1f),
                        onClick =  onNavigateToAuctions
                    )
                    // Both auction counters open the same auctions screen, and only their colour
                    // and icon set them apart.
                    StatCard(
                        title = "Enchères actives",
                        value = dashboardStats.active.toString(),
                        icon = Icons.Default.Schedule,
                        modifier = Modifier.weight(1f),
                        color = green600,
                        onClick =  onNavigateToAuctions
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Ended auctions go to the validation screen rather than the auctions list,
                    // because that is where finished auctions are handled.
                    StatCard(
                        title = "Enchères terminées",
                        value = dashboardStats.ended.toString(),
                        icon = Icons.Default.CheckCircle,
                        modifier = Modifier.weight(1f),
                        color = yellow600,
                        onClick =  onNavigateToValidation
                    )
                    // This counter reads the separate unreadNotifications flow instead of a field
                    // of stats, so it can update on its own.
                    StatCard(
                        title = "Notifications non lues",
                        value = unreadNotifications.toString(),
                        icon = Icons.Default.Notifications,
                        modifier = Modifier.weight(1f),
                        color = purple600,
                        onClick =  onNavigateToNotifications
                    )
                }

                // Actions rapides
                Text(
                    text = "Accès rapide",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )

                // No badgeCount is passed here, so the default of 0 applies and no badge is drawn.
                ActionCard(
                    title = "Gestion des enchères",
                    description = "Total, actives, terminées",
                    icon = Icons.Default.Home,
                    onClick = onNavigateToAuctions
                )

                // The unread count is built into the description, so a value of 3 produces "(3 non
                // lues)".
                ActionCard(
                    title = "Notifications",
                    description = "Toutes, non lues, urgentes (${unreadNotifications} non lues)",
                    icon = Icons.Default.Notifications,
                    onClick = onNavigateToNotifications
                )

                // This badge shows pendingAuctionValidations only while that count is above zero.
                ActionCard(
                    title = "Validation d'enchères",
                    description = "En attente, validées, rejetées",
                    icon = Icons.Default.CheckCircle,
                    onClick = onNavigateToValidation,
                    badgeCount = pendingAuctionValidations
                )

                // onNavigateToRegistrations and onNavigateToSupervision default to empty lambdas,
                // so a tap on these two cards does nothing unless the caller supplies a handler.
                ActionCard(
                    title = "Inscriptions utilisateurs",
                    description = "Valider les demandes d'inscription",
                    icon = Icons.Default.Gavel,
                    onClick = onNavigateToRegistrations,
                    badgeCount = pendingRegistrations
                )

                ActionCard(
                    title = "Supervision d'annonces",
                    description = "Accepter de superviser une annonce",
                    icon = Icons.Default.Schedule,
                    onClick = onNavigateToSupervision,
                    badgeCount = pendingSupervisions
                )
            }
        }
    }
}

/**
 * Carte d'action générique pour commissaire
 */
@Composable
private fun ActionCard(
    title: String,
    description: String,
    icon: ImageVector,
    onClick: () -> Unit,
    badgeCount: Int = 0
) {
    // The clickable modifier is on the card itself, so a tap anywhere on it, badge included, calls
    // onClick.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp)
    ) {
        // The Box lets the badge sit in the same area as the content row. The badge is pinned to
        // TopEnd no matter how the row lays out its children.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            // A count of zero or below shows no badge at all, while a count of 5 shows the text
            // "5".
            if (badgeCount > 0) {
                Badge(modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(12.dp)) {
                    Text(badgeCount.toString())
                }
            }
            Row(
                modifier = Modifier.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The icon background always uses yellow600 at 15% alpha, whatever card it is in.
                Surface(
                    shape = RoundedCornerShape(12.dp),
                    color = yellow600.copy(alpha = 0.15f)
                ) {
                    // The icon has a null contentDescription because the title text next to it
                    // already carries the meaning.
                    Icon(imageVector = icon, contentDescription = null)
                }
                // weight(1f) makes the text column fill whatever width is left after the icon and
                // the 12.dp gap.
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                    Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                    Text(description, color = gray600, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}

/**
 * Carte de statistique individuelle
 */
@Composable
fun StatCard(
    title: String,
    value: String,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    color: androidx.compose.ui.graphics.Color = blue600,
    onClick: (() -> Unit)? = null
) {
    // The caller's modifier, such as a row weight, comes first, and clickable is added only when
    // onClick is non-null, so passing null gives a card that cannot be tapped. The container is
    // the given colour at 10% alpha, which is a light blue600 tint by default.
    Card(
        modifier = modifier.then(
            if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
        ),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = color.copy(alpha = 0.1f)
        )
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The icon and the value are drawn in the full accent colour, while the title below
            // uses gray600, so the number stands out most.
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = color
            )
            // value is already a string, so the caller decides how numbers are formatted before
            // they reach the card.
            Text(
                text = value,
                color = color,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall
            )
            Text(
                text = title,
                color = gray600,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
