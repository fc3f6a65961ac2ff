/*
 * Keeps the home screen's state as read-only StateFlows: the property list, two loading flags, an
 * error message, whether more pages remain, and the favourite property IDs. The list is filled in
 * one of three ways: published properties fetched page by page, a default search for active and
 * upcoming auctions, or a search rebuilt from filters saved as JSON. The paged load and the
 * filtered search each fall back to another loader when they fail. Each loader sorts with
 * sortedForHomeFeed before publishing. `currentPage` and `_hasMore` carry paging state between
 * calls, and `reloadHomeFeed` resets them before it loads again.
 */
package com.norriren.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norriren.data.api.NorrirenApiService
import com.norriren.data.local.AuthPreferences
import com.norriren.data.models.Property
import com.norriren.data.models.User
import com.norriren.utils.sortedForHomeFeed
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val apiService: NorrirenApiService,
    private val authPreferences: AuthPreferences
) : ViewModel() {
    
    /**
     * Each loader replaces the whole list. A non-reset paged load first adds the new page to the
     * current items, then re-sorts everything.
     */
    private val _properties = MutableStateFlow<List<Property>>(emptyList())
    val properties: StateFlow<List<Property>> = _properties.asStateFlow()
    
    /**
     * Set for full loads, while `_isLoadingMore` is set only when another page is appended; every
     * loader's finally clears both flags.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    
    private val _isLoadingMore = MutableStateFlow(false)
    val isLoadingMore: StateFlow<Boolean> = _isLoadingMore.asStateFlow()
    
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()
    
    /**
     * Becomes false once the server marks a page as last, or after a non-paged list is loaded;
     * after that, `loadProperties()` without reset does nothing.
     */
    private val _hasMore = MutableStateFlow(true)
    val hasMore: StateFlow<Boolean> = _hasMore.asStateFlow()
    
    /**
     * Index of the next page to request, starting at 0. For example, a reset asks for page 0 with
     * size 20 and, on success, moves this to 1, so the next call asks for page 1.
     */
    private var currentPage = 0
    private val pageSize = 20
    
    private val _favoriteIds = MutableStateFlow<Set<Long>>(emptySet())
    val favoriteIds: StateFlow<Set<Long>> = _favoriteIds.asStateFlow()
    
    /**
     * Read from `authPreferences` on every access rather than stored here.
     */
    val currentUser: User?
        get() = authPreferences.getUser()
    
    fun loadProperties(reset: Boolean = false) {
        // The reset happens synchronously, before the coroutine starts, so observers see the empty
        // list at once and the `_hasMore` check below cannot block the reload.
        if (reset) {
            currentPage = 0
            _properties.value = emptyList()
            _hasMore.value = true
        }
        
        if (!_hasMore.value && !reset) return
        
        viewModelScope.launch {
            if (reset) {
                _isLoading.value = true
            } else {
                _isLoadingMore.value = true
            }
            _error.value = null
            
            try {
                val response = apiService.getPublishedPropertiesPaged(
                    page = currentPage,
                    size = pageSize
                )
                // A successful response with a null body changes nothing: `currentPage` stays the
                // same, and only the finally block runs.
                if (response.isSuccessful) {
                    response.body()?.let { pageResponse ->
                        val newProperties = if (reset) {
                            pageResponse.content
                        } else {
                            // Because the combined list is re-sorted, items from the new page can
                            // end up among earlier items instead of only at the end.
                            _properties.value + pageResponse.content
                        }
                        _properties.value = newProperties.sortedForHomeFeed()
                        _hasMore.value = !pageResponse.last
                        currentPage++
                        
                        // Si c'est un reset et qu'on n'a pas de propriétés, charger la liste par défaut
                        if (reset && _properties.value.isEmpty()) {
                            loadGuestDefaultList()
                        }
                    }
                } else {
                    // En cas d'erreur API, charger la liste par défaut
                    loadGuestDefaultList()
                }
            } catch (e: Exception) {
                // En cas d'exception, charger la liste par défaut
                loadGuestDefaultList()
            } finally {
                // Both flags are cleared whichever one was set, including on the fallback paths.
                _isLoading.value = false
                _isLoadingMore.value = false
            }
        }
    }
    
    /** Charge la liste par défaut de l'accueil : enchères actives et à venir, triées pour le fil d'accueil. */
    fun loadGuestDefaultList() {
        // Dispatched rather than started at once, so that when the paged load falls back to this
        // list, its finally has cleared the flags before this sets the loading flag again.
        viewModelScope.launch(Dispatchers.Main) {
            _isLoading.value = true
            _error.value = null
            
            try {
                val response = apiService.searchProperties(
                    centerId = null,
                    query = null,
                    propertyType = null,
                    minPrice = null,
                    maxPrice = null,
                    minSurface = null,
                    maxSurface = null,
                    dateFrom = null,
                    dateTo = null,
                    radius = null,
                    auctionStatus = "active,upcoming"
                )
                
                if (response.isSuccessful) {
                    // A null body is treated as an empty list, so the screen is emptied without an
                    // error message.
                    val list = response.body() ?: emptyList()
                    _properties.value = list.sortedForHomeFeed()
                    // The default list is not paged, so this stops any further `loadProperties()`
                    // calls that don't reset.
                    _hasMore.value = false
                } else {
                    // On an HTTP failure the current list is left as it is, and only the message
                    // built from the status code and reason changes.
                    _error.value = "Erreur: ${response.code()} ${response.message()}"
                }
            } catch (e: Exception) {
                _error.value = "Erreur de connexion: ${e.message}"
            } finally {
                _isLoading.value = false
                _isLoadingMore.value = false
            }
        }
    }
    
    fun reloadHomeFeed() {
        _properties.value = emptyList()
        currentPage = 0
        _hasMore.value = true
        _error.value = null
        // Saved search filters take priority, and the paged feed is used only when there are none.
        loadInitialWithLastFiltersOrDefault(useSavedFilters = true)
    }
    
    /**
     * Chargement initial : si des filtres ont été enregistrés depuis la recherche,
     * les réutiliser pour afficher les biens correspondants ;
     * sinon charger via l'endpoint paginé (getPublishedPropertiesPaged).
     * Sans filtres enregistrés demandés, charger la liste par défaut.
     */
    fun loadInitialWithLastFiltersOrDefault(useSavedFilters: Boolean = true) {
        viewModelScope.launch {
            _error.value = null
            if (!useSavedFilters) {
                loadGuestDefaultList()
                return@launch
            }
            
            val json = authPreferences.getLastSearchFilters()
            // With no saved filters, the feed starts from page 0 of the paged endpoint.
            if (json.isNullOrBlank()) {
                loadProperties(reset = true)
                return@launch
            }
            
            _isLoading.value = true
            // Clears the list so items from before don't stay visible while the filtered search
            // runs.
            _properties.value = emptyList()
            
            try {
                // The saved JSON is read as string values and each filter is converted here. A
                // value that is blank or fails to convert becomes null, so that filter is not
                // sent.
                @Suppress("UNCHECKED_CAST")
                val map = Gson().fromJson(json, Map::class.java) as Map<String, String>
                
                // `cities` is used when it is not blank, and `city` otherwise.
                val fromCities = map["cities"]?.takeIf { it.isNotBlank() } ?: map["city"]?.takeIf { it.isNotBlank() }
                // Without `centers`, the coordinates are joined as "lat:lon". For example,
                // latitude "48.85" and longitude "2.35" give "48.85:2.35". If either one is
                // missing or not numeric, no center is sent.
                val centers = map["centers"]?.takeIf { it.isNotBlank() } ?: run {
                    val lat = map["latitude"]?.toDoubleOrNull()
                    val lon = map["longitude"]?.toDoubleOrNull()
                    if (lat != null && lon != null) "$lat:$lon" else null
                }
                val postalCodes = map["postalCodes"]?.takeIf { it.isNotBlank() }
                val query = map["query"]?.takeIf { it.isNotBlank() }
                val propertyType = map["propertyType"]?.takeIf { it.isNotBlank() }
                val minPrice = map["minPrice"]?.toDoubleOrNull()
                val maxPrice = map["maxPrice"]?.toDoubleOrNull()
                val minSurface = map["minSurface"]?.toIntOrNull()
                val maxSurface = map["maxSurface"]?.toIntOrNull()
                // The radius must be a whole number, so a saved "10.5" becomes null and is
                // dropped.
                val radius = map["radius"]?.toIntOrNull()
                val auctionStatus = map["auctionStatus"]?.takeIf { it.isNotBlank() }
                
                val response = apiService.searchProperties(
                    centerId = null,
                    cities = fromCities,
                    centers = centers,
                    postalCodes = postalCodes,
                    query = query,
                    propertyType = propertyType,
                    minPrice = minPrice,
                    maxPrice = maxPrice,
                    minSurface = minSurface,
                    maxSurface = maxSurface,
                    dateFrom = null,
                    dateTo = null,
                    radius = radius,
                    auctionStatus = auctionStatus
                )
                
                if (response.isSuccessful) {
                    val list = response.body() ?: emptyList()
                    _properties.value = list.sortedForHomeFeed()
                    _hasMore.value = false
                    // This path has no finally block, so the loading flag is cleared here on
                    // success.
                    _isLoading.value = false
                } else {
                    // On an HTTP failure or an exception, the screen falls back to the paged feed
                    // from page 0, which can itself fall back to the default list.
                    loadProperties(reset = true)
                }
            } catch (e: Exception) {
                loadProperties(reset = true)
            }
        }
    }

    /**
     * If the call fails, the favourite set stays unchanged and no error is shown.
     */
    fun loadFavoriteIds() {
        viewModelScope.launch {
            try {
                val response = apiService.getFavoritePropertyIds()
                if (response.isSuccessful) {
                    _favoriteIds.value = response.body()?.toSet() ?: emptySet()
                }
            } catch (e: Exception) {
                // Silently fail
            }
        }
    }
    
    fun toggleFavorite(propertyId: Long) {
        viewModelScope.launch {
            try {
                // Whether to add or remove depends on the local set, and the set is updated right
                // after the API call returns, without fetching it again.
                val isFavorite = _favoriteIds.value.contains(propertyId)
                if (isFavorite) {
                    apiService.removeFavorite(propertyId)
                    _favoriteIds.value = _favoriteIds.value - propertyId
                } else {
                    apiService.addFavorite(propertyId)
                    _favoriteIds.value = _favoriteIds.value + propertyId
                }
            } catch (e: Exception) {
                // If the call throws, the favourite set is left unchanged and the message goes to
                // the same error flow the list uses.
                _error.value = "Erreur: ${e.message}"
            }
        }
    }
}
