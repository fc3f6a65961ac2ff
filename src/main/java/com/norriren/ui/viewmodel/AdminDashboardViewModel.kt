/*
 * Backs an admin dashboard: users, agencies, commissioners, properties, subscriptions and
 * statistics sit in state flows that the UI collects, each starting empty or with a default
 * object. loadData is the only refresh path; it runs the API calls one after another in a single
 * coroutine and replaces each flow with what the server returns. Every admin action calls its
 * endpoint, writes a short result or error text into userMessage and, on success, calls loadData
 * again so the lists match the server. The UI clears messages with dismissMessage and clears the
 * credentials from a commissioner creation with dismissCommissionerCreateCredentials. A top-level
 * function turns property status codes into French labels.
 */
package com.norriren.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norriren.data.api.NorrirenApiService
import com.norriren.data.local.AuthPreferences
import com.norriren.data.models.AdminAgencyStatusCounts
import com.norriren.data.models.AdminAgencySubscription
import com.norriren.data.models.AdminRevenueStats
import com.norriren.data.models.AdminStats
import com.norriren.data.models.Agency
import com.norriren.data.models.CreateCommissionerRequest
import com.norriren.data.models.JudicialCommissionerDto
import com.norriren.data.models.Property
import com.norriren.data.models.UpdateCommissionerRequest
import com.norriren.data.models.User
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Injected by Hilt with the API service for all network calls and AuthPreferences, which is used
 * here only to read the stored user.
 */
@HiltViewModel
class AdminDashboardViewModel @Inject constructor(
    private val apiService: NorrirenApiService,
    private val authPreferences: AuthPreferences
) : ViewModel() {

    /**
     * Each list flow is replaced as a whole by loadData, never edited item by item; the public
     * read-only views are what the UI observes.
     */
    private val _users = MutableStateFlow<List<User>>(emptyList())
    val users: StateFlow<List<User>> = _users.asStateFlow()

    private val _agencies = MutableStateFlow<List<Agency>>(emptyList())
    val agencies: StateFlow<List<Agency>> = _agencies.asStateFlow()

    private val _commissioners = MutableStateFlow<List<JudicialCommissionerDto>>(emptyList())
    val commissioners: StateFlow<List<JudicialCommissionerDto>> = _commissioners.asStateFlow()

    private val _inactiveAgencies = MutableStateFlow<List<Agency>>(emptyList())
    val inactiveAgencies: StateFlow<List<Agency>> = _inactiveAgencies.asStateFlow()

    private val _adminProperties = MutableStateFlow<List<Property>>(emptyList())
    val adminProperties: StateFlow<List<Property>> = _adminProperties.asStateFlow()

    private val _agencySubscriptions = MutableStateFlow<List<AdminAgencySubscription>>(emptyList())
    val agencySubscriptions: StateFlow<List<AdminAgencySubscription>> = _agencySubscriptions.asStateFlow()

    /**
     * The stats flows start from default-constructed objects, so the UI has a non-null value
     * before the first load finishes.
     */
    private val _adminStats = MutableStateFlow(AdminStats())
    val adminStats: StateFlow<AdminStats> = _adminStats.asStateFlow()

    private val _revenueStats = MutableStateFlow(AdminRevenueStats())
    val revenueStats: StateFlow<AdminRevenueStats> = _revenueStats.asStateFlow()

    /**
     * Tracks only loadData; the action methods do not set it.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _agencyStatusCounts = MutableStateFlow(AdminAgencyStatusCounts())
    val agencyStatusCounts: StateFlow<AdminAgencyStatusCounts> = _agencyStatusCounts.asStateFlow()

    /**
     * One shared message slot: a later write replaces an earlier one, and null means nothing to
     * show.
     */
    private val _userMessage = MutableStateFlow<String?>(null)
    val userMessage: StateFlow<String?> = _userMessage.asStateFlow()
    /**
     * Holds the username and temporary password from the last commissioner creation; loadData
     * never touches it, so it stays until dismissed.
     */
    private val _commissionerCreateCredentials = MutableStateFlow<Pair<String, String>?>(null)
    val commissionerCreateCredentials: StateFlow<Pair<String, String>?> =
        _commissionerCreateCredentials.asStateFlow()
    /**
     * True only while createCommissioner or updateCommissioner waits for its own request.
     */
    private val _isSavingCommissioner = MutableStateFlow(false)
    val isSavingCommissioner: StateFlow<Boolean> = _isSavingCommissioner.asStateFlow()

    /**
     * Read from local preferences, with no network call.
     */
    fun getCurrentUser(): User? = authPreferences.getUser()

    fun dismissMessage() {
        _userMessage.value = null
    }
    fun dismissCommissionerCreateCredentials() {
        _commissionerCreateCredentials.value = null
    }

    /**
     * If one request throws, the requests after it are skipped, and flows already updated in this
     * run keep their new values.
     */
    fun loadData() {
        viewModelScope.launch {
            _isLoading.value = true
            // The message is left as it is: an action sets its own just before this reload, and
            // clearing it here would hide it at once.
            try {
                // Only the first three requests report an HTTP failure; the later ones keep their
                // previous value silently. Later failures overwrite earlier ones, so when users
                // and agencies both fail with 500, only "Agences: 500" remains.
                val usersResp = apiService.getAllUsers()
                if (usersResp.isSuccessful) {
                    _users.value = usersResp.body().orEmpty()
                } else {
                    _userMessage.value = "Utilisateurs: ${usersResp.code()}"
                }

                val agenciesResp = apiService.getAllAgencies()
                if (agenciesResp.isSuccessful) {
                    _agencies.value = agenciesResp.body().orEmpty()
                } else {
                    _userMessage.value = "Agences: ${agenciesResp.code()}"
                }
                val commissionersResp = apiService.getAllCommissioners()
                if (commissionersResp.isSuccessful) {
                    _commissioners.value = commissionersResp.body().orEmpty()
                } else {
                    _userMessage.value = "Commissaires: ${commissionersResp.code()}"
                }

                val statusResp = apiService.getAgencyStatusCounts()
                if (statusResp.isSuccessful) {
                    // A successful response with no body resets the counts to defaults rather than
                    // keeping the old ones.
                    _agencyStatusCounts.value = statusResp.body() ?: AdminAgencyStatusCounts()
                }

                val inactiveResp = apiService.getInactiveAgencies()
                if (inactiveResp.isSuccessful) {
                    _inactiveAgencies.value = inactiveResp.body().orEmpty()
                }

                val propsResp = apiService.getAllPropertiesAdmin()
                if (propsResp.isSuccessful) {
                    _adminProperties.value = propsResp.body().orEmpty()
                }

                val subsResp = apiService.getAgencySubscriptionsAdmin()
                if (subsResp.isSuccessful) {
                    // The subscription endpoint returns untyped maps, which are turned into typed
                    // rows before they are published.
                    _agencySubscriptions.value = parseAgencySubscriptions(
                        subsResp.body().orEmpty()
                    )
                }

                val statsResp = apiService.getAdminStats()
                if (statsResp.isSuccessful) {
                    _adminStats.value = statsResp.body() ?: AdminStats()
                }

                val revenueResp = apiService.getRevenueStats()
                if (revenueResp.isSuccessful) {
                    // Values are read as Number, so whole and decimal JSON numbers both become
                    // Double; a missing or non-numeric key gives null, e.g. {"totalRevenue": 1200}
                    // yields totalRevenue 1200.0 and nextMonthForecast null.
                    val body = revenueResp.body().orEmpty()
                    _revenueStats.value = AdminRevenueStats(
                        totalRevenue = (body["totalRevenue"] as? Number)?.toDouble(),
                        nextMonthForecast = (body["nextMonthForecast"] as? Number)?.toDouble()
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Shows the exception's text, or the generic network text when it has none.
                _userMessage.value = e.message ?: "Erreur réseau"
            } finally {
                // Runs on success and on exception, so the loading indicator is always turned off
                // when the run ends.
                _isLoading.value = false
            }
        }
    }

    /**
     * Sends a one-key JSON map as the body. The success message survives the refresh because
     * loadData only writes userMessage on a failure.
     */
    fun updateSubscriptionQuota(agencyId: Long, maxPropertiesPerMonth: Int) {
        viewModelScope.launch {
            try {
                val resp = apiService.updateAgencySubscriptionQuota(
                    agencyId,
                    mapOf("maxPropertiesPerMonth" to maxPropertiesPerMonth)
                )
                if (resp.isSuccessful) {
                    _userMessage.value = "Quota mis à jour"
                    // loadData launches its own coroutine, so this call returns at once and the
                    // action does not wait for the refresh.
                    loadData()
                } else {
                    // Shows the server's error body cut to 200 characters, and falls back to a
                    // text with the HTTP code only when there is no error body.
                    _userMessage.value = resp.errorBody()?.string()?.take(200)
                        ?: "Mise à jour quota échouée (${resp.code()})"
                }
            } catch (e: Exception) {
                _userMessage.value = e.message ?: "Erreur quota"
            }
        }
    }

    fun activateAgency(agencyId: Long) {
        viewModelScope.launch {
            try {
                val resp = apiService.adminActivateAgency(agencyId)
                if (resp.isSuccessful) {
                    _userMessage.value = "Agence activée"
                    loadData()
                } else {
                    _userMessage.value = resp.errorBody()?.string()?.take(200)
                        ?: "Activation échouée (${resp.code()})"
                }
            } catch (e: Exception) {
                // An exception with no message sets userMessage to null.
                _userMessage.value = e.message
            }
        }
    }

    fun deactivateAgency(agencyId: Long) {
        viewModelScope.launch {
            try {
                val resp = apiService.adminDeactivateAgency(agencyId)
                if (resp.isSuccessful) {
                    _userMessage.value = "Agence désactivée"
                    loadData()
                } else {
                    _userMessage.value = resp.errorBody()?.string()?.take(200)
                        ?: "Désactivation échouée (${resp.code()})"
                }
            } catch (e: Exception) {
                _userMessage.value = e.message
            }
        }
    }

    fun deleteAgency(agencyId: Long) {
        viewModelScope.launch {
            try {
                val resp = apiService.adminDeleteAgency(agencyId)
                if (resp.isSuccessful) {
                    _userMessage.value = "Agence supprimée"
                    loadData()
                } else {
                    _userMessage.value = resp.errorBody()?.string()?.take(200)
                        ?: "Suppression échouée (${resp.code()})"
                }
            } catch (e: Exception) {
                _userMessage.value = e.message
            }
        }
    }

    /**
     * Sets an agency ACTIVE or, for any other status, inactive. The callbacks follow the server's
     * answer; an agency without an id reaches no endpoint.
     */
    fun updateAgencyStatus(agencyId: Long?, newStatus: String, onSuccess: () -> Unit, onError: (String) -> Unit) {
        // With no id, onError is called right away on the caller's thread, and the function
        // returns without launching a coroutine.
        val id = agencyId ?: return onError("Agence sans identifiant")
        // Exact, case-sensitive match: "ACTIVE" activates, while "active", "INACTIVE" or any other
        // value deactivates.
        val activate = newStatus == "ACTIVE"
        viewModelScope.launch {
            try {
                val resp = if (activate) apiService.adminActivateAgency(id) else apiService.adminDeactivateAgency(id)
                if (resp.isSuccessful) {
                    _userMessage.value = if (activate) "Agence activée" else "Agence désactivée"
                    // onSuccess runs before the refresh is launched, so data read inside it is
                    // still the pre-refresh state.
                    onSuccess()
                    loadData()
                } else {
                    val error = resp.errorBody()?.string()?.take(200) ?: "Mise à jour échouée (${resp.code()})"
                    _userMessage.value = error
                    onError(error)
                }
            } catch (e: Exception) {
                _userMessage.value = e.message
                // The callback always gets a non-null text, while userMessage gets the raw
                // exception message, which may be null.
                onError(e.message ?: "Erreur réseau")
            }
        }
    }

    /**
     * Only the id is sent; the server decides the new enabled state, and the reloaded users list
     * shows it.
     */
    fun toggleUserEnabled(userId: Long) {
        viewModelScope.launch {
            try {
                val resp = apiService.adminToggleUserEnabled(userId)
                if (resp.isSuccessful) {
                    _userMessage.value = "Utilisateur mis à jour"
                    loadData()
                } else {
                    _userMessage.value = resp.errorBody()?.string()?.take(200)
                        ?: "Mise à jour échouée (${resp.code()})"
                }
            } catch (e: Exception) {
                _userMessage.value = e.message
            }
        }
    }

    /**
     * Asks the server to create an agency record for the given user; the new agency appears after
     * the refresh.
     */
    fun provisionAgencyRecord(userId: Long) {
        viewModelScope.launch {
            try {
                val resp = apiService.provisionAgencyRecord(userId)
                if (resp.isSuccessful) {
                    _userMessage.value = "Fiche agence créée"
                    loadData()
                } else {
                    _userMessage.value = resp.errorBody()?.string()?.take(200)
                        ?: "Création fiche échouée (${resp.code()})"
                }
            } catch (e: Exception) {
                _userMessage.value = e.message
            }
        }
    }

    /**
     * Which commissioner was default before is not tracked here; the reloaded list reflects the
     * change.
     */
    fun setDefaultCommissioner(commissionerId: Long) {
        viewModelScope.launch {
            try {
                val resp = apiService.adminSetDefaultCommissioner(commissionerId)
                if (resp.isSuccessful) {
                    _userMessage.value = "Commissaire par défaut défini"
                    loadData()
                } else {
                    _userMessage.value = resp.errorBody()?.string()?.take(200)
                        ?: "Action échouée (${resp.code()})"
                }
            } catch (e: Exception) {
                _userMessage.value = e.message
            }
        }
    }

    fun createCommissioner(request: CreateCommissionerRequest) {
        viewModelScope.launch {
            // Set before the request so the form can block a second submit while the call is in
            // flight.
            _isSavingCommissioner.value = true
            try {
                val resp = apiService.adminCreateCommissioner(request)
                if (resp.isSuccessful) {
                    // The body is an untyped map; toString turns any value into text, and a
                    // missing key gives an empty string.
                    val body = resp.body().orEmpty()
                    val username = body["username"]?.toString().orEmpty()
                    val tempPassword = body["tempPassword"]?.toString().orEmpty()
                    // Expose the generated login only when both parts came back
                    if (username.isNotBlank() && tempPassword.isNotBlank()) {
                        _commissionerCreateCredentials.value = username to tempPassword
                    }
                    // Set whether or not credentials came back, since the creation itself
                    // succeeded.
                    _userMessage.value = "Commissaire créé avec succès"
                    loadData()
                } else {
                    _userMessage.value = resp.errorBody()?.string()?.take(200)
                        ?: "Création échouée (${resp.code()})"
                }
            } catch (e: Exception) {
                _userMessage.value = e.message ?: "Erreur création commissaire"
            } finally {
                // Cleared on success, HTTP failure and exception alike; loadData runs separately,
                // so the flag drops before the refresh ends.
                _isSavingCommissioner.value = false
            }
        }
    }

    fun updateCommissioner(commissionerId: Long, request: UpdateCommissionerRequest) {
        viewModelScope.launch {
            _isSavingCommissioner.value = true
            try {
                val resp = apiService.adminUpdateCommissioner(commissionerId, request)
                if (resp.isSuccessful) {
                    _userMessage.value = "Commissaire mis à jour"
                    loadData()
                } else {
                    _userMessage.value = resp.errorBody()?.string()?.take(200)
                        ?: "Mise à jour échouée (${resp.code()})"
                }
            } catch (e: Exception) {
                _userMessage.value = e.message ?: "Erreur mise à jour commissaire"
            } finally {
                _isSavingCommissioner.value = false
            }
        }
    }

    /**
     * currentlyActive is the caller's view of the state, and the opposite endpoint is chosen: true
     * calls deactivate, false calls activate.
     */
    fun toggleCommissionerActive(commissionerId: Long, currentlyActive: Boolean) {
        viewModelScope.launch {
            try {
                val resp = if (currentlyActive) {
                    apiService.adminDeactivateCommissioner(commissionerId)
                } else {
                    apiService.adminActivateCommissioner(commissionerId)
                }
                if (resp.isSuccessful) {
                    _userMessage.value = if (currentlyActive) "Commissaire désactivé" else "Commissaire activé"
                    loadData()
                } else {
                    _userMessage.value = resp.errorBody()?.string()?.take(200)
                        ?: "Action échouée (${resp.code()})"
                }
            } catch (e: Exception) {
                _userMessage.value = e.message
            }
        }
    }

    // Maps the untyped admin subscription payload (agency fields plus a nested "subscription" map) to typed rows
    @Suppress("UNCHECKED_CAST")
    private fun parseAgencySubscriptions(raw: List<Map<String, Any>>): List<AdminAgencySubscription> {
        // Each entry is mapped independently with safe casts, so a missing or mistyped field
        // becomes null instead of throwing. Reading numbers through Number accepts whatever
        // numeric type the JSON parser produced, e.g. an agencyId parsed as 12.0 becomes 12L.
        return raw.map { item ->
            val sub = item["subscription"] as? Map<String, Any>
            AdminAgencySubscription(
                agencyId = (item["agencyId"] as? Number)?.toLong(),
                agencyName = item["agencyName"] as? String,
                agencyNumber = item["agencyNumber"] as? String,
                subscriptionType = sub?.get("subscriptionType") as? String,
                price = (sub?.get("price") as? Number)?.toDouble(),
                maxPropertiesPerMonth = (sub?.get("maxPropertiesPerMonth") as? Number)?.toInt(),
                propertiesUsedThisMonth = (sub?.get("propertiesUsedThisMonth") as? Number)?.toInt(),
                remainingProperties = (sub?.get("remainingProperties") as? Number)?.toInt(),
                subscriptionActive = sub?.get("active") as? Boolean,
                publishedProperties = (item["publishedProperties"] as? Number)?.toInt(),
                completedProperties = (item["completedProperties"] as? Number)?.toInt(),
                totalProperties = (item["totalProperties"] as? Number)?.toInt()
            )
        }
    }
}

/** Libellé français d'un statut d'annonce (filtres et cartes du tableau de bord admin). */
fun adminPropertyStatusLabel(status: String?): String = when (status) {
    "DRAFT" -> "Brouillon"
    "PUBLISHED" -> "Publiée"
    "ACTIVE" -> "En cours"
    "ENDED" -> "Terminée"
    "SOLD" -> "Vendue"
    "CANCELLED" -> "Annulée"
    "COMPLETED" -> "Finalisée"
    // Matching is exact and case-sensitive; null gets its own label, and any other code is shown
    // unchanged, e.g. "ARCHIVED" shows as "ARCHIVED".
    null -> "Sans statut"
    else -> status
}
