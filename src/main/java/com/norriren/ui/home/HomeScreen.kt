/*
 * Builds the home feed from top to bottom: a row of shortcut chips chosen by whether a user is
 * signed in, a search button, a heading, and the property list from HomeViewModel. The list comes
 * with favourite toggles and a "Voir plus" button. The screen collects the view model's flows for
 * the list, loading flags, error, paging flag and favourite ids. The current user decides the
 * shortcuts, whether favourites load, and whether cards offer the favourite button. Button
 * contents come from HomeScreenButtonContents, so the same lambda instances are reused.
 */
package com.norriren.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norriren.data.models.UserRole
import com.norriren.ui.components.EncheriumAppBarTitle
import com.norriren.ui.viewmodel.HomeViewModel

/**
 * Accueil : raccourcis selon la session, puis le fil des enchères publiées (ou des derniers
 * filtres de recherche enregistrés).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    onPropertyClick: (Long) -> Unit,
    onSearchClick: () -> Unit,
    onMyBidsClick: () -> Unit,
    onMyAuctionRegistrationsClick: () -> Unit,
    onFavoritesClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    onConsentsClick: () -> Unit,
    onProfileClick: () -> Unit,
    onDashboardClick: () -> Unit,
    onLoginClick: () -> Unit,
    onLogoutClick: () -> Unit,
    onHomeClick: () -> Unit,
    viewModel: HomeViewModel = hiltViewModel(),
) {
    val properties by viewModel.properties.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val isLoadingMore by viewModel.isLoadingMore.collectAsState()
    val error by viewModel.error.collectAsState()
    val hasMore by viewModel.hasMore.collectAsState()
    val favoriteIds by viewModel.favoriteIds.collectAsState()
    val user = viewModel.currentUser

    // Runs once per entry into composition. It loads the feed with the last saved filters or the
    // default, and loads favourite ids only when a user was present at that moment.
    LaunchedEffect(Unit) {
        viewModel.loadInitialWithLastFiltersOrDefault()
        if (user != null) viewModel.loadFavoriteIds()
    }

    // Raccourcis : ceux d'un compte connecté, sinon la connexion.
    val shortcuts = if (user == null) {
        listOf("Se connecter" to onLoginClick)
    } else {
        // listOfNotNull drops the dashboard entry when takeIf yields null. A user whose role is
        // null or USER therefore sees seven chips, and any other role sees eight; a signed-out
        // visitor sees only the login chip.
        listOfNotNull(
            "Mes offres" to onMyBidsClick,
            "Mes inscriptions" to onMyAuctionRegistrationsClick,
            "Favoris" to onFavoritesClick,
            "Notifications" to onNotificationsClick,
            "Consentements" to onConsentsClick,
            "Mon profil" to onProfileClick,
            ("Tableau de bord" to onDashboardClick).takeIf { user.role != null && user.role != UserRole.USER },
            "Déconnexion" to onLogoutClick,
        )
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { EncheriumAppBarTitle() },
                actions = { TextButton(onClick = onHomeClick) { Text("Accueil") } }
            )
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(bottom = 16.dp)
        ) {
            item {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Each entry is a label and callback pair, destructured into the chip's text
                    // and its click action.
                    items(shortcuts) { (label, action) ->
                        AssistChip(onClick = action, label = { Text(label) })
                    }
                }
            }
            item {
                Button(
                    onClick = onSearchClick,
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    content = HomeScreenButtonContents.SearchButtonContent
                )
            }
            item {
                Text(
                    "Enchères en cours et à venir",
                    style = MaterialTheme.typography.titleLarge,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                )
            }
            when {
                // Only the first matching case is shown. Because the error branch also requires an
                // empty list, a failure after properties have loaded leaves them on screen without
                // any message.
                isLoading && properties.isEmpty() -> item {
                    Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }
                error != null && properties.isEmpty() -> item {
                    Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        // The elvis is needed because error is a delegated property that cannot be
                        // smart-cast.
                        Text(error ?: "", color = MaterialTheme.colorScheme.error)
                        Button(onClick = { viewModel.reloadHomeFeed() }, content = HomeScreenButtonContents.RetryButtonContent)
                    }
                }
                properties.isEmpty() -> item {
                    Text("Aucune enchère pour le moment.", modifier = Modifier.padding(16.dp))
                }
            }
            // A card is marked as a favourite only when its id is non-null and is in favoriteIds;
            // a null id gives null, which is not equal to true. Both the open and the favourite
            // callbacks are skipped for a property without an id.
            items(properties, key = { it.id ?: it.hashCode().toLong() }) { property ->
                PropertyCard(
                    property = property,
                    onClick = { property.id?.let(onPropertyClick) },
                    isFavorite = property.id?.let(favoriteIds::contains) == true,
                    onFavoriteClick = { property.id?.let(viewModel::toggleFavorite) },
                    isLoggedIn = user != null,
                )
            }
            // The paging button appears only while the view model reports more results and at
            // least one property is shown. While isLoadingMore is true, it is disabled and reads
            // "Chargement…", which blocks repeated taps.
            if (hasMore && properties.isNotEmpty()) {
                item {
                    TextButton(
                        onClick = { viewModel.loadProperties() },
                        enabled = !isLoadingMore,
                        modifier = Modifier.fillMaxWidth()
                    ) { Text(if (isLoadingMore) "Chargement…" else "Voir plus") }
                }
            }
        }
    }
}
