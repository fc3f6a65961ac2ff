/*
 * Loads the stored user's terms-acceptance history from the backend and exposes it, with loading
 * and error state, as read-only state flows. loadConsents chooses the agency or regular endpoint
 * from the stored user's role. It then parses the loosely typed map body into ConsentItem objects
 * and publishes them. Each call clears the previous error and sets loading around the request.
 * Consents keeps its last value whenever a call does not succeed.
 */
package com.norriren.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norriren.data.api.NorrirenApiService
import com.norriren.data.local.AuthPreferences
import com.norriren.data.models.UserRole
import com.norriren.ui.consents.ConsentItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ConsentsViewModel @Inject constructor(
    private val apiService: NorrirenApiService,
    private val authPreferences: AuthPreferences
) : ViewModel() {

    private val _consents = MutableStateFlow<List<ConsentItem>>(emptyList())
    val consents: StateFlow<List<ConsentItem>> = _consents.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    fun loadConsents() {
        viewModelScope.launch {
            _isLoading.value = true
            _error.value = null
            try {
                val user = authPreferences.getUser()
                // With no stored user, user is null and the regular endpoint is used.
                val response = if (user?.role == UserRole.AGENCY) {
                    apiService.getAgencyTermsHistory()
                } else {
                    apiService.getTermsHistory()
                }
                
                if (response.isSuccessful) {
                    val body = response.body()
                    // If the body is null or success is not true, neither the list nor the error
                    // changes, so the previous list stays with no message.
                    if (body != null && body["success"] == true) {
                        val acceptances = (body["acceptances"] as? List<*>) ?: emptyList<Any>()
                        val items = acceptances.map { item ->
                            val map = item as Map<*, *>
                            ConsentItem(
                                id = (map["id"] as? Number)?.toLong() ?: 0L,
                                propertyId = (map["propertyId"] as? Number)?.toLong(),
                                propertyTitle = map["propertyTitle"] as? String,
                                acceptedAt = map["acceptedAt"]?.toString() ?: "",
                                digitalSignature = map["digitalSignature"] as? String,
                                userName = if (user?.role == UserRole.AGENCY) {
                                    "${map["userFirstName"] as? String ?: ""} ${map["userLastName"] as? String ?: ""}".trim()
                                } else null
                            )
                        }
                        _consents.value = items
                    }
                } else {
                    // For example, a 404 with message "Not Found" yields "Erreur: 404 Not Found".
                    _error.value = "Erreur: ${response.code()} ${response.message()}"
                }
            } catch (e: Exception) {
                _error.value = "Erreur de connexion: ${e.message}"
            } finally {
                // Runs after success, HTTP error or exception alike, so loading is reset on every
                // path.
                _isLoading.value = false
            }
        }
    }
}
