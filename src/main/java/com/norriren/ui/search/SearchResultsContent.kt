/*
 * Fills a lazy list with the search screen: a search card always comes first, then, unless
 * loading, a list/map toggle, then exactly one body of loading placeholder, empty placeholder, one
 * map item or one card per property. All state is owned by the caller and handed in as Compose
 * state holders, so reading their values here recomposes the list when they change. The order of
 * the branches decides which body wins: loading beats empty, and empty beats the chosen view mode.
 */
package com.norriren.ui.search

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.norriren.data.models.CitySuggestion
import com.norriren.data.models.Property
import com.norriren.data.models.User
import com.norriren.ui.home.PropertyCard
import com.norriren.ui.viewmodel.SearchViewModel

import kotlinx.coroutines.CoroutineScope

import org.osmdroid.util.GeoPoint

fun LazyListScope.SearchResultsContent(
    selectedLocations: SnapshotStateList<CitySuggestion>,
    searchQuery: MutableState<String>,
    appliedSearchSummary: MutableState<String>,
    cityInput: MutableState<String>,
    showCitySuggestions: MutableState<Boolean>,
    citySuggestions: State<List<CitySuggestion>>,
    mapPreviewCenters: State<List<GeoPoint>>,
    searchRadiusKm: MutableIntState,
    isAdvancedOpen: MutableState<Boolean>,
    auctionStatus: MutableState<String>,
    propertyType: MutableState<String>,
    minPrice: MutableState<String>,
    maxPrice: MutableState<String>,
    minSurface: MutableState<String>,
    maxSurface: MutableState<String>,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    scope: CoroutineScope,
    viewModel: SearchViewModel,
    listState: LazyListState,
    hasAdvancedFilters: State<Boolean>,
    isLoading: State<Boolean>,
    viewMode: MutableState<SearchViewMode>,
    properties: State<List<Property>>,
    onPropertyClick: (Long) -> Unit,
    favoriteIds: State<Set<Long>>,
    currentUser: State<User?>
) {
    // The search card: location chips, radius and the advanced filters, on the caller's state.
    item(content = SearchCardItem(selectedLocations, searchQuery, appliedSearchSummary, cityInput, showCitySuggestions, citySuggestions, mapPreviewCenters, searchRadiusKm, isAdvancedOpen, auctionStatus, propertyType, minPrice, maxPrice, minSurface, maxSurface, keyboardController, focusManager, scope, viewModel, listState, hasAdvancedFilters))
    // The toggle is hidden while loading, and the same flag selects the first branch below, so a
    // loading screen shows only the card and the placeholder.
    if (!isLoading.value) {
        item(content = ViewModeToggleItem(viewMode, properties))
    }
    when {
        isLoading.value -> {
            item { SearchLoadingPlaceholder() }
        }

        // Empty state only once a location or query has actually been searched
        properties.value.isEmpty()
                && !isLoading.value
                && (selectedLocations.isNotEmpty() || searchQuery.value.isNotBlank()) -> {
            // Reaching here already implies not loading; with no location and a blank query, an
            // empty result skips this and falls through to the map item or to zero list rows.
            item { SearchEmptyPlaceholder() }
        }

        viewMode.value == SearchViewMode.MAP -> {
            item(content = PropertyMapItem(onPropertyClick, properties))
        }

        else -> {
            // Rows are keyed by property id, falling back to the row index when the id is null.
            items(
                count = properties.value.size,
                key = { index -> properties.value[index].id ?: index },
            ) { index ->
                val property = properties.value[index]
                // Without an id the card's click and favorite taps do nothing and it never shows
                // as favorite; favoriting goes straight to the view model, while opening is left
                // to the caller.
                PropertyCard(
                    property = property,
                    onClick = { property.id?.let(onPropertyClick) },
                    isFavorite = property.id?.let(favoriteIds.value::contains) == true,
                    onFavoriteClick = { property.id?.let(viewModel::toggleFavorite) },
                    isLoggedIn = currentUser.value != null,
                )
            }
        }
    }
}
