/*
 * Shows the user's favorite properties, one page after another, in a lazy list of PropertyCard
 * items. It observes the list, loading flag, error and more-pages flag from FavoritesViewModel,
 * and starts the first load when the screen appears. A "Voir plus" row at the end asks the view
 * model for the next page with reset = false. The initial load and retry both call loadFavorites
 * with its default argument.
 */
package com.norriren.ui.favorites

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norriren.ui.components.NorrirenTopAppBar
import com.norriren.ui.home.PropertyCard
import com.norriren.ui.viewmodel.FavoritesViewModel

// Content of the retry button.
private val RetryButtonContent: @Composable (RowScope.() -> Unit) =
    {
        Text("R\u00e9essayer")
    }

/** Mes favoris : les biens suivis, page par page ; un appui ouvre la fiche. */
@Composable
fun FavoritesScreen(
    onPropertyClick: (Long) -> Unit,
    onNavigateBack: () -> Unit,
    onNavigateToHome: () -> Unit,
    onNavigateToMyBids: () -> Unit,
    viewModel: FavoritesViewModel = hiltViewModel(),
) {
    val favorites by viewModel.favorites.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()
    val hasMore by viewModel.hasMore.collectAsState()

    // Runs once on entry; later pages come only from the "Voir plus" button.
    LaunchedEffect(Unit) { viewModel.loadFavorites() }

    Scaffold(
        topBar = {
            NorrirenTopAppBar(
                title = "Mes favoris",
                user = viewModel.currentUser,
                showBackButton = true,
                onBackClick = onNavigateBack,
                onTitleClick = onNavigateToHome,
                onNavigateToMyBids = onNavigateToMyBids,
                hideDashboardButton = true,
                showLogout = false,
            )
        }
    ) { padding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding), contentPadding = PaddingValues(vertical = 8.dp)) {
            // Only one header item is chosen, in priority order: spinner, error, then the empty
            // message.
            when {
                // Spinner only when nothing is shown yet. Later page loads keep the cards and
                // change the bottom button label instead.
                isLoading && favorites.isEmpty() -> item {
                    Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                }
                // Errors appear only while the list is empty. If a later page fails, the existing
                // cards stay and no error text is drawn.
                error != null && favorites.isEmpty() -> item {
                    Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(error ?: "", color = MaterialTheme.colorScheme.error)
                        Button(onClick = { viewModel.loadFavorites() }, content = RetryButtonContent)
                    }
                }
                // Reached when not loading and no error is set.
                favorites.isEmpty() -> item { Text("Vous ne suivez aucun bien pour le moment.", modifier = Modifier.padding(16.dp)) }
            }
            // A property with a null id is keyed by its hashCode. Tapping its card does nothing,
            // because the click only fires for non-null ids.
            items(favorites, key = { it.id ?: it.hashCode().toLong() }) { property ->
                PropertyCard(property = property, onClick = { property.id?.let(onPropertyClick) })
            }
            // The button is hidden on an empty list, so no next page is offered before the first
            // page has shown items.
            if (hasMore && favorites.isNotEmpty()) {
                item {
                    // Disabled while isLoading is true, so repeated taps cannot start another page
                    // request while one is running.
                    TextButton(onClick = { viewModel.loadFavorites(reset = false) }, enabled = !isLoading, modifier = Modifier.fillMaxWidth()) {
                        // The label changes to "Chargement…" while loading, so the user sees the
                        // page request is in progress.
                        Text(if (isLoading) "Chargement…" else "Voir plus")
                    }
                }
            }
        }
    }
}
