/*
 * A Hilt view model that backs a property detail screen: it fetches the property, its bids and its
 * favorite flag through the API service and exposes each as a read-only StateFlow. loadProperty
 * starts the property fetch and also triggers the favorite check and, for accounts with the USER
 * role, a view record, each in its own coroutine so they complete in any order. Favorite changes
 * are gated on the login state held in AuthPreferences, and placeBid refreshes bids and property
 * after a success. isLoading and error are shared by loadProperty and placeBid, so either call can
 * clear or overwrite what the other set.
 */
package com.norriren.ui.viewmodel

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norriren.data.api.NorrirenApiService
import com.norriren.data.local.AuthPreferences
import com.norriren.data.models.Bid
import com.norriren.data.models.Property
import com.norriren.data.models.User
import com.norriren.data.models.UserRole
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PropertyDetailViewModel @Inject constructor(
    private val apiService: NorrirenApiService,
    private val authPreferences: AuthPreferences
) : ViewModel() {

    private val _property = MutableStateFlow<Property?>(null)
    val property: StateFlow<Property?> = _property.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _bids = MutableStateFlow<List<Bid>>(emptyList())
    val bids: StateFlow<List<Bid>> = _bids.asStateFlow()

    private val _isFavorite = MutableStateFlow(false)
    val isFavorite: StateFlow<Boolean> = _isFavorite.asStateFlow()
    /**
     * Starts as the stored user's first and last name joined by a space and trimmed, so "Ana" with
     * an empty last name gives "Ana"; with no stored user it is the empty string.
     */
    private val _savedBidSignature =
        MutableStateFlow(authPreferences.getUser()?.let { "${it.firstName} ${it.lastName}".trim() }.orEmpty())
    val savedBidSignature: StateFlow<String> = _savedBidSignature.asStateFlow()

    val currentUser: User?
        get() = authPreferences.getUser()

    fun loadProperty(id: Long) {
        viewModelScope.launch {
            _isLoading.value = true
            _error.value = null
            try {
                val response = apiService.getProperty(id)
                if (response.isSuccessful) {
                    _property.value = response.body()
                } else {
                    _error.value = "Erreur: ${response.code()} ${response.message()}"
                }
            } catch (e: Exception) {
                _error.value = "Erreur de connexion: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
        // These run as soon as the fetch is launched, not after it ends, so the favorite and view
        // requests go out alongside getProperty.
        loadFavoriteState(id)
        recordViewIfUser(id)
    }

    private fun recordViewIfUser(propertyId: Long) {
        val user = authPreferences.getUser() ?: return
        // Only the USER role records a view; other roles and logged-out sessions send no request.
        if (user.role != UserRole.USER) return
        viewModelScope.launch {
            try {
                apiService.recordPropertyView(propertyId)
            } catch (e: Exception) {
                // Recording a view is best effort; failures are ignored.
            }
        }
    }

    fun loadBids(propertyId: Long) {
        viewModelScope.launch {
            try {
                val response = apiService.getPropertyBids(propertyId)
                if (response.isSuccessful) {
                    // A successful response with no body empties the list, while a failed status
                    // leaves the previous bids in place.
                    _bids.value = response.body() ?: emptyList()
                }
            } catch (e: Exception) {
                // Keep the current bids on failure.
            }
        }
    }

    private fun loadFavoriteState(propertyId: Long) {
        // When logged out the flag is reset to false locally, with no request sent.
        if (!authPreferences.isLoggedIn()) {
            _isFavorite.value = false
            return
        }
        viewModelScope.launch {
            try {
                val response = apiService.isFavorite(propertyId)
                if (response.isSuccessful) {
                    // True only when the body map holds the key "isFavorite" with the boolean
                    // true; a null body, a missing key or any other value gives false.
                    _isFavorite.value = response.body()?.get("isFavorite") == true
                }
            } catch (e: Exception) {
                // Keep the current favorite state on failure.
            }
        }
    }

    fun toggleFavorite(propertyId: Long) {
        if (!authPreferences.isLoggedIn()) return
        viewModelScope.launch {
            try {
                // The direction comes from the local flag, not the server, and the flag is flipped
                // once the call returns without throwing; the response status is not checked.
                if (_isFavorite.value) {
                    apiService.removeFavorite(propertyId)
                    _isFavorite.value = false
                } else {
                    apiService.addFavorite(propertyId)
                    _isFavorite.value = true
                }
            } catch (e: Exception) {
                _error.value = "Erreur favoris: ${e.message}"
            }
        }
    }

    /** Suit le bien affiché ; hors connexion, un message invite à se connecter. */
    fun addToFavorites(context: Context) = setFavorite(context, true)

    fun removeFromFavorites(context: Context) = setFavorite(context, false)

    private fun setFavorite(context: Context, favorite: Boolean) {
        // Depends on loadProperty having set the property; before that the call does nothing and
        // shows no toast.
        val propertyId = _property.value?.id ?: return
        if (!authPreferences.isLoggedIn()) {
            Toast.makeText(context, "Connectez-vous pour suivre ce bien.", Toast.LENGTH_SHORT).show()
            return
        }
        viewModelScope.launch {
            try {
                if (favorite) apiService.addFavorite(propertyId) else apiService.removeFavorite(propertyId)
                _isFavorite.value = favorite
            } catch (e: Exception) {
                _error.value = "Erreur favoris: ${e.message}"
            }
        }
    }

    fun saveBidSignature(signature: String) {
        // Blank input is ignored so an existing signature is never cleared; accepted input is
        // stored trimmed.
        if (signature.isNotBlank()) {
            _savedBidSignature.value = signature.trim()
        }
    }

    fun placeBid(
        propertyId: Long,
        amount: Double,
        onSuccess: () -> Unit = {},
        onError: ((String) -> Unit)? = null
    ) {
        viewModelScope.launch {
            _isLoading.value = true
            _error.value = null
            try {
                val response = apiService.createBid(propertyId, amount)
                if (response.isSuccessful) {
                    // Both refreshes launch their own coroutines, so onSuccess runs before they
                    // finish; loadProperty also sets isLoading back to true, and this call's
                    // finally block sets it false while that fetch may still be running.
                    loadBids(propertyId)
                    loadProperty(propertyId)
                    onSuccess()
                } else {
                    // Prefers the server's error body text; if there is no body or reading it
                    // throws, falls back to the status code and message.
                    val message = try {
                        response.errorBody()?.string() ?: "Erreur: ${response.code()} ${response.message()}"
                    } catch (e: Exception) {
                        "Erreur: ${response.code()} ${response.message()}"
                    }
                    _error.value = message
                    onError?.invoke(message)
                }
            } catch (e: Exception) {
                val message = "Erreur de connexion: ${e.message}"
                _error.value = message
                onError?.invoke(message)
            } finally {
                _isLoading.value = false
            }
        }
    }
}
