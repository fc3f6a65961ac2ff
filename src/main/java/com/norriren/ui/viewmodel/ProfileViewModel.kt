/*
 * Holds the signed-in user's profile for the screen, first taken from the repository's cached user
 * and then refreshed from the API. It also replaces the avatar in two steps: it uploads a picked
 * image, then saves the returned URL into the profile. The UI observes three flows: the user, an
 * uploading flag and an error message. The upload step must succeed before the profile is updated,
 * and the update needs a user already in state.
 */
package com.norriren.ui.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norriren.data.api.NorrirenApiService
import com.norriren.data.api.FileUploadResponse
import com.norriren.data.models.User
import com.norriren.data.repository.AuthRepository
import com.norriren.utils.ImageUrlResolver
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val apiService: NorrirenApiService,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Null until init copies the cached user; while it stays null, uploadAvatar stops before
     * saving anything.
     */
    private val _user = MutableStateFlow<User?>(null)
    val user: StateFlow<User?> = _user.asStateFlow()

    private val _isUploading = MutableStateFlow(false)
    val isUploading: StateFlow<Boolean> = _isUploading.asStateFlow()

    private val _uploadError = MutableStateFlow<String?>(null)
    val uploadError: StateFlow<String?> = _uploadError.asStateFlow()

    init {
        // Seeding here lets the UI show cached data before loadUserProfile answers.
        _user.value = authRepository.currentUser
    }

    fun loadUserProfile() {
        viewModelScope.launch {
            try {
                val result = apiService.getUserProfile()
                // A non-success response leaves the current state and cache untouched.
                if (result.isSuccessful) {
                    // A reload that answers after a log out does not sign the user back in.
                    result.body()?.takeIf { authRepository.isLoggedIn }?.let { freshUser ->
                        _user.value = freshUser
                        authRepository.saveUser(freshUser)
                    }
                }
            } catch (e: Exception) {
                // Silently fail — user still sees cached data
            }
        }
    }

    /**
     * onSuccess gets the resolved URL and is called only after both the upload and the profile
     * save succeed.
     */
    fun uploadAvatar(uri: Uri, onSuccess: (String) -> Unit) {
        viewModelScope.launch {
            _isUploading.value = true
            // Clears the previous message so an old error does not stay shown during a new
            // attempt.
            _uploadError.value = null
            try {
                // 1. Upload file → get URL
                val uploadResult = uploadAvatarFile(uri)
                if (!uploadResult.isSuccessful) {
                    _uploadError.value = "Erreur lors de l'upload: ${uploadResult.message()}"
                    return@launch
                }
                // A missing body, a missing URL or an unresolvable URL ends the job without an
                // error message; finally still clears the uploading flag.
                val url = uploadResult.body()?.url ?: return@launch
                val resolved = ImageUrlResolver.resolve(url) ?: return@launch

                // 2. Save the new avatar URL to the profile
                val current = _user.value ?: return@launch
                val updated = current.copy(avatarUrl = resolved)
                val saveResult = apiService.updateUserProfile(updated)
                if (saveResult.isSuccessful) {
                    // An empty success body falls back to the locally built copy, so state and
                    // cache still carry the new avatar.
                    val saved = saveResult.body() ?: updated
                    _user.value = saved
                    authRepository.saveUser(saved)
                    onSuccess(resolved)
                } else {
                    _uploadError.value = "Erreur lors de la mise à jour du profil"
                }
            } catch (e: Exception) {
                // Also catches I/O failures from copying the picked file in uploadAvatarFile.
                _uploadError.value = "Erreur: ${e.message}"
            } finally {
                _isUploading.value = false
            }
        }
    }

    private suspend fun uploadAvatarFile(uri: Uri): Response<FileUploadResponse> {
        // If this returns null, the copy is skipped and the still-empty temp file is what gets
        // sent.
        val inputStream = context.contentResolver.openInputStream(uri)
        // createTempFile adds a unique part between prefix and suffix, and that name becomes the
        // form-data filename below.
        val tempFile = File.createTempFile("avatar_", ".jpg", context.cacheDir)
        // The temporary copy is removed once the upload has finished or failed
        try {
            inputStream?.use { input ->
                tempFile.outputStream().use { output -> input.copyTo(output) }
            }
            // The same wildcard image type is declared whatever the picked file's real format.
            val requestFile = tempFile.asRequestBody("image/*".toMediaTypeOrNull())
            val part = MultipartBody.Part.createFormData("file", tempFile.name, requestFile)
            return apiService.uploadMedia(part)
        } finally {
            tempFile.delete()
        }
    }

    fun logout() { authRepository.logout() }
}
