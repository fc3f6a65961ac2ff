package com.norriren.ui.viewmodel

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norriren.data.api.NorrirenApiService
import com.norriren.data.models.AuctionRegistration
import com.norriren.data.models.CommissionerSupervisionProperty
import com.norriren.data.models.JudicialCommissionerDto
import com.norriren.data.models.Property
import com.norriren.data.models.RegistrationDocumentItem
import com.norriren.data.models.RejectRegistrationRequest
import com.norriren.data.models.RejectSupervisionRequest
import com.norriren.data.models.SubmitAuctionRegistrationRequest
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

/**
 * Inscriptions aux enchères : côté utilisateur (documents, dépôt, mes inscriptions) et côté
 * commissaire (demandes de supervision, inscriptions à valider), plus la liste des commissaires
 * proposés dans le formulaire d'annonce.
 */
@HiltViewModel
class AuctionRegistrationViewModel @Inject constructor(
    private val apiService: NorrirenApiService,
    @ApplicationContext private val context: Context
) : ViewModel() {

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _commissioners = MutableStateFlow<List<JudicialCommissionerDto>>(emptyList())
    val commissioners: StateFlow<List<JudicialCommissionerDto>> = _commissioners.asStateFlow()

    private val _myRegistrations = MutableStateFlow<List<AuctionRegistration>>(emptyList())
    val myRegistrations: StateFlow<List<AuctionRegistration>> = _myRegistrations.asStateFlow()

    private val _pendingRegistrations = MutableStateFlow<List<AuctionRegistration>>(emptyList())
    val pendingRegistrations: StateFlow<List<AuctionRegistration>> = _pendingRegistrations.asStateFlow()

    private val _registrationDetail = MutableStateFlow<AuctionRegistration?>(null)
    val registrationDetail: StateFlow<AuctionRegistration?> = _registrationDetail.asStateFlow()

    private val _supervisionRequests = MutableStateFlow<List<CommissionerSupervisionProperty>>(emptyList())
    val supervisionRequests: StateFlow<List<CommissionerSupervisionProperty>> = _supervisionRequests.asStateFlow()

    /** Le bien visé par une inscription (ses conditions de vente). */
    private val _property = MutableStateFlow<Property?>(null)
    val property: StateFlow<Property?> = _property.asStateFlow()

    fun loadProperty(id: Long) = load({ apiService.getProperty(id) }) { _property.value = it }

    fun loadCommissioners() = load({ apiService.getActiveCommissioners() }) { _commissioners.value = it }

    fun loadMyRegistrations() = load({ apiService.getMyAuctionRegistrations() }) { _myRegistrations.value = it }

    fun loadPendingRegistrations() =
        load({ apiService.getCommissionerRegistrationRequests() }) { _pendingRegistrations.value = it }

    fun loadRegistrationDetail(id: Long) =
        load({ apiService.getCommissionerRegistrationDetail(id) }) { _registrationDetail.value = it }

    fun loadSupervisionRequests() =
        load({ apiService.getCommissionerSupervisionPending() }) { _supervisionRequests.value = it }

    /** Envoie un justificatif ; null si l'envoi a échoué (l'erreur est publiée). */
    suspend fun uploadDocument(uri: Uri, label: String): RegistrationDocumentItem? {
        _error.value = null
        return try {
            val name = displayName(uri)
            val mimeType = context.contentResolver.getType(uri) ?: "application/octet-stream"
            val tempFile = File.createTempFile("registration_", "_" + name, context.cacheDir)
            try {
                context.contentResolver.openInputStream(uri)?.use { input ->
                    tempFile.outputStream().use { output -> input.copyTo(output) }
                }
                val part = MultipartBody.Part.createFormData("file", name, tempFile.asRequestBody(mimeType.toMediaTypeOrNull()))
                val response = apiService.uploadRegistrationDocument(part)
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    RegistrationDocumentItem(body.url, body.filename, label.ifBlank { null })
                } else {
                    _error.value = "Échec de l'envoi du document (${response.code()})"
                    null
                }
            } finally {
                tempFile.delete()
            }
        } catch (e: Exception) {
            _error.value = "Échec de l'envoi du document : ${e.message}"
            null
        }
    }

    fun submitRegistration(propertyId: Long, documents: List<RegistrationDocumentItem>, onSuccess: () -> Unit) =
        act({ apiService.submitAuctionRegistration(propertyId, SubmitAuctionRegistrationRequest(documents)) }, onSuccess)

    fun approveRegistration(id: Long, onSuccess: () -> Unit) =
        act({ apiService.approveAuctionRegistration(id) }, onSuccess)

    fun rejectRegistration(id: Long, reason: String?, onSuccess: () -> Unit) =
        act({ apiService.rejectAuctionRegistration(id, RejectRegistrationRequest(reason)) }, onSuccess)

    fun acceptSupervision(propertyId: Long, onSuccess: () -> Unit) =
        act({ apiService.acceptCommissionerSupervision(propertyId) }, onSuccess)

    fun rejectSupervision(propertyId: Long, reason: String?, onSuccess: () -> Unit) =
        act({ apiService.rejectCommissionerSupervision(propertyId, RejectSupervisionRequest(reason)) }, onSuccess)

    fun clearError() {
        _error.value = null
    }

    private fun <T> load(call: suspend () -> Response<T>, onLoaded: (T) -> Unit) {
        viewModelScope.launch {
            _isLoading.value = true
            _error.value = null
            try {
                val response = call()
                val body = response.body()
                if (response.isSuccessful && body != null) onLoaded(body) else _error.value = errorText(response)
            } catch (e: Exception) {
                _error.value = "Erreur de connexion : ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    private fun act(call: suspend () -> Response<*>, onSuccess: () -> Unit) {
        viewModelScope.launch {
            _isLoading.value = true
            _error.value = null
            try {
                val response = call()
                if (response.isSuccessful) onSuccess() else _error.value = errorText(response)
            } catch (e: Exception) {
                _error.value = "Erreur de connexion : ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    /** Le message du serveur ({"message": …}) s'il y en a un, sinon le code HTTP. */
    private fun errorText(response: Response<*>): String {
        val raw = response.errorBody()?.string().orEmpty()
        val message = runCatching { org.json.JSONObject(raw).optString("message") }.getOrNull()
        return message?.takeIf { it.isNotBlank() } ?: raw.takeIf { it.isNotBlank() } ?: "Erreur ${response.code()}"
    }

    private fun displayName(uri: Uri): String =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        } ?: uri.lastPathSegment ?: "document"
}
