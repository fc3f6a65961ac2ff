/*
 * Builds the search screen. Every filter field is held as remembered Compose state, and those
 * holders are passed down to SearchResultsContent for editing. Results, the loading flag, city
 * suggestions and favorite ids are read from SearchViewModel flows. Side effects restore the saved
 * view mode and the last search summary, start the initial search, debounce city-suggestion
 * lookups and reload favorites when the signed-in user changes. A search run closes the input UI,
 * turns chips or typed city text into locations, writes a readable summary, hands parsed values to
 * viewModel.search and scrolls back to the top.
 */
package com.norriren.ui.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.norriren.data.local.AuthPreferences
import com.norriren.data.models.CitySuggestion
import com.norriren.ui.components.EncheriumAppBarTitle
import com.norriren.ui.components.NorrirenTopAppBar
import com.norriren.ui.theme.Amber600
import com.norriren.ui.theme.Gray50
import com.norriren.ui.viewmodel.AuthPreferencesViewModel
import com.norriren.ui.viewmodel.SearchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.osmdroid.util.GeoPoint

// The search-area map preview is disabled, so its centers stay empty.
private const val SEARCH_AREA_MAP_PREVIEW_ENABLED = false

/**
 * The defaults get both the search view model and the auth preferences through Hilt, so callers
 * usually pass only navigation callbacks. showBackButton also switches the bar title and whether
 * the non-connected links are shown.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchScreen(
    onPropertyClick: (Long) -> Unit,
    onNavigateBack: () -> Unit,
    onNavigateToHome: () -> Unit = {},
    onNavigateToFavorites: () -> Unit = {},
    onNavigateToNotifications: () -> Unit = {},
    onNavigateToMyBids: () -> Unit = {},
    onNavigateToLogin: () -> Unit = {},
    onLogout: () -> Unit = {},
    showBackButton: Boolean = true,
    viewModel: SearchViewModel = hiltViewModel(),
    authPreferences: AuthPreferences = hiltViewModel<AuthPreferencesViewModel>().authPreferences
) {
    // Each filter is held with remember rather than rememberSaveable, so it survives recomposition
    // but starts empty again if the activity is recreated. Prices and surfaces stay raw strings
    // and are parsed only when a search runs.
    val searchQuery = remember { mutableStateOf("") }
    val cityQuery = remember { mutableStateOf("") }
    val appliedSearchSummary = remember { mutableStateOf("") }
    val propertyType = remember { mutableStateOf("") }
    val minPrice = remember { mutableStateOf("") }
    val maxPrice = remember { mutableStateOf("") }
    val minSurface = remember { mutableStateOf("") }
    val maxSurface = remember { mutableStateOf("") }
    val showCitySuggestions = remember { mutableStateOf(false) }
    val isAdvancedFiltersOpen = remember { mutableStateOf(false) }
    val statusFilter = remember { mutableStateOf("") }
    // Only the stored value "map" opens the map view; any other value, including no saved value,
    // falls back to the list.
    val viewMode = remember { mutableStateOf(if (authPreferences.getSearchViewMode() == "map") SearchViewMode.MAP else SearchViewMode.LIST) }
    val cityChips = remember { mutableStateListOf<CitySuggestion>() }
    // The radius starts at 0 and only reaches the search when at least one location is resolved.
    val searchRadiusKm = remember { mutableIntStateOf(0) }

    // The State objects, not their values, are handed to the content, so flow updates recompose
    // where they are read.
    val properties = viewModel.properties.collectAsState()
    val isLoading = viewModel.isLoading.collectAsState()
    val citySuggestions = viewModel.citySuggestions.collectAsState()
    val favoriteIds = viewModel.favoriteIds.collectAsState()
    // The stored user is the initial value, so the top bar matches the session on the first frame,
    // before the flow emits.
    val currentUser = authPreferences.userFlow.collectAsState(authPreferences.getUser())

    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val listState = rememberLazyListState()

    // This derived state reads no other state, so it yields the same empty list for the life of
    // the screen.
    val mapPreviewCenters = remember {
        derivedStateOf {
            emptyList<GeoPoint>()
        }
    }

    // Fields holding only whitespace count as empty. City chips and the radius are not part of
    // this check, so picking a location alone leaves it false.
    val hasAdvancedFilters = remember {
        derivedStateOf {
            listOf(
                searchQuery.value,
                propertyType.value,
                minPrice.value,
                maxPrice.value,
                minSurface.value,
                maxSurface.value,
                statusFilter.value
            ).any { it.isNotBlank() }
        }
    }

    // The effect is keyed on the text, so each keystroke cancels the pending delay. Typing "Pa"
    // and then "Par" within 500 ms fetches suggestions only for "Par". Text shorter than 2
    // characters fetches nothing and leaves earlier suggestions as they are.
    LaunchedEffect(cityQuery.value) {
        if (cityQuery.value.length >= 2) {
            delay(500)
            viewModel.searchCitySuggestions(cityQuery.value)
        }
    }

    // Keyed on the user id, so it reruns after sign-in or a switch of account; when the user is
    // null nothing is loaded.
    LaunchedEffect(currentUser.value?.id) {
        if (currentUser.value != null) {
            viewModel.loadFavoriteIds()
        }
    }

    // Runs once when the screen enters composition. The saved summary is restored before the
    // initial search is requested, so the summary text is set first.
    LaunchedEffect(Unit) {
        val persistedFilters = authPreferences.getLastSearchFilters()
        if (!persistedFilters.isNullOrBlank()) {
            appliedSearchSummary.value = buildSearchSummaryFromJson(persistedFilters)
        }
        viewModel.loadInitialSearch()
    }

    // This also runs on first composition, writing back the mode just read. Each later toggle
    // stores "map" or "list".
    LaunchedEffect(viewMode.value) {
        authPreferences.saveSearchViewMode(if (viewMode.value == SearchViewMode.MAP) "map" else "list")
    }

    Scaffold(
        topBar = {
            if (currentUser.value != null) {
                // Signed-in users get the shared bar, and its search and properties links do
                // nothing from this screen.
                NorrirenTopAppBar(
                    title = if (showBackButton) "Recherche" else "Encherium",
                    currentUser = currentUser.value,
                    showNonConnectedLinks = !showBackButton,
                    onNavigateToHome = onNavigateToHome,
                    onNavigateToSearch = {},
                    onNavigateToProperties = {},
                    onNavigateToFavorites = onNavigateToFavorites,
                    onNavigateToNotifications = onNavigateToNotifications,
                    onNavigateToMyBids = onNavigateToMyBids,
                    onLogout = onLogout,
                    showBackButton = showBackButton,
                    onNavigateBack = onNavigateBack
                )
            } else {
                // Guests get a plain bar whose brand title goes home and whose only action leads
                // to login.
                TopAppBar(
                    title = {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            EncheriumAppBarTitle(modifier = Modifier.clickable { onNavigateToHome() })

                            Spacer(modifier = Modifier.width(8.dp))
                        }
                    },
                    actions = {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Button(
                                onClick = onNavigateToLogin,
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = Amber600
                                )
                            ) {
                                Text("Connexion", fontSize = 12.sp, color = Color.White)
                            }
                        }
                    }
                )
            }
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(Gray50),
            state = listState,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Runs in the LazyColumn's item scope. It receives the mutable holders and edits them
            // in place, which is how the filter UI and this screen share state.
            SearchResultsContent(
                selectedLocations = cityChips,
                searchQuery = searchQuery,
                appliedSearchSummary = appliedSearchSummary,
                cityInput = cityQuery,
                showCitySuggestions = showCitySuggestions,
                citySuggestions = citySuggestions,
                mapPreviewCenters = mapPreviewCenters,
                searchRadiusKm = searchRadiusKm,
                isAdvancedOpen = isAdvancedFiltersOpen,
                auctionStatus = statusFilter,
                propertyType = propertyType,
                minPrice = minPrice,
                maxPrice = maxPrice,
                minSurface = minSurface,
                maxSurface = maxSurface,
                keyboardController = keyboardController,
                focusManager = focusManager,
                scope = coroutineScope,
                viewModel = viewModel,
                listState = listState,
                hasAdvancedFilters = hasAdvancedFilters,
                isLoading = isLoading,
                viewMode = viewMode,
                properties = properties,
                onPropertyClick = onPropertyClick,
                favoriteIds = favoriteIds,
                currentUser = currentUser
            )
        }
    }
}

// Without a selected location chip, falls back to the first suggestion for the typed city.
private suspend fun resolveLocationsForSearch(
    cityChips: SnapshotStateList<CitySuggestion>,
    viewModel: SearchViewModel,
    cityQuery: String,
    citySuggestions: List<CitySuggestion>
): List<CitySuggestion> {
    // Selected chips always win over typed text; otherwise a trimmed query of at least 2
    // characters yields a single location, taken from the cached suggestions when they are for
    // that text or fetched on the spot, and anything shorter yields no location.
    return when {
        // toList copies the chips, so later chip edits do not change the locations of a search
        // already running.
        cityChips.isNotEmpty() -> cityChips.toList()
        // Example: " L " trims to one character and yields no location, while " Ly " trims to "Ly"
        // and qualifies.
        cityQuery.trim().length >= 2 -> {
            // Example: suggestions are cached for "Lyo" and the text is " Lyon ". The trimmed
            // "Lyon" does not match, so a fresh lookup runs and only its first result is kept.
            if (citySuggestions.isNotEmpty() && viewModel.citySuggestionsQuery == cityQuery.trim()) citySuggestions.take(1)
            else viewModel.fetchCitySuggestionsNow(cityQuery.trim()).take(1)
        }
        else -> emptyList()
    }
}

/**
 * The order matters: the keyboard, focus, suggestion dropdown and advanced panel close
 * synchronously. Only then does a coroutine resolve locations, which may suspend in
 * fetchCitySuggestionsNow. citySuggestions is a plain list captured at call time, while cityQuery
 * is read when the coroutine starts.
 */
private fun runSearchWithCurrentFilters(
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    coroutineScope: CoroutineScope,
    showCitySuggestions: MutableState<Boolean>,
    isAdvancedFiltersOpen: MutableState<Boolean>,
    viewModel: SearchViewModel,
    listState: LazyListState,
    cityChips: SnapshotStateList<CitySuggestion>,
    cityQuery: MutableState<String>,
    citySuggestions: List<CitySuggestion>,
    appliedSearchSummary: MutableState<String>,
    searchRadiusKm: MutableIntState,
    searchQuery: MutableState<String>,
    propertyType: MutableState<String>,
    minPrice: MutableState<String>,
    maxPrice: MutableState<String>,
    minSurface: MutableState<String>,
    maxSurface: MutableState<String>,
    statusFilter: MutableState<String>
) {
    keyboardController?.hide()
    focusManager.clearFocus()
    showCitySuggestions.value = false
    isAdvancedFiltersOpen.value = false
    coroutineScope.launch {
        // The same resolved list feeds both the summary and the search, so the summary always
        // describes the locations that were sent.
        val activeLocations = resolveLocationsForSearch(
            cityChips = cityChips,
            viewModel = viewModel,
            cityQuery = cityQuery.value,
            citySuggestions = citySuggestions
        )
        // With no location, the summary gets a radius of 0, while the search below gets null.
        appliedSearchSummary.value = buildSearchSummary(
            locations = activeLocations,
            searchQuery = searchQuery.value,
            radiusKm = searchRadiusKm.intValue.takeIf { activeLocations.isNotEmpty() } ?: 0,
            propertyType = propertyType.value,
            minPrice = minPrice.value,
            maxPrice = maxPrice.value,
            minSurface = minSurface.value,
            maxSurface = maxSurface.value,
            auctionStatus = statusFilter.value
        )
        // Each location uses its city, or its name when the city is blank. Example: a location
        // with city "Avel", lat 1.5, lon 2.5 and postal code " 12345 " sends cities "Avel",
        // centers "Avel:1.5:2.5" and postal codes "12345". A missing lat or lon is replaced by a
        // fixed fallback value, and an empty list makes all three null. Prices or surfaces that do
        // not parse, such as "12k", become null, and a blank status is dropped. Query and property
        // type are passed on as raw strings.
        viewModel.search(
            cities = activeLocations.joinToString(",") { it.city.ifBlank { it.name } }.takeIf { it.isNotBlank() },
            centers = activeLocations.joinToString("|") { "${it.city.ifBlank { it.name }}:${it.lat ?: 48.8566}:${it.lon ?: 2.3522}" }.takeIf { it.isNotBlank() },
            postalCodes = activeLocations
                .mapNotNull { it.postalCode?.trim()?.takeIf { code -> code.isNotBlank() } }
                .joinToString(",")
                .takeIf { it.isNotBlank() },
            query = searchQuery.value,
            propertyType = propertyType.value,
            radiusKm = searchRadiusKm.intValue.takeIf { activeLocations.isNotEmpty() },
            minPrice = minPrice.value.toDoubleOrNull(),
            maxPrice = maxPrice.value.toDoubleOrNull(),
            minSurface = minSurface.value.toIntOrNull(),
            maxSurface = maxSurface.value.toIntOrNull(),
            auctionStatus = statusFilter.value.takeIf { it.isNotBlank() }
        )
        // Runs after viewModel.search has been called and brings the list back to its first item
        // for the new results.
        listState.animateScrollToItem(0)
    }
}
