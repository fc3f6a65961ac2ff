/*
 * Stores the login token, refresh token, signed-in user (as Gson JSON), push token and a few
 * search and permission settings in one private SharedPreferences file, and exposes the user
 * through a StateFlow. The flow is seeded from storage when the singleton is built. Only saveUser
 * and clear change it afterwards; the token setters leave it untouched. Writes use apply, so later
 * reads in the same process see new values at once while the disk write finishes in the
 * background.
 */
package com.norriren.data.local

import android.content.Context
import android.content.SharedPreferences
import com.norriren.data.models.User
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class AuthPreferences @Inject constructor(
    private val context: Context
) {
    private val prefs: SharedPreferences = context.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE)
    private val gson = Gson()

    private val _userFlow = MutableStateFlow<User?>(null)
    val userFlow: StateFlow<User?> = _userFlow.asStateFlow()

    init {
        // Seeds the flow from storage so collectors see a persisted session at once. getUser has
        // no try/catch, so an unparsable stored user throws here, during construction.
        _userFlow.value = getUser()
    }

    fun saveToken(token: String) {
        prefs.edit().putString("token", token).apply()
    }

    fun getToken(): String? {
        return prefs.getString("token", null)
    }

    fun saveRefreshToken(refreshToken: String) {
        prefs.edit().putString("refresh_token", refreshToken).apply()
    }

    fun getRefreshToken(): String? {
        return prefs.getString("refresh_token", null)
    }

    fun saveUser(user: User) {
        val json = gson.toJson(user)
        prefs.edit().putString("user", json).apply()
        // The flow is set after the write is queued, so a collector that reacts by calling getUser
        // reads the new user.
        _userFlow.value = user
    }

    fun getUser(): User? {
        val json = prefs.getString("user", null)
        return if (json != null) {
            gson.fromJson(json, User::class.java)
        } else {
            null
        }
    }

    fun clear() {
        prefs.edit().clear().apply()
        // This wipes every key in the file, not just the auth ones: search filters, view mode,
        // push token and the permissions flag all reset too.
        _userFlow.value = null
    }

    fun hasRefreshToken(): Boolean {
        return getRefreshToken() != null
    }

    fun isLoggedIn(): Boolean {
        // Both a token and a stored user are required; a refresh token alone counts as logged out.
        return getToken() != null && getUser() != null
    }

    fun savePushToken(token: String) {
        prefs.edit().putString("push_token", token).apply()
    }

    fun getPushToken(): String? {
        return prefs.getString("push_token", null)
    }
    
    // Save last search filters (JSON string)
    fun saveLastSearchFilters(filtersJson: String) {
        prefs.edit().putString("last_search_filters", filtersJson).apply()
    }
    
    // Get last search filters
    fun getLastSearchFilters(): String? {
        return prefs.getString("last_search_filters", null)
    }
    
    // Clear last search filters
    fun clearLastSearchFilters() {
        prefs.edit().remove("last_search_filters").apply()
    }

    // Track if permissions have been requested
    fun setPermissionsRequested(requested: Boolean) {
        prefs.edit().putBoolean("permissions_requested", requested).apply()
    }

    fun hasPermissionsBeenRequested(): Boolean {
        return prefs.getBoolean("permissions_requested", false)
    }

    // Save/get search view mode preference (defaults to "list")
    fun saveSearchViewMode(mode: String) {
        prefs.edit().putString("search_view_mode", mode).apply()
    }

    fun getSearchViewMode(): String {
        // With no saved mode this returns "list". The elvis only supplies the non-null type.
        return prefs.getString("search_view_mode", "list") ?: "list"
    }
}
