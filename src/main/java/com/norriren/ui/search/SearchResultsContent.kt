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
import kotlinx.coroutines.launch

import org.osmdroid.util.GeoPoint

/**
 * Emits the search header, then the view-mode toggle, then one result block. All state is hoisted
 * and owned by the caller; this function only reads and writes it.
 */
fun LazyListScope.SearchResultsContent(
    selectedLocations: SnapshotStateList<CitySuggestion>,
    searchQuery: MutableState<String>,
    appliedSearchSummary: MutableState<String?>,
    cityInput: MutableState<String>,
    showCitySuggestions: MutableState<Boolean>,
    citySuggestions: State<List<CitySuggestion>>,
    mapPreviewCenters: State<List<GeoPoint>>,
    searchRadiusKm: MutableIntState,
    isAdvancedOpen: MutableState<Boolean>,
    auctionStatus: MutableState<String?>,
    propertyType: MutableState<String?>,
    minPrice: MutableState<String>,
    maxPrice: MutableState<String>,
    minSurface: MutableState<String>,
    maxSurface: MutableState<String>,
    keyboardController: SoftwareKeyboardController?,
    focusManager: androidx.compose.ui.focus.FocusManager,
    scope: CoroutineScope,
    viewModel: SearchViewModel,
    listState: LazyListState,
    hasAdvancedFilters: State<Boolean>,
    isLoading: State<Boolean>,
    viewMode: MutableState<SearchViewMode>,
    properties: State<List<com.norriren.data.models.Property>>,
    onPropertyClick: (Long) -> Unit,
    favoriteIds: State<Set<Long>>,
    currentUser: State<User?>
) {
    item {
        SearchHeader(
            selectedLocationCount = selectedLocations.size,
            appliedSearchSummary = appliedSearchSummary.value,
            query = searchQuery.value,
            onQueryChange = { value ->
                searchQuery.value = value
                appliedSearchSummary.value = null
                viewModel.updateFilters(searchQuery = value, city = null)
            },
            cityInput = cityInput.value,
            onCityInputChange = { value ->
                cityInput.value = value
                showCitySuggestions.value = value.trim().isNotEmpty()
                viewModel.updateCitySearch(value)
            },
            citySuggestions = citySuggestions.value,
            mapPreviewCenters = mapPreviewCenters.value,
            searchRadiusKm = searchRadiusKm.intValue,
            onRadiusChange = {
                searchRadiusKm.intValue = it
                if (selectedLocations.isNotEmpty()) {
                    // A radius change re-runs the location search only while locations are
                    // selected. Otherwise the radius is just stored for the next search.
                    scope.launch {
                        // toList() snapshots the selection, so edits made while this coroutine
                        // runs do not change the locations being searched.
                        val results = viewModel.searchByLocationsWithMultipleRadii(
                            locations = selectedLocations.toList(),
                            radiusKm = it,
                            transactionType = "vente"
                        )
                        // Location results are pushed in directly rather than going through
                        // updateFilters, so the text query plays no part here.
                        viewModel.setFilteredProperties(results)
                    }
                }
            },
            onSelectLocations = { locations ->
                selectedLocations.clear()
                selectedLocations.addAll(locations)
                appliedSearchSummary.value = locations.joinToString(", ") { it.city }.ifBlank { null }
                searchQuery.value = ""
                cityInput.value = ""
                showCitySuggestions.value = false
            },
            onSearch = {
                if (selectedLocations.isNotEmpty()) {
                    // Keyboard and focus are released before the coroutine starts, so they close
                    // even if the search is slow.
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    scope.launch {
                        val results = viewModel.searchByLocationsWithMultipleRadii(
                            locations = selectedLocations.toList(),
                            radiusKm = searchRadiusKm.intValue,
                            transactionType = "vente"
                        )
                        viewModel.setFilteredProperties(results)
                        // The scroll runs only after the new results are set, so it lands on the
                        // first new item rather than on the old list.
                        listState.animateScrollToItem(0)
                    }
                } else {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    // With no location selected, the search falls back to the trimmed text query,
                    // and city is always null.
                    viewModel.updateFilters(
                        searchQuery = searchQuery.value.trim(),
                        city = null,
                    )
                }
            },
            onClearCities = {
                selectedLocations.clear()
                appliedSearchSummary.value = null
            },
            isAdvancedOpen = isAdvancedOpen.value,
            onToggleAdvanced = { isAdvancedOpen.value = !isAdvancedOpen.value },
            hasAdvancedFilters = hasAdvancedFilters.value,
            auctionStatus = auctionStatus.value,
            onAuctionStatusChange = { auctionStatus.value = it },
            propertyType = propertyType.value,
            onPropertyTypeChange = { propertyType.value = it },
            minPrice = minPrice.value,
            onMinPriceChange = { minPrice.value = it.filter(Char::isDigit) },
            maxPrice = maxPrice.value,
            onMaxPriceChange = { maxPrice.value = it.filter(Char::isDigit) },
            minSurface = minSurface.value,
            onMinSurfaceChange = { minSurface.value = it.filter(Char::isDigit) },
            maxSurface = maxSurface.value,
            onMaxSurfaceChange = { maxSurface.value = it.filter(Char::isDigit) },
            onApplyAdvanced = {
                keyboardController?.hide()
                focusManager.clearFocus()
                viewModel.applyAdvancedFilters(
                    status = auctionStatus.value,
                    propertyType = propertyType.value,
                    minPrice = minPrice.value.toDoubleOrNull(),
                    maxPrice = maxPrice.value.toDoubleOrNull(),
                    minSurface = minSurface.value.toDoubleOrNull(),
                    maxSurface = maxSurface.value.toDoubleOrNull(),
                )
            },
            onResetAdvanced = {
                auctionStatus.value = null
                propertyType.value = null
                minPrice.value = ""
                maxPrice.value = ""
                minSurface.value = ""
                maxSurface.value = ""
                appliedSearchSummary.value = null
                searchQuery.value = ""
                cityInput.value = ""
                selectedLocations.clear()
                viewModel.resetFilters("")
            },
        )
    }
    // The toggle is hidden while loading, so the mode cannot change while the block below it is a
    // placeholder.
    if (!isLoading.value) {
        item {
            SearchViewModeToggle(
                currentMode = viewMode.value,
                hasProperties = properties.value.isNotEmpty(),
                onModeSelected = { viewMode.value = it },
            )
        }
    }
    when {
        // Loading is checked first and wins over the empty, map and list branches.
        isLoading.value -> {
            item { SearchLoadingPlaceholder() }
        }

        // Empty state only once a location or query has actually been searched
        properties.value.isEmpty()
                && !isLoading.value
                && (selectedLocations.isNotEmpty() || searchQuery.value.isNotBlank()) -> {
            item { SearchEmptyPlaceholder() }
        }

        // An empty result with no location and a blank query also lands here or in the list, with
        // nothing to show.
        viewMode.value == SearchViewMode.MAP -> {
            item { SearchMapContent(properties, onPropertyClick) }
        }

        else -> {
            // A property with a null id is keyed by its index, so that row keeps no stable
            // identity when the list reorders.
            items(
                count = properties.value.size,
                key = { index -> properties.value[index].id ?: index },
            ) { index ->
                val property = properties.value[index]
                // A property with a null id ignores clicks and favourite taps and is never shown
                // as a favourite.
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
