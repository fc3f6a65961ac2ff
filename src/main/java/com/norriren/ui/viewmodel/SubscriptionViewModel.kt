package com.norriren.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norriren.data.api.NorrirenApiService
import com.norriren.data.local.AuthPreferences
import com.norriren.data.models.Subscription
import com.norriren.data.models.User
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The agency's plan (api/subscriptions/current), the plans on offer and the choice of one. A
 * chosen plan is recorded by the server, which activates it once the payment is confirmed.
 */
@HiltViewModel
class SubscriptionViewModel @Inject constructor(
    private val apiService: NorrirenApiService,
    private val authPreferences: AuthPreferences
) : ViewModel() {

    private val _currentSubscription = MutableStateFlow<Subscription?>(null)
    val currentSubscription: StateFlow<Subscription?> = _currentSubscription.asStateFlow()

    private val _availablePlans = MutableStateFlow<List<Map<String, Any>>>(emptyList())
    val availablePlans: StateFlow<List<Map<String, Any>>> = _availablePlans.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    val currentUser: User? get() = authPreferences.getUser()

    /** No plan yet (404) leaves the current subscription empty. */
    fun loadSubscription() {
        viewModelScope.launch {
            try {
                val response = apiService.getCurrentSubscription()
                _currentSubscription.value = if (response.isSuccessful) response.body() else null
            } catch (e: Exception) {
                _error.value = "Erreur de connexion: ${e.message}"
            }
        }
    }

    fun loadPlans() {
        viewModelScope.launch {
            try {
                val response = apiService.getAvailablePlans()
                if (response.isSuccessful) _availablePlans.value = response.body() ?: emptyList()
            } catch (e: Exception) {
                _error.value = "Erreur de connexion: ${e.message}"
            }
        }
    }

    /** onSuccess runs once the server has recorded the plan; a refusal shows its message. */
    fun subscribeToPlan(planType: String, onSuccess: () -> Unit = {}) {
        viewModelScope.launch {
            try {
                val response = apiService.createSubscription(planType)
                if (response.isSuccessful) {
                    _error.value = null
                    onSuccess()
                } else {
                    val body = response.errorBody()?.string()
                    _error.value = runCatching { JSONObject(body!!).getString("message") }.getOrNull() ?: "Abonnement impossible"
                }
            } catch (e: Exception) {
                _error.value = "Erreur de connexion: ${e.message}"
            }
        }
    }
}
