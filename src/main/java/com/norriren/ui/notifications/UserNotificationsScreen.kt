/*
 * Shows the stored push notifications as cards under the shared top bar. The notifications are
 * loaded from the view model when the screen first composes. The top bar's user comes from the
 * auth preferences flow, and every menu action goes straight to the caller's callbacks. A card
 * opens its property when the notification names one. Each card shows the title, an optional body
 * and the time it was received.
 */
package com.norriren.ui.notifications

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norriren.ui.components.NorrirenTopAppBar
import com.norriren.ui.theme.Gray500
import com.norriren.ui.viewmodel.AuthPreferencesViewModel
import com.norriren.ui.viewmodel.UserNotificationsViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Les notifications push reçues, les plus récentes d'abord ; un appui ouvre l'annonce concernée. */
@Composable
fun UserNotificationsScreen(
    onBack: () -> Unit,
    onNavigateToList: () -> Unit,
    onNavigateToProfile: () -> Unit,
    onNavigateToDashboard: () -> Unit,
    onNavigateToFavorites: () -> Unit,
    onNavigateToMyBids: () -> Unit,
    onNavigateToConsents: () -> Unit,
    onNavigateToPropertyDetail: (Long) -> Unit,
    onLogout: () -> Unit,
    viewModel: UserNotificationsViewModel = hiltViewModel(),
) {
    // A second view model is fetched only to reach the auth preferences, whose user flow feeds the
    // top bar.
    val authPreferences = hiltViewModel<AuthPreferencesViewModel>().authPreferences
    // collectAsState is called without an initial value, so userFlow and notifications are
    // StateFlows and their current values show at once.
    val user by authPreferences.userFlow.collectAsState()
    val notifications by viewModel.notifications.collectAsState()
    // Keyed on Unit, load runs once when the screen enters composition, not on each recomposition.
    // It runs again only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) { viewModel.load() }

    Scaffold(
        topBar = {
            NorrirenTopAppBar(
                title = "Notifications",
                user = user,
                showBackButton = true,
                onBackClick = onBack,
                onTitleClick = onNavigateToList,
                onNavigateToProfile = onNavigateToProfile,
                onNavigateToDashboard = onNavigateToDashboard,
                onNavigateToFavorites = onNavigateToFavorites,
                onNavigateToMyBids = onNavigateToMyBids,
                onNavigateToConsents = onNavigateToConsents,
                onLogout = onLogout,
            )
        },
    ) { padding ->
        if (notifications.isEmpty()) {
            // When the list is empty, a centred placeholder replaces it.
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                Text("Aucune notification reçue", color = Gray500)
            }
        } else {
            // Created on each recomposition of this branch. It gives day/month/year and 24-hour
            // time in the device's default time zone.
            val format = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.FRANCE)
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Items are keyed by id, so duplicate ids in the list make LazyColumn throw.
                items(notifications, key = { it.id }) { item ->
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(enabled = item.propertyId != null) { item.propertyId?.let(onNavigateToPropertyDetail) },
                    ) {
                        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            Text(item.title, fontWeight = FontWeight.Bold)
                            if (item.body.isNotBlank()) Text(item.body, style = MaterialTheme.typography.bodyMedium)
                            // receivedAt is read as epoch milliseconds, which is what Date(long)
                            // expects.
                            Text(format.format(Date(item.receivedAt)), style = MaterialTheme.typography.labelSmall, color = Gray500)
                        }
                    }
                }
            }
        }
    }
}
