package com.norriren.ui.viewmodel

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norriren.data.api.NorrirenApiService
import com.norriren.data.models.User
import com.norriren.data.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

/** Modification du profil : PUT api/users/profile, puis la session garde l'utilisateur enregistré. */
@HiltViewModel
class EditProfileViewModel @Inject constructor(
    private val apiService: NorrirenApiService,
    private val authRepository: AuthRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /** The stored user when the screen opens; the form starts from these values. */
    val user: User? = authRepository.currentUser

    private val _isSaving = MutableStateFlow(false)
    val isSaving: StateFlow<Boolean> = _isSaving.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    fun saveProfile(firstName: String, lastName: String, email: String, phone: String, onSuccess: () -> Unit) {
        val current = user ?: return
        viewModelScope.launch {
            _isSaving.value = true
            _error.value = null
            try {
                val updated = current.copy(
                    firstName = firstName.trim(),
                    lastName = lastName.trim(),
                    email = email.trim(),
                    phone = phone.trim()
                )
                val response = apiService.updateUserProfile(updated)
                if (response.isSuccessful) {
                    authRepository.saveUser(response.body() ?: updated)
                    Toast.makeText(context, "Profil mis à jour", Toast.LENGTH_SHORT).show()
                    onSuccess()
                } else {
                    // The server's {"message": …} when it gives one.
                    val body = response.errorBody()?.string()
                    _error.value = runCatching { JSONObject(body!!).optString("message") }.getOrNull()
                        ?.takeIf { it.isNotBlank() } ?: "Erreur lors de la mise à jour du profil"
                }
            } catch (e: Exception) {
                _error.value = "Erreur: ${e.message}"
            } finally {
                _isSaving.value = false
            }
        }
    }
}
