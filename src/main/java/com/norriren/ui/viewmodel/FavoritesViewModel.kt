package com.norriren.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norriren.data.api.NorrirenApiService
import com.norriren.data.local.AuthPreferences
import com.norriren.data.models.Property
import com.norriren.data.models.User
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Biens suivis (favoris) de l'utilisateur connecté, page par page. */
@HiltViewModel
class FavoritesViewModel @Inject constructor(
    private val apiService: NorrirenApiService,
    private val authPreferences: AuthPreferences
) : ViewModel() {

    private val _favorites = MutableStateFlow<List<Property>>(emptyList())
    val favorites: StateFlow<List<Property>> = _favorites.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _hasMore = MutableStateFlow(false)
    val hasMore: StateFlow<Boolean> = _hasMore.asStateFlow()

    private var nextPage = 0

    val currentUser: User?
        get() = authPreferences.getUser()

    /** Première page (reset), sinon la page suivante ajoutée à la liste. */
    fun loadFavorites(reset: Boolean = true) {
        if (reset) nextPage = 0
        viewModelScope.launch {
            _isLoading.value = true
            _error.value = null
            try {
                val response = apiService.getFavorites(page = nextPage)
                val page = response.body()
                if (response.isSuccessful && page != null) {
                    _favorites.value = if (reset) page.content else _favorites.value + page.content
                    _hasMore.value = !page.last
                    nextPage++
                } else {
                    _error.value = "Erreur: ${response.code()} ${response.message()}"
                }
            } catch (e: Exception) {
                _error.value = "Erreur de connexion: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }
}
