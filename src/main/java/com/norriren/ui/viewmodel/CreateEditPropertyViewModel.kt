/*
 * Backs a screen for creating or editing a property listing, exposing its state as read-only
 * StateFlows. loadProperty fetches one property into `property`. uploadMediaItems copies picked
 * media to temp files, uploads each one and gathers the returned URLs into the pending
 * `uploadedImages` list. saveProperty geocodes the address, then creates or updates the property.
 * It then attaches the pending media to the saved id, clears that list and reloads the property,
 * so uploads must finish before saving or they stay pending. removeImage drops a pending item
 * locally, while removeExistingImage deletes a saved image on the server after an optimistic local
 * update.
 */
package com.norriren.ui.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norriren.data.api.NorrirenApiService
import com.norriren.data.api.GeocodingService
import com.norriren.data.local.AuthPreferences
import com.norriren.data.models.Property
import com.norriren.data.models.PropertyImage
import com.norriren.data.models.User
import com.norriren.utils.ImageUrlResolver
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.net.URI
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The injected application context is used only for its content resolver and cache directory when
 * turning picked URIs into uploadable files.
 */
@HiltViewModel
class CreateEditPropertyViewModel @Inject constructor(
    private val apiService: NorrirenApiService,
    private val authPreferences: AuthPreferences,
    internal val geocodingService: GeocodingService,
    @ApplicationContext private val context: Context,
    @Named("baseUrl") private val baseUrl: String
) : ViewModel() {

    /**
     * Holds the last copy loaded from the server and stays null until loadProperty succeeds;
     * removeExistingImage edits it optimistically and restores it on failure.
     */
    private val _property = MutableStateFlow<Property?>(null)
    val property: StateFlow<Property?> = _property.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * loadProperty, saveProperty and uploadMediaItems reset this to null when they start, so it
     * shows the most recent failure of the current action; later failures overwrite earlier ones.
     */
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _isUploadingImages = MutableStateFlow(false)
    val isUploadingImages: StateFlow<Boolean> = _isUploadingImages.asStateFlow()

    /**
     * Media already uploaded to the server but not yet linked to a property; saveProperty sends
     * and then empties it after a successful save that returns a body.
     */
    private val _uploadedImages = MutableStateFlow<List<PropertyImage>>(emptyList())
    val uploadedImages: StateFlow<List<PropertyImage>> = _uploadedImages.asStateFlow()

    /**
     * A URL that cannot be resolved becomes an empty string, and such entries are filtered out
     * later by the upload merge and by association.
     */
    private fun normalizeImageUrl(rawUrl: String): String {
        return ImageUrlResolver.resolve(rawUrl) ?: ""
    }

    private fun toRelativeImagePath(url: String?): String? {
        if (url.isNullOrBlank()) return url
        return try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                // An absolute URL with no path gives null here, which the association loop skips.
                val path = URI(url).path
                if (path.isNullOrBlank()) null else if (path.startsWith("/uploads/")) "/api$path" else path
            } else {
                val p = if (url.startsWith("/")) url else "/$url"
                if (p.startsWith("/uploads/")) "/api$p" else p
            }
        } catch (e: Exception) {
            // If the URL cannot be parsed, the whole string is treated as a relative path, exactly
            // as in the non-URL branch.
            val p = if (url.startsWith("/")) url else "/$url"
            if (p.startsWith("/uploads/")) "/api$p" else p
        }
    }

    fun getCurrentUser(): User? {
        return authPreferences.getUser()
    }

    /**
     * On an HTTP error or an exception, any previously loaded property is kept and only the error
     * is set; saveProperty also calls this to refresh after a save.
     */
    fun loadProperty(propertyId: Long) {
        viewModelScope.launch {
            _isLoading.value = true
            _error.value = null

            try {
                val response = apiService.getProperty(propertyId)
                if (response.isSuccessful) {
                    _property.value = response.body()
                } else {
                    _error.value = "Erreur: ${response.message()}"
                }
            } catch (e: Exception) {
                _error.value = "Erreur de connexion: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Calls onSuccess only when the create or update call returns a 2xx response, even if linking
     * the images afterwards sets an error. Geocoding failures never stop the save, and any other
     * exception ends up as an error message.
     */
    fun saveProperty(
        propertyId: Long?,
        title: String,
        description: String,
        startingPrice: Double,
        reservePrice: Double?,
        surfaceArea: Int?,
        numberOfRooms: Int?,
        numberOfBedrooms: Int?,
        numberOfBathrooms: Int?,
        floor: Int? = null,
        yearBuilt: Int? = null,
        address: String,
        city: String,
        postalCode: String,
        country: String,
        propertyType: String,
        auctionType: String,
        auctionStartDate: String?,
        auctionEndDate: String,
        registrationEndDate: String? = null,
        judicialCommissionerId: Long? = null,
        status: String,
        termsAndConditions: String?,
        availability: String? = null,
        dpeRating: String?,
        gesRating: String?,
        minimumBidIncrement: Double? = null,
        sellerFirstName: String? = null,
        sellerLastName: String? = null,
        sellerEmail: String? = null,
        sellerPhone: String? = null,
        sellerAddress: String? = null,
        onSuccess: () -> Unit,
    ) {
        viewModelScope.launch {
            _isLoading.value = true
            _error.value = null

            try {
                var latitude: Double? = null
                var longitude: Double? = null

                // Un géocodage en échec ne doit pas bloquer l'enregistrement des données métier.
                if (address.isNotBlank() && city.isNotBlank()) {
                    // The query has the form "address, postalCode city, country" and is built only
                    // when both the address and the city are non-blank.
                    val fullAddress = "$address, $postalCode $city, $country"
                    try {
                        val geocodeResponse = withContext(Dispatchers.IO) {
                            geocodingService.geocode(fullAddress)
                        }
                        if (geocodeResponse.isSuccessful) {
                            val results = geocodeResponse.body()
                            if (!results.isNullOrEmpty()) {
                                val firstResult = results[0]
                                // Only the first match is used; its coordinates come back as
                                // strings, and a value that is not numeric gives null rather than
                                // failing the save.
                                latitude = firstResult.latitude.toDoubleOrNull()
                                longitude = firstResult.longitude.toDoubleOrNull()
                            }
                        }
                    } catch (_: Exception) {
                        // Erreur de géocodage : on enregistre quand même le bien sans coordonnées.
                    }
                }

                // Blank start date, registration date, DPE or GES rating and availability are sent
                // as null, while the seller fields and terms are passed through unchanged.
                val property = Property(
                    id = propertyId,
                    title = title,
                    description = description,
                    price = startingPrice,
                    surface = surfaceArea,
                    propertyType = propertyType,
                    address = address,
                    city = city,
                    postalCode = postalCode,
                    latitude = latitude,
                    longitude = longitude,
                    auctionEndDate = auctionEndDate,
                    auctionStartDate = auctionStartDate?.takeIf { it.isNotBlank() },
                    registrationEndDate = registrationEndDate?.takeIf { it.isNotBlank() },
                    judicialCommissionerId = judicialCommissionerId,
                    auctionType = auctionType,
                    reservePrice = reservePrice,
                    status = status,
                    numberOfRooms = numberOfRooms,
                    numberOfBedrooms = numberOfBedrooms,
                    numberOfBathrooms = numberOfBathrooms,
                    floor = floor,
                    yearBuilt = yearBuilt,
                    dpeRating = dpeRating?.takeIf { it.isNotBlank() },
                    gesRating = gesRating?.takeIf { it.isNotBlank() },
                    country = country,
                    termsAndConditions = termsAndConditions,
                    availability = availability?.takeIf { it.isNotBlank() },
                    minimumBidIncrement = minimumBidIncrement,
                    sellerFirstName = sellerFirstName,
                    sellerLastName = sellerLastName,
                    sellerEmail = sellerEmail,
                    sellerPhone = sellerPhone,
                    sellerAddress = sellerAddress
                )

                // A non-null propertyId means the property is edited in place; null means a new
                // property is created.
                val response = if (propertyId != null) {
                    apiService.updateProperty(propertyId, property)
                } else {
                    apiService.createProperty(property)
                }

                if (response.isSuccessful) {
                    val savedProperty = response.body()

                    // Images can only be linked once the saved property's id is known. The pending
                    // list is then cleared even if some links failed, so a failed image is not
                    // resent on the next save.
                    if (savedProperty != null && _uploadedImages.value.isNotEmpty()) {
                        associateImagesToProperty(savedProperty.id!!)

                        _uploadedImages.value = emptyList()
                    }

                    if (savedProperty != null) {
                        // Reloads from the server so `property` includes the newly linked images.
                        savedProperty.id?.let { loadProperty(it) }
                    }

                    onSuccess()
                } else {
                    // Builds the error from the response body. With a body like {"message":"Titre
                    // requis"} the regex extracts "Titre requis". A body without a "message" key
                    // is shown raw, and an empty body falls back to the HTTP status message.
                    val raw = response.errorBody()?.string()
                    _error.value = when {
                        !raw.isNullOrBlank() ->
                            try {
                                if (raw.contains("\"message\"")) {
                                    Regex("\"message\"\\s*:\\s*\"([^\"]+)\"")
                                        .find(raw)
                                        ?.groupValues
                                        ?.get(1)
                                        ?: raw
                                } else {
                                    raw
                                }
                            } catch (_: Exception) {
                                raw
                            }
                        else -> response.message() ?: "Erreur lors de la sauvegarde"
                    }
                }
            } catch (e: Exception) {
                _error.value = "Erreur: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun uploadImages(imageUris: List<Uri>) {
        uploadMediaItems(imageUris)
    }

    /**
     * Processes the URIs one after another. A missing MIME type is treated as "image/jpeg". The
     * extension checks run in order, so "video/quicktime" gives ".mov", another video type such as
     * "video/x-matroska" falls to ".mp4", and an unmatched image type like "image/heic" gives
     * ".jpg".
     */
    fun uploadMediaItems(mediaUris: List<Uri>) {
        viewModelScope.launch {
            _isUploadingImages.value = true
            _error.value = null

            try {
                val uploadedImageList = mutableListOf<PropertyImage>()

                mediaUris.forEachIndexed { index, uri ->
                    val mimeType = context.contentResolver.getType(uri) ?: "image/jpeg"
                    val isVideo = mimeType.startsWith("video/")
                    val extension = when {
                        mimeType.contains("mp4") -> ".mp4"
                        mimeType.contains("quicktime") -> ".mov"
                        mimeType.contains("webm") -> ".webm"
                        isVideo -> ".mp4"
                        mimeType.contains("png") -> ".png"
                        mimeType.contains("webp") -> ".webp"
                        else -> ".jpg"
                    }
                    // A URI that cannot be copied gives null and is skipped without setting an
                    // error.
                    val file = convertUriToFile(uri, extension)
                    if (file != null) {
                        val requestFile = file.asRequestBody(mimeType.toMediaTypeOrNull())
                        val imagePart = MultipartBody.Part.createFormData("file", file.name, requestFile)

                        // The temp copy is sent by then, so it is deleted whatever the outcome
                        val response = try { apiService.uploadMedia(imagePart) } finally { file.delete() }
                        // A failed upload sets the error but the loop goes on with the remaining
                        // URIs.
                        if (response.isSuccessful) {
                            response.body()?.let { uploaded ->
                                // Vérifie que l'URL n'est pas null ou vide
                                if (!uploaded.url.isNullOrBlank()) {
                                    val normalizedUrl = normalizeImageUrl(uploaded.url)
                                    // displayOrder is the pending count plus the position in this
                                    // batch. With 2 already pending, the third URI (index 2) gets
                                    // 4, and skipped URIs leave gaps; association renumbers them
                                    // anyway.
                                    uploadedImageList.add(
                                        PropertyImage(
                                            imageUrl = normalizedUrl,
                                            imageName = uploaded.filename,
                                            imageType = if (isVideo) "VIDEO" else "PHOTO",
                                            displayOrder = _uploadedImages.value.size + index
                                        )
                                    )
                                }
                            }
                        } else {
                            _error.value = "Erreur lors de l'upload: ${response.message()}"
                        }
                    }
                }

                if (uploadedImageList.isNotEmpty()) {
                    // Merges the batch into the pending list, dropping blank URLs and keeping only
                    // the first item for each URL, so re-uploading the same file does not add a
                    // duplicate.
                    _uploadedImages.value = (_uploadedImages.value + uploadedImageList)
                        .filter { !it.imageUrl.isNullOrBlank() }
                        .distinctBy { it.imageUrl }
                }
            } catch (e: Exception) {
                _error.value = "Erreur: ${e.message}"
            } finally {
                _isUploadingImages.value = false
            }
        }
    }

    /**
     * Links each pending image to the property one request at a time, renumbering displayOrder
     * from 0 in list order. A failed response sets an error and continues, while an exception
     * stops the remaining images.
     */
    private suspend fun associateImagesToProperty(propertyId: Long) {
        try {
            _uploadedImages.value.filter { !it.imageUrl.isNullOrBlank() }.forEachIndexed { index, image ->
                val relativePath = toRelativeImagePath(image.imageUrl)
                if (relativePath.isNullOrBlank()) {
                    // Skipped entries still consume an index, so a skipped image leaves a gap in
                    // displayOrder.
                    return@forEachIndexed
                }

                // Sends a server-relative path instead of the absolute URL kept for display, and
                // defaults a missing type to "PHOTO".
                val payloadImage = image.copy(
                    imageUrl = relativePath,
                    imageType = image.imageType ?: "PHOTO",
                    displayOrder = index
                )
                val response = apiService.addImageToProperty(propertyId, payloadImage)
                if (!response.isSuccessful) {
                    _error.value = "Erreur lors de l'association de l'image ${index + 1}: ${response.message()}"
                }
            }
        } catch (e: Exception) {
            _error.value = "Erreur lors de l'association des images: ${e.message}"
        }
    }

    /**
     * Affects only the pending list, and an out-of-range index is ignored; the remaining
     * displayOrder values are not changed here because association renumbers them.
     */
    fun removeImage(index: Int) {
        val currentList = _uploadedImages.value.toMutableList()
        if (index in currentList.indices) {
            currentList.removeAt(index)
            _uploadedImages.value = currentList
        }
    }

    /** Supprime une image déjà enregistrée sur le bien (API + état local). */
    fun removeExistingImage(propertyId: Long, imageId: Long) {
        // Removes the image locally first so the UI updates at once, keeping a snapshot to restore
        // if the server call fails or throws; a null property stays null.
        viewModelScope.launch {
            val snapshot = _property.value
            _property.value = snapshot?.let { prop ->
                prop.copy(images = prop.images?.filter { it.id != imageId })
            }
            try {
                val response = apiService.removeImageFromProperty(propertyId, imageId)
                if (response.isSuccessful) {
                    // Prefers the property returned by the server. With an empty body it filters
                    // the image out of the current value again, since `property` may have changed
                    // while waiting.
                    _property.value = response.body() ?: _property.value?.let { prop ->
                        prop.copy(images = prop.images?.filter { it.id != imageId })
                    }
                } else {
                    _property.value = snapshot
                    _error.value = "Suppression image échouée: ${response.message()}"
                }
            } catch (e: Exception) {
                _property.value = snapshot
                _error.value = "Erreur suppression image: ${e.message}"
            }
        }
    }

    /**
     * Copies the content behind the URI into a new temp file in the cache directory so it can be
     * sent as a multipart file, on the IO dispatcher since a video can be large. Any exception
     * returns null.
     */
    private suspend fun convertUriToFile(uri: Uri, extension: String = ".jpg"): File? = withContext(Dispatchers.IO) {
        try {
            val inputStream = context.contentResolver.openInputStream(uri)
            val tempFile = File.createTempFile("property_media_", extension, context.cacheDir)

            // If the resolver returns no stream, nothing is copied and the empty temp file is
            // still returned for upload.
            inputStream?.use { input ->
                FileOutputStream(tempFile).use { output ->
                    input.copyTo(output)
                }
            }
            tempFile
        } catch (_: Exception) {
            null
        }
    }
}
