/*
 * Keeps the agency dashboard's state in StateFlows that a screen observes: the agency's
 * properties, view counts per property, a create-permission flag, summary counts, and the audience
 * of one property. loadDashboard first resolves the agency id. It fetches properties and
 * engagement only when that id is found, then fetches the create flag, and finally derives the
 * counts from whatever property list is held. The publish and auction actions call the API; on
 * success they trigger a dashboard reload and the caller's success callback, and on failure they
 * pass a readable message to the error callback. Audience loading runs on its own, with a separate
 * loading flag.
 */
package com.norriren.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norriren.data.api.NorrirenApiService
import com.norriren.data.api.PropertyAudienceMember
import com.norriren.data.local.AuthPreferences
import com.norriren.data.models.Property
import com.norriren.data.models.User
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

@HiltViewModel
class AgencyDashboardViewModel @Inject constructor(
    private val apiService: NorrirenApiService,
    private val authPreferences: AuthPreferences
) : ViewModel() {

    private val _properties = MutableStateFlow<List<Property>>(emptyList())
    val properties: StateFlow<List<Property>> = _properties.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _canCreate = MutableStateFlow(false)
    val canCreate: StateFlow<Boolean> = _canCreate.asStateFlow()

    /**
     * Stays at zeros until a loadDashboard run reaches its final step.
     */
    private val _stats = MutableStateFlow(DashboardStats(0, 0, 0))
    val stats: StateFlow<DashboardStats> = _stats.asStateFlow()

    /** propertyId -> viewCount, pour l'engagement. */
    private val _viewCountByPropertyId = MutableStateFlow<Map<Long, Long>>(emptyMap())
    val viewCountByPropertyId: StateFlow<Map<Long, Long>> = _viewCountByPropertyId.asStateFlow()

    private val _audienceMembers = MutableStateFlow<List<PropertyAudienceMember>>(emptyList())
    val audienceMembers: StateFlow<List<PropertyAudienceMember>> = _audienceMembers.asStateFlow()

    private val _audienceLoading = MutableStateFlow(false)
    val audienceLoading: StateFlow<Boolean> = _audienceLoading.asStateFlow()

    /**
     * Read from authPreferences on every access rather than cached.
     */
    val currentUser: User? get() = authPreferences.getUser()

    fun loadDashboard() {
        viewModelScope.launch {
            _isLoading.value = true
            // An exception from any call skips all later steps, including the stats update, and is
            // dropped silently; finally still clears the loading flag.
            try {
                val myAgencyResp = apiService.getMyAgency()
                // Yields null when the call fails or the id entry is missing or not numeric, which
                // skips the property and engagement fetches; a numeric value such as 42.0 becomes
                // 42L.
                val agencyId = myAgencyResp.takeIf { it.isSuccessful }
                    ?.body()
                    ?.get("id")
                    ?.let { (it as? Number)?.toLong() }

                if (agencyId != null) {
                    val response = apiService.getMyProperties(agencyId)
                    // On a failed response the previously held list is kept.
                    if (response.isSuccessful) {
                        _properties.value = response.body() ?: emptyList()
                    }

                    val engagementResp = apiService.getAgencyEngagementStats(agencyId)
                    if (engagementResp.isSuccessful) {
                        val stats = engagementResp.body() ?: emptyList()
                        // Entries with a null propertyId are dropped, and if an id repeats, the
                        // later entry wins in toMap.
                        _viewCountByPropertyId.value = stats.mapNotNull { it.propertyId?.let { id -> id to it.viewCount } }.toMap()
                    }
                }

                val canCreateResp = apiService.canCreateProperty()
                if (canCreateResp.isSuccessful) {
                    _canCreate.value = canCreateResp.body() ?: false
                }

                // Uses the held list even when the property fetch failed or was skipped. For
                // statuses ACTIVE, ENDED and DRAFT this gives total 3, active 1, ended 1.
                val list = _properties.value
                _stats.value = DashboardStats(
                    total = list.size,
                    active = list.count { it.status == "ACTIVE" },
                    ended = list.count { it.status == "ENDED" }
                )
            } catch (_: Exception) {
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun publishProperty(
        propertyId: Long,
        onSuccess: () -> Unit = {},
        onError: (String) -> Unit = {}
    ) {
        viewModelScope.launch {
            try {
                val response = apiService.publishProperty(propertyId)
                if (response.isSuccessful) {
                    // loadDashboard launches its own coroutine, so onSuccess runs before the
                    // refreshed data arrives.
                    loadDashboard()
                    onSuccess()
                } else {
                    onError(parseError(response.errorBody()?.string()))
                }
            } catch (e: Exception) {
                onError(e.message ?: "Erreur lors de la publication")
            }
        }
    }

    /**
     * Returns the JSON "message" field of an error body, or the whole body when that field is
     * absent or the body is not JSON. For example, {"message":"x"} gives "x", and a null or blank
     * body gives the fallback.
     */
    private fun parseError(body: String?, fallback: String = "Erreur lors de la publication"): String {
        if (body.isNullOrBlank()) return fallback
        return try {
            JSONObject(body).optString("message", body) ?: body
        } catch (_: Exception) {
            body
        }
    }

    /**
     * Same flow as publishProperty, with its own fallback message.
     */
    fun startAuction(propertyId: Long, onSuccess: () -> Unit = {}, onError: (String) -> Unit = {}) {
        viewModelScope.launch {
            try {
                val response = apiService.startAuction(propertyId)
                if (response.isSuccessful) { loadDashboard(); onSuccess() }
                else onError(parseError(response.errorBody()?.string(), "Impossible de démarrer l'enchère"))
            } catch (e: Exception) { onError(e.message ?: "Impossible de démarrer l'enchère") }
        }
    }

    fun endAuction(propertyId: Long, onSuccess: () -> Unit = {}, onError: (String) -> Unit = {}) {
        viewModelScope.launch {
            try {
                val response = apiService.endAuction(propertyId)
                if (response.isSuccessful) { loadDashboard(); onSuccess() }
                else onError(parseError(response.errorBody()?.string(), "Impossible de terminer l'enchère"))
            } catch (e: Exception) { onError(e.message ?: "Impossible de terminer l'enchère") }
        }
    }

    fun loadAudience(propertyId: Long, filter: String = "VIEWS") {
        viewModelScope.launch {
            _audienceLoading.value = true
            try {
                val response = apiService.getPropertyAudience(propertyId, filter)
                // Unlike loadDashboard, a failed response or an exception clears the list instead
                // of keeping the previous one.
                _audienceMembers.value = if (response.isSuccessful) response.body() ?: emptyList() else emptyList()
            } catch (_: Exception) {
                _audienceMembers.value = emptyList()
            } finally {
                _audienceLoading.value = false
            }
        }
    }

    /**
     * Statuses other than ACTIVE and ENDED count only toward total.
     */
    data class DashboardStats(val total: Int, val active: Int, val ended: Int)
}
