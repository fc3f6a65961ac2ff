/*
 * Holds the search screen's state as StateFlows (property results, loading flag, city suggestions,
 * favorite IDs), filled by NorrirenApiService calls made in viewModelScope or in the caller's
 * coroutine. Every property search goes through runSearch, which numbers each call so that only
 * the newest one writes results and clears the loading flag. search and performSearch save their
 * filters as JSON in AuthPreferences, and loadInitialSearch reads them back without saving them
 * again. Favorites are loaded once as a set and then changed locally after each add or remove
 * call.
 */
package com.norriren.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norriren.data.api.NorrirenApiService
import com.norriren.data.local.AuthPreferences
import com.norriren.data.models.CitySuggestion
import com.norriren.data.models.Property
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val apiService: NorrirenApiService,
    private val authPreferences: AuthPreferences
) : ViewModel() {

    /**
     * Holds the newest search's list with duplicate ids removed, and is emptied when that search
     * fails.
     */
    private val _properties = MutableStateFlow<List<Property>>(emptyList())
    val properties: StateFlow<List<Property>> = _properties.asStateFlow()

    /**
     * Set to true at the start of each search and cleared only in the finally block of the newest
     * runSearch.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _citySuggestions = MutableStateFlow<List<CitySuggestion>>(emptyList())
    val citySuggestions: StateFlow<List<CitySuggestion>> = _citySuggestions.asStateFlow()

    /** IDs des biens en favoris. */
    private val _favoriteIds = MutableStateFlow<Set<Long>>(emptySet())
    val favoriteIds: StateFlow<Set<Long>> = _favoriteIds.asStateFlow()

    /** Texte (sans espaces autour) dont [citySuggestions] sont les suggestions. */
    var citySuggestionsQuery: String? = null
        private set

    /**
     * Demande de suggestions en cours : une nouvelle demande l'annule, pour qu'une réponse plus
     * ancienne n'écrase pas la sienne.
     */
    private var suggestionsJob: Job? = null

    /**
     * Numéro de la dernière recherche lancée : une recherche plus ancienne n'écrit ni sa liste ni
     * l'état de chargement.
     */
    private var latestSearch = 0

    /** Recherche les suggestions de villes via l'API backend. */
    fun searchCitySuggestions(query: String) {
        // Cancelling first also means a short query that follows a pending request ends with an
        // empty list, not the pending answer.
        suggestionsJob?.cancel()
        suggestionsJob = viewModelScope.launch {
            // The length check runs on the raw text, so " a" passes with length 2 even though it
            // trims to "a".
            if (query.length < 2) {
                _citySuggestions.value = emptyList()
                return@launch
            }
            try {
                val response = apiService.getCitySuggestions(query)
                if (response.isSuccessful) {
                    _citySuggestions.value = response.body() ?: emptyList()
                    // This is recorded only on success, so after a short query or a failure the
                    // list is empty but this still holds the previous query text.
                    citySuggestionsQuery = query.trim()
                } else {
                    _citySuggestions.value = emptyList()
                }
            } catch (_: Exception) {
                _citySuggestions.value = emptyList()
            }
        }
    }

    /** Recherche les suggestions de villes et les retourne. */
    suspend fun fetchCitySuggestionsNow(query: String): List<CitySuggestion> {
        // Runs in the caller's coroutine and leaves suggestionsJob alone, so a pending
        // searchCitySuggestions job can still write its own list afterwards. It uses the same
        // two-character threshold and reset rules.
        if (query.length < 2) {
            _citySuggestions.value = emptyList()
            return emptyList()
        }
        return try {
            val response = apiService.getCitySuggestions(query)
            if (response.isSuccessful) {
                val list = response.body() ?: emptyList()
                _citySuggestions.value = list
                citySuggestionsQuery = query.trim()
                list
            } else {
                _citySuggestions.value = emptyList()
                emptyList()
            }
        } catch (_: Exception) {
            _citySuggestions.value = emptyList()
            emptyList()
        }
    }

    /** Charge les IDs des favoris. */
    fun loadFavoriteIds() {
        // A failed or thrown request leaves the previous set as it was, and a null body gives an
        // empty set.
        viewModelScope.launch {
            try {
                val response = apiService.getFavoritePropertyIds()
                if (response.isSuccessful) {
                    _favoriteIds.value = (response.body() ?: emptyList()).toSet()
                }
            } catch (_: Exception) { /* ignore */ }
        }
    }

    /**
     * Charge les derniers filtres utilisés (persistés), puis effectue la recherche initiale.
     * Si aucun filtre n'est en cache ou s'il est illisible, lance une recherche sans filtre.
     */
    fun loadInitialSearch() {
        viewModelScope.launch {
            // Loading is shown while preferences are read, before runSearch sets it again.
            _isLoading.value = true
            try {
                val saved = authPreferences.getLastSearchFilters()
                if (!saved.isNullOrBlank()) {
                    @Suppress("UNCHECKED_CAST")
                    val f = Gson().fromJson(saved, Map::class.java) as Map<String, String>
                    runSearch(
                        cities = f["cities"]?.takeIf { it.isNotBlank() } ?: f["city"]?.takeIf { it.isNotBlank() },
                        centers = f["centers"]?.takeIf { it.isNotBlank() },
                        postalCodes = f["postalCodes"]?.takeIf { it.isNotBlank() },
                        query = f["query"]?.takeIf { it.isNotBlank() },
                        propertyType = f["propertyType"]?.takeIf { it.isNotBlank() },
                        radiusKm = f["radius"]?.toIntOrNull(),
                        minPrice = f["minPrice"]?.toDoubleOrNull(),
                        maxPrice = f["maxPrice"]?.toDoubleOrNull(),
                        minSurface = f["minSurface"]?.toIntOrNull(),
                        maxSurface = f["maxSurface"]?.toIntOrNull(),
                        auctionStatus = f["auctionStatus"]?.takeIf { it.isNotBlank() },
                        persistFilters = false
                    )
                } else {
                    runSearch()
                }
            } catch (_: Exception) {
                // Unreadable JSON or a failed preference read falls back to an unfiltered search.
                runSearch()
            }
        }
    }

    fun search(
        cities: String?,
        centers: String?,
        postalCodes: String?,
        query: String?,
        propertyType: String?,
        radiusKm: Int?,
        minPrice: Double? = null,
        maxPrice: Double? = null,
        minSurface: Int? = null,
        maxSurface: Int? = null,
        auctionStatus: String? = null
    ) {
        viewModelScope.launch {
            // Each call from the UI saves its filters before querying.
            runSearch(cities, centers, postalCodes, query, propertyType, radiusKm, minPrice, maxPrice, minSurface, maxSurface, auctionStatus, persistFilters = true)
        }
    }

    private suspend fun runSearch(
        cities: String? = null,
        centers: String? = null,
        postalCodes: String? = null,
        query: String? = null,
        propertyType: String? = null,
        radiusKm: Int? = null,
        minPrice: Double? = null,
        maxPrice: Double? = null,
        minSurface: Int? = null,
        maxSurface: Int? = null,
        auctionStatus: String? = null,
        persistFilters: Boolean = false
    ) {
        // Example: search A takes 1 and search B takes 2. When A finishes after B, 1 is not 2, so
        // A writes neither its list nor the loading flag, and B's finally clears loading.
        val search = ++latestSearch
        _isLoading.value = true
        try {
            if (persistFilters) {
                val map = mapOf(
                    "cities" to (cities ?: ""),
                    "centers" to (centers ?: ""),
                    "postalCodes" to (postalCodes ?: ""),
                    "query" to (query ?: ""),
                    "propertyType" to (propertyType ?: ""),
                    "radius" to (radiusKm?.toString() ?: ""),
                    "minPrice" to (minPrice?.toString() ?: ""),
                    "maxPrice" to (maxPrice?.toString() ?: ""),
                    "minSurface" to (minSurface?.toString() ?: ""),
                    "maxSurface" to (maxSurface?.toString() ?: ""),
                    "auctionStatus" to (auctionStatus ?: "")
                )
                authPreferences.saveLastSearchFilters(Gson().toJson(map))
            }
            // Les filtres géographiques ne sont envoyés que si une ville est renseignée
            val hasCity = !cities.isNullOrBlank()
            // The arguments are positional, so their order must match the service signature. The
            // null slots are always sent as null from here.
            val response = apiService.searchProperties(
                null,
                cities.takeIf { hasCity },
                centers.takeIf { hasCity },
                postalCodes?.takeIf { hasCity && it.isNotBlank() },
                query?.takeIf { it.isNotBlank() },
                propertyType?.takeIf { it.isNotBlank() },
                minPrice,
                maxPrice,
                minSurface,
                maxSurface,
                null,
                null,
                if (hasCity) radiusKm else null,
                auctionStatus?.takeIf { it.isNotBlank() }
            )
            if (response.isSuccessful) {
                val list = response.body() ?: emptyList()
                // The list is deduplicated by id, and a null id maps to Long.MIN_VALUE, so two
                // properties without an id keep only the first one.
                if (search == latestSearch) _properties.value = list.distinctBy { it.id ?: Long.MIN_VALUE }
            } else if (search == latestSearch) {
                _properties.value = emptyList()
            }
        } catch (_: Exception) {
            if (search == latestSearch) _properties.value = emptyList()
        } finally {
            // An older search that finishes late leaves the flag to the newest one.
            if (search == latestSearch) _isLoading.value = false
        }
    }

    /**
     * Recherche lancée par la carte de recherche, dont les champs sont du texte : ils sont lus puis
     * passés à la même recherche que [search], qui enregistre les filtres. Rend la liste obtenue.
     */
    suspend fun performSearch(fields: Map<String, String>): Result<List<Property>> = runCatching {
        // runSearch catches its own request errors, so a failed request shows up here as a
        // successful empty list.
        runSearch(
            cities = fields["locationText"],
            // "lat,lon;lat,lon" becomes "lat:lon|lat:lon", the API's form of centres
            centers = fields["geoPoints"]?.replace(',', ':')?.replace(';', '|'),
            postalCodes = fields["codePostal"],
            query = fields["query"],
            propertyType = fields["propertyType"],
            radiusKm = fields["radiusKm"]?.toIntOrNull()?.takeIf { fields["hasRadius"] == "true" },
            minPrice = fields["minPrice"]?.toDoubleOrNull(),
            maxPrice = fields["maxPrice"]?.toDoubleOrNull(),
            minSurface = fields["minSurface"]?.toIntOrNull(),
            maxSurface = fields["maxSurface"]?.toIntOrNull(),
            auctionStatus = fields["auctionStatus"],
            persistFilters = true
        )
        // This returns whatever _properties holds once runSearch returns, which is this search's
        // list only if no later search has started meanwhile.
        _properties.value
    }

    /** Ajoute ou retire un bien des favoris puis met à jour favoriteIds. */
    fun toggleFavorite(propertyId: Long) {
        viewModelScope.launch {
            try {
                // Membership is read when the coroutine runs. The set changes only if the add or
                // remove call returns without throwing, and the response status is not checked.
                if (_favoriteIds.value.contains(propertyId)) {
                    apiService.removeFavorite(propertyId)
                    _favoriteIds.value = _favoriteIds.value - propertyId
                } else {
                    apiService.addFavorite(propertyId)
                    _favoriteIds.value = _favoriteIds.value + propertyId
                }
            } catch (_: Exception) { /* ignore */ }
        }
    }
}
