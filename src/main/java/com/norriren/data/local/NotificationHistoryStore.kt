/*
 * Keeps a newest-first history of received notifications, capped at MAX entries, as one Gson JSON
 * array in its own preferences file, along with the time the history was last opened. add reads
 * the whole list, prepends the new item, trims it and rewrites it. loadSinceLastOpen compares each
 * item's receivedAt against lastOpenAt.
 */
package com.norriren.data.local

import android.content.Context
import android.content.SharedPreferences
import com.norriren.data.models.StoredNotification
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NotificationHistoryStore @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val gson = Gson()
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun add(title: String, body: String, type: String?, propertyId: Long?) {
        val item = StoredNotification(
            UUID.randomUUID().toString(),
            title,
            body,
            type,
            propertyId,
            System.currentTimeMillis()
        )
        // Newest first, keeping at most MAX entries
        val list = listOf(item) + loadAll().take(MAX - 1)
        prefs.edit().putString(KEY, gson.toJson(list)).apply()
    }

    fun loadAll(): List<StoredNotification> {
        val json = prefs.getString(KEY, null) ?: return emptyList()
        return try {
            val type = object : TypeToken<List<StoredNotification>>() {}.type
            // The elvis covers fromJson returning null instead of a list.
            gson.fromJson(json, type) ?: emptyList()
        } catch (e: Exception) {
            // Unreadable stored JSON gives an empty history, and the next add then overwrites it
            // with a single item.
            emptyList()
        }
    }

    fun clear() {
        prefs.edit().remove(KEY).apply()
    }

    /**
     * Reads as 0 until a caller sets it.
     */
    var lastOpenAt: Long
        get() = prefs.getLong(LAST_OPEN_KEY, 0L)
        set(value) {
            prefs.edit().putLong(LAST_OPEN_KEY, value).apply()
        }

    fun loadSinceLastOpen(): List<StoredNotification> {
        val lastOpen = lastOpenAt
        // A value of 0 means the history was never opened, so nothing counts as new.
        if (lastOpen <= 0L) return emptyList()
        // The comparison is strict, so an item received at exactly lastOpen is excluded.
        return loadAll().filter { it.receivedAt > lastOpen }
    }

    companion object {
        private const val PREFS = "notification_history"
        private const val KEY = "items"
        private const val LAST_OPEN_KEY = "last_open_at"
        private const val MAX = 100
    }
}
