/*
 * Loads and holds the data shown on a commissioner's dashboard: properties, notifications, summary
 * counts and auctions waiting for validation, each exposed as a read-only StateFlow backed by a
 * private MutableStateFlow. loadDashboard starts the separate loaders, each in its own
 * viewModelScope coroutine, so their results can arrive in any order. updateStats merges the
 * server overview, kept in overviewCache, with counts taken from the property list, and it runs
 * after both loads so the stats end up consistent whichever finishes last. Failed loads write a
 * message to lastError. Validation actions use validatingPropertyId and validationActionError and
 * then reload the affected data.
 */
package com.norriren.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.norriren.data.api.NorrirenApiService
import com.norriren.data.local.AuthPreferences
import com.norriren.data.local.NotificationHistoryStore
import com.norriren.data.models.AuctionValidationDTO
import com.norriren.data.models.CommissionerNotification
import com.norriren.data.models.CommissionerOverview
import com.norriren.data.models.Property
import com.norriren.data.models.User

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class CommissionerDashboardViewModel @Inject constructor(
    private val apiService: NorrirenApiService,
    private val authPreferences: AuthPreferences,
    private val notificationHistoryStore: NotificationHistoryStore
) : ViewModel() {

    /**
     * Read from AuthPreferences on every access and never cached here.
     */
    val currentUser: User? get() = authPreferences.getUser()

    private val _properties = MutableStateFlow<List<Property>>(emptyList())
    val properties: StateFlow<List<Property>> = _properties.asStateFlow()
    
    /**
     * totalBids is written only by computeTotalBids, and the other three fields only by
     * updateStats; both use copy, so neither one overwrites the other's fields.
     */
    private val _stats = MutableStateFlow(DashboardStats(0, 0, 0, 0))
    val stats: StateFlow<DashboardStats> = _stats.asStateFlow()
    
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    
    private val _notifications = MutableStateFlow<List<CommissionerNotification>>(emptyList())
    val notifications: StateFlow<List<CommissionerNotification>> = _notifications.asStateFlow()

    private val _unreadNotifications = MutableStateFlow(0)
    val unreadNotifications: StateFlow<Int> = _unreadNotifications.asStateFlow()

    private val _validationAuctions = MutableStateFlow<List<AuctionValidationDTO>>(emptyList())
    val validationAuctions: StateFlow<List<AuctionValidationDTO>> = _validationAuctions.asStateFlow()

    /**
     * Holds the id of the property whose validate or reject request is running, and is null
     * otherwise.
     */
    private val _validatingPropertyId = MutableStateFlow<Long?>(null)
    val validatingPropertyId: StateFlow<Long?> = _validatingPropertyId.asStateFlow()

    private val _validationActionError = MutableStateFlow<String?>(null)
    val validationActionError: StateFlow<String?> = _validationActionError.asStateFlow()

    /**
     * Only the most recent failure is kept, because each loader overwrites this field.
     */
    private val _lastError = MutableStateFlow<String?>(null)
    val lastError: StateFlow<String?> = _lastError.asStateFlow()

    private val _debugInfo = MutableStateFlow<String?>(null)
    val debugInfo: StateFlow<String?> = _debugInfo.asStateFlow()
    
    // Données pour le tableau de bord
    private val _pendingRegistrations = MutableStateFlow(0)
    val pendingRegistrations: StateFlow<Int> = _pendingRegistrations.asStateFlow()

    private val _pendingSupervisions = MutableStateFlow(0)
    val pendingSupervisions: StateFlow<Int> = _pendingSupervisions.asStateFlow()

    private val _pendingAuctionValidations = MutableStateFlow(0)
    val pendingAuctionValidations: StateFlow<Int> = _pendingAuctionValidations.asStateFlow()

    /**
     * Once an overview response has been received, its non-null totals take precedence over counts
     * derived from the property list in updateStats.
     */
    private var overviewCache: CommissionerOverview? = null

    /**
     * Records the current epoch time in milliseconds. This is the only place in this class that
     * writes it.
     */
    fun markNotificationsOpened() {
        notificationHistoryStore.lastOpenAt = System.currentTimeMillis()
    }

    /**
     * False for a missing token and for one made only of whitespace.
     */
    fun hasToken(): Boolean = !authPreferences.getToken().isNullOrBlank()
    
    /**
     * Errors and debug text are cleared first, so whatever appears afterwards comes from this
     * round of loads. The calls below only launch coroutines and return at once, without waiting
     * for the requests.
     */
    fun loadDashboard() {
        _lastError.value = null
        _debugInfo.value = null
        loadProperties()
        loadNotifications()
        loadOverview()
        loadValidationAuctions()
        checkAuthDebug()
    }
    
    /**
     * isLoading follows only this request, not the other loaders. On failure the previous list is
     * kept.
     */
    fun loadProperties() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val response = apiService.getCommissionerProperties()
                if (response.isSuccessful) {
                    _properties.value = response.body() ?: emptyList()
                    // Stats are recomputed here and again after loadOverview, because either
                    // response may arrive first.
                    updateStats()
                    computeTotalBids(_properties.value)
                } else {
                    val msg = response.errorBody()?.string()?.takeIf { it.isNotBlank() }
                        ?: "Erreur API (${response.code()})"
                    _lastError.value = "Propriétés: $msg"
                }
            } catch (error: Exception) {
                _lastError.value = "Propriétés: ${error.message ?: "Erreur réseau"}"
            } finally {
                _isLoading.value = false
            }
        }
    }
    
    /**
     * Unlike loadProperties, a thrown exception clears the list, while a non-success response
     * leaves the old list in place.
     */
    fun loadNotifications() {
        viewModelScope.launch {
            try {
                val response = apiService.getCommissionerNotifications()
                if (response.isSuccessful) {
                    _notifications.value = response.body() ?: emptyList()
                    // A null isRead counts as unread, so for [true, false, null] the count is 2.
                    _unreadNotifications.value = _notifications.value.count { it.isRead != true }
                } else {
                    val msg = response.errorBody()?.string()?.takeIf { it.isNotBlank() }
                        ?: "Erreur API (${response.code()})"
                    _lastError.value = "Notifications: $msg"
                }
            } catch (e: Exception) {
                _notifications.value = emptyList()
                _lastError.value = "Notifications: ${e.message ?: "Erreur réseau"}"
            }
        }
    }

    /**
     * A null body sets overviewCache to null. The three pending counters then drop to 0, the
     * unread count is kept, and updateStats falls back to property-based counts.
     */
    fun loadOverview() {
        viewModelScope.launch {
            try {
                val response = apiService.getCommissionerOverview()
                if (response.isSuccessful) {
                    overviewCache = response.body()
                    // This and loadNotifications both write the unread count, and whichever
                    // finishes later wins. A null server value keeps the current count.
                    _unreadNotifications.value = overviewCache?.unreadNotifications ?: _unreadNotifications.value
                    _pendingRegistrations.value = overviewCache?.pendingRegistrations ?: 0
                    _pendingSupervisions.value = overviewCache?.pendingSupervisions ?: 0
                    _pendingAuctionValidations.value = overviewCache?.pendingAuctionValidations ?: 0
                    updateStats()
                } else {
                    val msg = response.errorBody()?.string()?.takeIf { it.isNotBlank() }
                        ?: "Erreur API (${response.code()})"
                    _lastError.value = "Dashboard: $msg"
                }
            } catch (e: Exception) {
                _lastError.value = "Dashboard: Erreur réseau"
            }
        }
    }
    
    /**
     * Stores the HTTP code even for unsuccessful responses. The role shows as N/A when the body or
     * its role is null.
     */
    private fun checkAuthDebug() {
        viewModelScope.launch {
            try {
                val response = apiService.getCurrentUser()
                val code = response.code()
                val role = response.body()?.role?.name ?: "N/A"
                _debugInfo.value = "Auth: $code, role=$role"
            } catch (e: Exception) {
                _debugInfo.value = "Auth: erreur (${e.message ?: "réseau"})"
            }
        }
    }
    
    /**
     * Only the matching id is flipped, and the unread count is then recomputed from the whole
     * list.
     */
    fun markNotificationRead(notificationId: Long) {
        viewModelScope.launch {
            try {
                // Local state changes only once the server has accepted the change.
                if (apiService.markCommissionerNotificationRead(notificationId).isSuccessful) {
                    _notifications.value = _notifications.value.map {
                        if (it.id == notificationId) it.copy(isRead = true) else it
                    }
                    _unreadNotifications.value = _notifications.value.count { it.isRead != true }
                }
            } catch (e: Exception) {
                // Local state is left unchanged when the request fails
            }
        }
    }

    /**
     * First tries the bulk endpoint. A thrown exception counts as failure, so the fallback below
     * still runs.
     */
    fun markAllNotificationsRead() {
        viewModelScope.launch {
            val bulkSuccess = try {
                apiService.markAllCommissionerNotificationsRead().isSuccessful
            } catch (e: Exception) {
                false
            }

            val markedIds = mutableSetOf<Long>()
            if (!bulkSuccess) {
                // Fall back to marking unread notifications one by one
                val unread = _notifications.value.filter { it.id != null && it.isRead != true }
                unread.forEach { notif ->
                    try {
                        // Only ids the server accepted are collected. With unread ids 1, 2 and 3
                        // and only 1 and 3 accepted, one notification stays unread.
                        if (apiService.markCommissionerNotificationRead(notif.id!!).isSuccessful) markedIds += notif.id
                    } catch (e: Exception) {
                        // Individual failures are ignored
                    }
                }
            }

            // Marked read locally: every notification after the bulk call, else those the server
            // accepted one by one.
            _notifications.value = _notifications.value.map { if (bulkSuccess || it.id in markedIds) it.copy(isRead = true) else it }
            _unreadNotifications.value = _notifications.value.count { it.isRead != true }
        }
    }

    /**
     * A thrown exception clears the list, but an error response keeps the previous one.
     */
    fun loadValidationAuctions() {
        viewModelScope.launch {
            try {
                val response = apiService.getCommissionerValidationAuctions()
                if (response.isSuccessful) {
                    _validationAuctions.value = response.body() ?: emptyList()
                } else {
                    val msg = response.errorBody()?.string()?.takeIf { it.isNotBlank() }
                        ?: "Erreur API (${response.code()})"
                    _lastError.value = "Validation: $msg"
                }
            } catch (e: Exception) {
                _validationAuctions.value = emptyList()
                _lastError.value = "Validation: ${e.message ?: "Erreur réseau"}"
            }
        }
    }

    fun clearError() {
        _lastError.value = null
    }

    fun clearValidationActionError() {
        _validationActionError.value = null
    }

    /**
     * The UI can use validatingPropertyId to tell which property has a request in flight. Any
     * previous action error is cleared before sending.
     */
    fun validateAuctionWinner(propertyId: Long, winnerId: Long) {
        viewModelScope.launch {
            _validatingPropertyId.value = propertyId
            _validationActionError.value = null
            try {
                val response = apiService.validateAuctionWinner(propertyId, winnerId)
                if (response.isSuccessful) {
                    // Both reloads only launch their coroutines, so the finally block clears
                    // validatingPropertyId before the refreshed data arrives.
                    loadValidationAuctions()
                    loadOverview()
                } else {
                    // The fallback text here differs from the loaders: it shows the error without
                    // an API prefix and goes to validationActionError, not lastError.
                    val msg = response.errorBody()?.string()?.takeIf { it.isNotBlank() }
                        ?: "Erreur (${response.code()})"
                    _validationActionError.value = msg
                }
            } catch (e: Exception) {
                _validationActionError.value = e.message ?: "Erreur réseau"
            } finally {
                _validatingPropertyId.value = null
            }
        }
    }

    /**
     * Follows the same state sequence as validateAuctionWinner, but only the property id is sent.
     */
    fun rejectAuction(propertyId: Long) {
        viewModelScope.launch {
            _validatingPropertyId.value = propertyId
            _validationActionError.value = null
            try {
                val response = apiService.rejectCommissionerAuction(propertyId)
                if (response.isSuccessful) {
                    loadValidationAuctions()
                    loadOverview()
                } else {
                    val msg = response.errorBody()?.string()?.takeIf { it.isNotBlank() }
                        ?: "Erreur (${response.code()})"
                    _validationActionError.value = msg
                }
            } catch (e: Exception) {
                _validationActionError.value = e.message ?: "Erreur réseau"
            } finally {
                _validatingPropertyId.value = null
            }
        }
    }
    
    /**
     * Each total uses the overview's value when it is non-null, otherwise a count over the loaded
     * properties. For example, with no overview and five properties, two of them ACTIVE, total is
     * 5 and active is 2.
     */
    private fun updateStats() {
        val properties = _properties.value
        val totalProps = overviewCache?.totalProperties ?: properties.size
        val activeProps = overviewCache?.activeAuctions
            ?: properties.count { it.status == "ACTIVE" }
        val endedProps = overviewCache?.endedAuctions
            ?: properties.count { it.status == "ENDED" || it.status == "COMPLETED" || it.status == "SOLD" }
        _stats.value = _stats.value.copy(
            total = totalProps,
            active = activeProps,
            ended = endedProps
        )
    }

    /**
     * Sends one bids request per property, one after another inside a single coroutine. The sum is
     * published only after every request has finished or failed.
     */
    private fun computeTotalBids(properties: List<Property>) {
        viewModelScope.launch {
            var total = 0
            for (property in properties) {
                // Properties without an id are skipped, so they add nothing to the total.
                val propId = property.id ?: continue
                try {
                    val response = apiService.getCommissionerPropertyBids(propId)
                    if (response.isSuccessful) {
                        // A successful response with a null body adds 0, as does an unsuccessful
                        // response.
                        total += response.body()?.size ?: 0
                    }
                } catch (e: Exception) {
                    // Bids of a property that fails to load are not counted
                }
            }
            // If loadProperties runs again before this finishes, a second sum is computed, and the
            // later write wins.
            _stats.value = _stats.value.copy(totalBids = total)
        }
    }
    
    /**
     * Immutable snapshot of dashboard counts. It is replaced through copy each time any field
     * changes.
     */
    data class DashboardStats(
        val total: Int,
        val active: Int,
        val ended: Int,
        val totalBids: Int
    )
}
