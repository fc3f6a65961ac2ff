/*
 * Builds the list of notifications missed since the app was last opened, and lets the UI clear it.
 * checkMissedOnOpen runs at most once until resetCheck and reads locally stored history. For
 * judicial commissioners only, it also adds unread server notifications newer than the stored
 * last-open time. markOpened then advances that time and empties the list. The history store's
 * lastOpenAt is the shared state that links the check and markOpened.
 */
package com.norriren.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norriren.data.api.NorrirenApiService
import com.norriren.data.local.AuthPreferences
import com.norriren.data.local.NotificationHistoryStore
import com.norriren.data.models.UserRole
import com.norriren.ui.notifications.MissedNotificationItem
import com.norriren.ui.notifications.storedToMissed
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.OffsetDateTime
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class NotificationAlertViewModel @Inject constructor(
    private val historyStore: NotificationHistoryStore,
    private val authPreferences: AuthPreferences,
    private val apiService: NorrirenApiService
) : ViewModel() {

    private val _missed = MutableStateFlow<List<MissedNotificationItem>>(emptyList())
    val missed: StateFlow<List<MissedNotificationItem>> = _missed.asStateFlow()

    /**
     * This is set synchronously before the coroutine starts, so a second call made while the first
     * is still loading returns at once.
     */
    private var checked = false

    fun resetCheck() {
        checked = false
    }

    /** Runs once until resetCheck(); collects notifications missed since the last open. */
    fun checkMissedOnOpen() {
        // A logged-out call returns without setting checked, so a later call after login still
        // performs the check.
        if (checked || !authPreferences.isLoggedIn()) return
        checked = true

        viewModelScope.launch {
            val localMissed = storedToMissed(historyStore.loadSinceLastOpen())
            val user = authPreferences.getUser()
            val isCommissioner = user?.role == UserRole.JUDICIAL_COMMISSIONER
            // A failed request must not move the last-open time past the server's unread items
            var apiFailed = false

            val apiMissed = if (isCommissioner) {
                // This is read before the request, so every server item is compared against the
                // same cutoff.
                val lastOpen = historyStore.lastOpenAt
                try {
                    val response = apiService.getCommissionerNotifications()
                    if (response.isSuccessful) {
                        // Server ids get an "api-" prefix before they are merged with local items
                        // by id.
                        val list = response.body().orEmpty()
                            .filter { it.isRead != true }
                            .filter { n ->
                                val created = parseEpochMs(n.createdAt)
                                // An item is kept when no last-open time is recorded (zero or
                                // less) or its timestamp is missing or unparsable; otherwise only
                                // strictly newer items stay. For example, with lastOpen 1000,
                                // created 1000 is dropped and 1001 is kept.
                                lastOpen <= 0L || created == null || created > lastOpen
                            }
                            .map { n ->
                                MissedNotificationItem(
                                    id = "api-${n.id}",
                                    title = commissionerTitle(n.notificationType),
                                    body = n.message.orEmpty(),
                                    propertyId = n.propertyId
                                )
                            }
                        list
                    } else {
                        apiFailed = true
                        emptyList()
                    }
                } catch (_: Exception) {
                    apiFailed = true
                    emptyList()
                }
            } else emptyList()

            // distinctBy keeps the first occurrence, so a local item wins over a server item with
            // the same id.
            val merged = if (isCommissioner) (localMissed + apiMissed).distinctBy { it.id } else localMissed
            _missed.value = merged

            // With nothing to show, the last-open time moves forward now, unless the server could
            // not be asked. Otherwise it waits for markOpened, so the items reappear on the next
            // check.
            if (merged.isEmpty() && !apiFailed) {
                historyStore.lastOpenAt = System.currentTimeMillis()
            }
        }
    }

    fun markOpened() {
        // This advances the time even when the last check failed to reach the server.
        historyStore.lastOpenAt = System.currentTimeMillis()
        _missed.value = emptyList()
    }

    private fun commissionerTitle(type: String?): String {
        // Case and hyphens are normalised first, so "new-bid" becomes NEW_BID and maps to
        // "Nouvelle enchère"; null or unknown types give "Notification".
        return when (type?.uppercase()?.replace('-', '_')) {
            "AUCTION_ENDING" -> "Enchère se terminant bientôt"
            "NEW_BID" -> "Nouvelle enchère"
            "WINNER_DETERMINED" -> "Vainqueur déterminé"
            "AUCTION_ENDED" -> "Enchère terminée"
            "VALIDATION_REQUIRED" -> "Validation requise"
            else -> "Notification"
        }
    }

    private fun parseEpochMs(raw: String?): Long? {
        if (raw.isNullOrBlank()) return null
        return try {
            // The string must carry an offset such as Z; without one the parse throws, null is
            // returned, and the filter keeps the item.
            OffsetDateTime.parse(raw).toInstant().toEpochMilli()
        } catch (_: Exception) {
            null
        }
    }
}
