package com.norriren.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.norriren.data.local.NotificationHistoryStore
import com.norriren.data.models.StoredNotification
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Historique local des notifications push reçues (pas d'appel serveur). */
@HiltViewModel
class UserNotificationsViewModel @Inject constructor(
    private val historyStore: NotificationHistoryStore
) : ViewModel() {

    private val _notifications = MutableStateFlow<List<StoredNotification>>(emptyList())
    val notifications: StateFlow<List<StoredNotification>> = _notifications.asStateFlow()

    /** Loads the history newest first; seeing the list counts as opening the notifications. */
    fun load() {
        _notifications.value = historyStore.loadAll().sortedByDescending { it.receivedAt }
        historyStore.lastOpenAt = System.currentTimeMillis()
    }
}
