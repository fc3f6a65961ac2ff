/*
 * Shows a commissioner's list of auctions in a Compose screen, fed by the view model's properties,
 * isLoading and lastError flows. On first composition it asks the view model to load properties,
 * then shows a spinner while loading. Otherwise it shows a scrolling list with an optional error
 * card, a title, three tabs and one card per property. The selected tab is local state that
 * chooses how the properties are filtered by status and auction end date, and clicking a card
 * passes its id to onAuctionClick.
 */
package com.norriren.ui.commissioner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norriren.ui.components.NorrirenTopAppBar
import com.norriren.ui.home.PropertyCard
import com.norriren.ui.viewmodel.CommissionerDashboardViewModel
import com.norriren.utils.DateFormatter

/**
 * Only onNavigateBack and onAuctionClick must be given; every other navigation callback defaults
 * to doing nothing, so the matching top-bar action has no effect unless the caller wires it.
 */
@Composable
fun CommissionerAuctionsScreen(
    onNavigateBack: () -> Unit,
    onAuctionClick: (Long) -> Unit,
    onNavigateToHome: () -> Unit = {},
    onNavigateToProfile: () -> Unit = {},
    onNavigateToDashboard: () -> Unit = {},
    onNavigateToFavorites: () -> Unit = {},
    onNavigateToMyBids: () -> Unit = {},
    onNavigateToConsents: () -> Unit = {},
    onLogout: () -> Unit = {},
    viewModel: CommissionerDashboardViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen whenever one of these flows emits, so the list, spinner
    // and error card follow the view model's state.
    val properties by viewModel.properties.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val lastError by viewModel.lastError.collectAsState()
    // Holds 0, 1 or 2, matching the three tabs below. Plain remember keeps it across
    // recompositions but not across activity recreation, so it resets to 0 then.
    var auctionsTab by remember { mutableStateOf(0) }
    // Read once when the screen first composes; because remember has no key, later changes to
    // currentUser do not reach the top bar.
    val currentUser = remember { viewModel.currentUser }

    // Keyed on Unit, so it runs once each time the screen enters composition, and returning to the
    // screen triggers another load.
    LaunchedEffect(Unit) {
        viewModel.loadProperties()
    }

    Scaffold(
        topBar = {
            NorrirenTopAppBar(
                title = "Gestion des enchères",
                currentUser = currentUser,
                onNavigateToProfile = onNavigateToProfile,
                onNavigateToMyListings = onNavigateToDashboard,
                onNavigateToFavorites = onNavigateToFavorites,
                onNavigateToMyBids = onNavigateToMyBids,
                onNavigateToConsents = onNavigateToConsents,
                onLogout = onLogout,
                showBackButton = true,
                onNavigateBack = onNavigateBack,
                onNavigateToHome = onNavigateToHome
            )
        }
    ) { paddingValues ->
        if (isLoading) {
            // While loading, this spinner replaces the whole list, including any error card.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        } else {
            // The Scaffold's padding keeps the list clear of the top bar, and the 16 dp content
            // padding and spacing apply on top of it.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                item {
                    // This item is always present but draws nothing when lastError is null.
                    lastError?.let { message ->
                        Card(
                            modifier = Modifier.fillMaxWidth(),
                            colors = CardDefaults.cardColors(
                                containerColor = MaterialTheme.colorScheme.errorContainer
                            )
                        ) {
                            Text(
                                text = message,
                                modifier = Modifier.padding(12.dp),
                                color = MaterialTheme.colorScheme.onErrorContainer,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                }
                item {
                    Text(
                        text = "Enchères",
                        style = MaterialTheme.typography.titleLarge
                    )
                }
                item {
                    // selectedTabIndex is only the highlighted position, so the order of the Tab
                    // calls must stay 0, 1, 2 to match the filter below.
                    TabRow(
                        selectedTabIndex = auctionsTab
                    ) {
                        Tab(
                            selected = auctionsTab == 0,
                            onClick = { auctionsTab = 0 },
                            text = { Text("Toutes") }
                        )
                        Tab(
                            selected = auctionsTab == 1,
                            onClick = { auctionsTab = 1 },
                            text = { Text("En cours") }
                        )
                        Tab(
                            selected = auctionsTab == 2,
                            onClick = { auctionsTab = 2 },
                            text = { Text("Passées") }
                        )
                    }
                }
                // Tab 1: active auctions not yet ended; tab 2: closed or expired auctions
                val tabProperties = when (auctionsTab) {
                    // An ACTIVE auction with no end date counts as ongoing. If the end date is
                    // present but parseApiUtcToInstant returns null, the comparison is null ==
                    // true, which is false, so that auction is left out. The current time is read
                    // on each recomposition, so an auction only moves between tabs when the screen
                    // recomposes.
                    1 -> properties.filter { it.status == "ACTIVE" && (it.auctionEndDate == null || it.auctionEndDate.let { DateFormatter.parseApiUtcToInstant(it) }?.isAfter(java.time.Instant.now()) == true) }
                    // An ACTIVE auction whose end date cannot be parsed fits neither tab 1 nor tab
                    // 2 and shows only under "Toutes". The same holds for an end date exactly
                    // equal to now, since isAfter and isBefore are both false.
                    2 -> properties.filter { it.status == "ENDED" || it.status == "COMPLETED" || it.status == "SOLD" || (it.status == "ACTIVE" && it.auctionEndDate != null && it.auctionEndDate.let { dateStr -> DateFormatter.parseApiUtcToInstant(dateStr)?.isBefore(java.time.Instant.now()) == true }) }
                    else -> properties
                }
                // Lazy keys must be distinct within the list, so a null id is keyed by its
                // position. A card with a null id does nothing when clicked.
                itemsIndexed(tabProperties, key = { index, property -> property.id ?: "no-id-$index" }) { _, property ->
                    PropertyCard(
                        property = property,
                        onClick = { property.id?.let { onAuctionClick(it) } }
                    )
                }
            }
        }
    }
}
