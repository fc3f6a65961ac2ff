/*
 * Backs a commissioner's auction detail screen by fetching a property, its bids and its bidders
 * from NorrirenApiService into read-only StateFlows, and by sending two commissioner actions for
 * that property. load fills the three data flows and toggles isLoading, while validateWinner and
 * notifyReserveNotMet toggle actionLoading and report through actionMessage, which all three
 * methods write. A successful winner validation calls load again so the screen shows the server's
 * new state, whereas the reserve notification leaves the loaded data as it was.
 */
package com.norriren.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norriren.data.api.NorrirenApiService
import com.norriren.data.local.AuthPreferences
import com.norriren.data.models.CommissionerBid
import com.norriren.data.models.CommissionerBidder
import com.norriren.data.models.Property
import com.norriren.data.models.User
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CommissionerAuctionDetailViewModel @Inject constructor(
    private val apiService: NorrirenApiService,
    private val authPreferences: AuthPreferences
) : ViewModel() {

    private val _property = MutableStateFlow<Property?>(null)
    val property: StateFlow<Property?> = _property.asStateFlow()

    private val _bids = MutableStateFlow<List<CommissionerBid>>(emptyList())
    val bids: StateFlow<List<CommissionerBid>> = _bids.asStateFlow()

    private val _bidders = MutableStateFlow<List<CommissionerBidder>>(emptyList())
    val bidders: StateFlow<List<CommissionerBidder>> = _bidders.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Set only by the two actions, so the reload that follows a validated winner shows through
     * isLoading instead.
     */
    private val _actionLoading = MutableStateFlow(false)
    val actionLoading: StateFlow<Boolean> = _actionLoading.asStateFlow()

    /**
     * Holds the newest result text; each action clears it first, while load writes it only when an
     * exception stops the fetch.
     */
    private val _actionMessage = MutableStateFlow<String?>(null)
    val actionMessage: StateFlow<String?> = _actionMessage.asStateFlow()

    fun getCurrentUser(): User? = authPreferences.getUser()

    fun load(propertyId: Long) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // The three requests run one after another; an exception in one skips those after
                // it, and a non-successful response just leaves that flow's earlier value. A
                // successful property response with no body sets the property back to null.
                val propertyResponse = apiService.getCommissionerProperty(propertyId)
                if (propertyResponse.isSuccessful) {
                    _property.value = propertyResponse.body()
                }

                val bidsResponse = apiService.getCommissionerPropertyBids(propertyId)
                if (bidsResponse.isSuccessful) {
                    _bids.value = bidsResponse.body() ?: emptyList()
                }

                val biddersResponse = apiService.getCommissionerPropertyBidders(propertyId)
                if (biddersResponse.isSuccessful) {
                    _bidders.value = biddersResponse.body() ?: emptyList()
                }
            } catch (e: Exception) {
                // Offline or timed out: the earlier values stay and the message says why
                _actionMessage.value = "Chargement impossible: ${e.message ?: "Erreur réseau"}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun validateWinner(propertyId: Long, winnerId: Long) {
        viewModelScope.launch {
            _actionLoading.value = true
            _actionMessage.value = null
            try {
                val response = apiService.validateAuctionWinner(propertyId, winnerId)
                if (response.isSuccessful) {
                    _actionMessage.value = "Gagnant validé avec succès"
                    // load starts its own coroutine, so actionLoading turns false before the
                    // reload ends, and a failed reload replaces the success text with its own
                    // message.
                    load(propertyId)
                } else {
                    _actionMessage.value = "Impossible de valider le gagnant"
                }
            } catch (_: Exception) {
                _actionMessage.value = "Impossible de valider le gagnant"
            } finally {
                _actionLoading.value = false
            }
        }
    }

    fun notifyReserveNotMet(propertyId: Long) {
        viewModelScope.launch {
            _actionLoading.value = true
            _actionMessage.value = null
            try {
                // No reload follows this call, so property, bids and bidders keep their current
                // values.
                val response = apiService.notifyReserveNotMet(propertyId)
                if (response.isSuccessful) {
                    _actionMessage.value = "Notification envoyée"
                } else {
                    _actionMessage.value = "Notification impossible"
                }
            } catch (_: Exception) {
                _actionMessage.value = "Notification impossible"
            } finally {
                _actionLoading.value = false
            }
        }
    }
}
