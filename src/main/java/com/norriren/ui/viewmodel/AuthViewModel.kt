package com.norriren.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norriren.data.models.RegisterRequest
import com.norriren.data.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Connexion, inscription, mot de passe oublié et réinitialisation : l'état commun des écrans
 * d'authentification. Chaque appel efface l'erreur et le message précédents.
 */
@HiltViewModel
class AuthViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _successMessage = MutableStateFlow<String?>(null)
    val successMessage: StateFlow<String?> = _successMessage.asStateFlow()

    fun login(username: String, password: String, onSuccess: () -> Unit) =
        submit({ authRepository.login(username.trim(), password) }) { onSuccess() }

    fun register(request: RegisterRequest, onSuccess: () -> Unit) =
        submit({ authRepository.register(request) }) { onSuccess() }

    fun forgotPassword(email: String, onSuccess: () -> Unit) =
        submit({ authRepository.forgotPassword(email) }) { message ->
            _successMessage.value = message
            onSuccess()
        }

    fun resetPassword(token: String, password: String, onSuccess: () -> Unit) =
        submit({ authRepository.resetPassword(token, password) }) { message ->
            _successMessage.value = message
            onSuccess()
        }

    private fun <T> submit(call: suspend () -> Result<T>, onSuccess: (T) -> Unit) {
        viewModelScope.launch {
            _isLoading.value = true
            _error.value = null
            _successMessage.value = null
            call()
                .onSuccess(onSuccess)
                .onFailure { _error.value = it.message ?: "Erreur de connexion" }
            _isLoading.value = false
        }
    }
}
