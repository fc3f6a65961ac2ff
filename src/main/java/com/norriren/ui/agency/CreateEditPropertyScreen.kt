/*
 * Runs a Compose form that creates a new property listing when propertyId is null and edits an
 * existing one otherwise. Every field lives in a remembered MutableState inside
 * CreateEditPropertyScreen. The field is filled once the view model's property arrives, and the
 * state objects are handed to section composables and to the save action, which read and write
 * them directly. Gallery picks, photo captures and video captures are each appended to
 * selectedImageUris and passed at once to viewModel.uploadImages. The camera paths share
 * pendingCameraAction so that a permission callback can resume the capture that asked for it. File
 * URIs for captures are created before launch and kept in state, because the capture result only
 * reports success.
 */
package com.norriren.ui.agency

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.norriren.ui.components.NorrirenTopAppBar
import com.norriren.ui.theme.Blue600
import com.norriren.ui.theme.Gray200
import com.norriren.ui.theme.Gray400
import com.norriren.ui.viewmodel.AuctionRegistrationViewModel
import com.norriren.ui.viewmodel.CreateEditPropertyViewModel
import com.norriren.utils.ImageUrlResolver
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Creates an empty JPEG in the app's external Pictures directory and returns a content URI for it,
 * so the camera app can write the photo there. The name is "JPEG_" plus a second-resolution
 * timestamp plus "_". createTempFile adds random characters before ".jpg", so two calls in the
 * same second still get distinct files. The authority is the package name plus ".fileprovider".
 * FileProvider throws if no provider config covers that authority and path. Any exception is
 * logged and turned into null, and callers then skip the launch.
 */
private fun createCameraImageUri(context: Context): Uri? {
    return try {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(java.util.Date())
        val imageFileName = "JPEG_${timeStamp}_"
        // getExternalFilesDir can return null; createTempFile then falls back to the default
        // temporary directory.
        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val imageFile = File.createTempFile(imageFileName, ".jpg", storageDir)
        FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            imageFile
        )
    } catch (e: Exception) {
        Log.e("CreateEditProperty", "Error creating camera URI: ${e.message}", e)
        null
    }
}

/**
 * Same as createCameraImageUri, but the file goes in the Movies directory with the prefix "VIDEO_"
 * and the suffix ".mp4". The returned URI is where CaptureVideo writes the recording. Failures are
 * logged and return null.
 */
private fun createCameraVideoUri(context: Context): Uri? {
    return try {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(java.util.Date())
        val videoFileName = "VIDEO_${timeStamp}_"
        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
        val videoFile = File.createTempFile(videoFileName, ".mp4", storageDir)
        FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            videoFile
        )
    } catch (e: Exception) {
        Log.e("CreateEditProperty", "Error creating video URI: ${e.message}", e)
        null
    }
}

/** Requests camera and audio permissions when missing, otherwise starts video capture. */
internal fun launchVideoCapture(
    context: Context,
    hasCameraPermission: Boolean,
    cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    audioPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    videoCaptureLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    pendingCameraAction: MutableState<CameraAction?>,
    cameraVideoUri: MutableState<Uri?>,
) {
    // Audio permission is checked here on every call, while camera permission comes in as a value
    // the caller computed earlier.
    val hasAudioPermission = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.RECORD_AUDIO
    ) == PackageManager.PERMISSION_GRANTED
    // Set before either permission request so that the permission callbacks in the screen know
    // that a video capture is waiting. Without it, cameraPermissionLauncher's callback would reach
    // its null branch and do nothing.
    pendingCameraAction.value = CameraAction.VIDEO
    // At most one permission is requested per call, camera first. When camera is granted through
    // cameraPermissionLauncher, that callback starts the video capture itself without passing
    // through the audio check again.
    if (!hasCameraPermission) {
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        return
    }
    if (!hasAudioPermission) {
        audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        return
    }
    // If the URI cannot be created, nothing is launched and pendingCameraAction keeps VIDEO until
    // a later call or permission result clears it.
    val uri = createCameraVideoUri(context)
    if (uri != null) {
        // Stored before launching, because CaptureVideo's callback only receives a Boolean and
        // reads the target file from this state.
        cameraVideoUri.value = uri
        videoCaptureLauncher.launch(uri)
        pendingCameraAction.value = null
    }
}

/** Requests camera permission when missing, otherwise starts photo capture. */
internal fun launchPhotoCapture(
    hasCameraPermission: Boolean,
    cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    pendingCameraAction: MutableState<CameraAction?>,
    context: Context,
    cameraImageUri: MutableState<Uri?>,
) {
    // Marked before the permission branch so that, if permission is missing,
    // cameraPermissionLauncher's callback resumes a photo capture when access is granted.
    pendingCameraAction.value = CameraAction.PHOTO
    if (hasCameraPermission) {
        val uri = createCameraImageUri(context)
        if (uri != null) {
            // The URI must be in state before launch: TakePicture's callback gets only a success
            // flag and uploads whatever cameraImageUri holds.
            cameraImageUri.value = uri
            cameraLauncher.launch(uri)
        }
        // Cleared whether or not a URI was created, because no permission callback is pending on
        // this path.
        pendingCameraAction.value = null
    } else {
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }
}

/** A one-line form field bound to its state. */
@Composable
private fun FormTextField(label: String, state: MutableState<String>, keyboardType: KeyboardType = KeyboardType.Text) {
    // Each keystroke is written straight into the caller's MutableState, so the parent's delegated
    // variable and savePropertyAction see the same value. keyboardType only picks the soft
    // keyboard; it does not filter input, so a Number field can still hold any text.
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * Mode follows propertyId: null gives the "Créer une annonce" title and no load, while an id gives
 * "Modifier l'annonce" and triggers viewModel.loadProperty. Both view models come from Hilt in the
 * same scope. The navigation lambdas are only forwarded to the top bar; onSaveSuccess goes to the
 * save action.
 */
@Composable
fun CreateEditPropertyScreen(
    propertyId: Long? = null,
    onNavigateBack: () -> Unit,
    onSaveSuccess: () -> Unit,
    onNavigateToHome: () -> Unit = {},
    onNavigateToProfile: () -> Unit = {},
    onNavigateToDashboard: () -> Unit = {},
    onNavigateToFavorites: () -> Unit = {},
    onNavigateToMyBids: () -> Unit = {},
    onNavigateToConsents: () -> Unit = {},
    onLogout: () -> Unit = {},
    viewModel: CreateEditPropertyViewModel = hiltViewModel()
) {
    val property by viewModel.property.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    // Kept as a State object instead of a delegated value so that it can be passed to
    // ImageButtonContent. It is also read as .value to disable the image button.
    val isUploadingImagesState = viewModel.isUploadingImages.collectAsState()
    val uploadedImages by viewModel.uploadedImages.collectAsState()
    val error by viewModel.error.collectAsState()
    // remember has no key, so getCurrentUser runs on first composition only, and the top bar keeps
    // that user for the lifetime of this screen.
    val user = remember { viewModel.getCurrentUser() }

    // Track selected image URIs for upload
    var selectedImageUris by remember {
        // Grows by one entry per single pick or capture, and by the whole list for multi-picks.
        // Entries are only appended in this function.
        mutableStateOf<List<Uri>>(emptyList())
    }

    // Form state
    val titleState = remember { mutableStateOf("") }
    var title by titleState
    val titleErrorState = remember { mutableStateOf<String?>(null) }
    var titleError by titleErrorState
    val descriptionState = remember { mutableStateOf("") }
    var description by descriptionState
    val startingPriceState = remember { mutableStateOf("") }
    var startingPrice by startingPriceState
    val reservePriceState = remember { mutableStateOf("") }
    var reservePrice by reservePriceState
    val surfaceAreaState = remember { mutableStateOf("") }
    var surfaceArea by surfaceAreaState
    val numberOfRoomsState = remember { mutableStateOf("") }
    var numberOfRooms by numberOfRoomsState
    val numberOfBedroomsState = remember { mutableStateOf("") }
    var numberOfBedrooms by numberOfBedroomsState
    val numberOfBathroomsState = remember { mutableStateOf("") }
    var numberOfBathrooms by numberOfBathroomsState
    val addressState = remember { mutableStateOf("") }
    var address by addressState
    val addressErrorState = remember { mutableStateOf<String?>(null) }
    var addressError by addressErrorState
    val cityState = remember { mutableStateOf("") }
    var city by cityState
    val cityErrorState = remember { mutableStateOf<String?>(null) }
    var cityError by cityErrorState
    val postalCodeState = remember { mutableStateOf("") }
    var postalCode by postalCodeState
    val postalCodeErrorState = remember { mutableStateOf<String?>(null) }
    var postalCodeError by postalCodeErrorState
    // "France", "NORMAL" (auctionType) and "DRAFT" (status) are the starting values in create
    // mode. The pre-fill effect also falls back to them when the loaded property has nulls.
    val countryState = remember { mutableStateOf("France") }
    var country by countryState
    val propertyTypeState = remember { mutableStateOf("") }
    var propertyType by propertyTypeState
    val propertyTypeErrorState = remember { mutableStateOf<String?>(null) }
    var propertyTypeError by propertyTypeErrorState
    val auctionTypeState = remember { mutableStateOf("NORMAL") }
    var auctionType by auctionTypeState
    val auctionStartDateState = remember { mutableStateOf("") }
    var auctionStartDate by auctionStartDateState
    val registrationEndDateState = remember { mutableStateOf("") }
    var registrationEndDate by registrationEndDateState
    val auctionEndDateState = remember { mutableStateOf("") }
    var auctionEndDate by auctionEndDateState
    val auctionEndDateErrorState = remember { mutableStateOf<String?>(null) }
    var auctionEndDateError by auctionEndDateErrorState

    // Commissioner selection
    val registrationViewModel: AuctionRegistrationViewModel = hiltViewModel()
    // The commissioner list and the selected id are passed as state objects to
    // PriceAndAuctionSection, which renders the choice. The id stays null until it is picked or
    // copied from the loaded property.
    val commissionersState = registrationViewModel.commissioners.collectAsState()
    val selectedCommissionerIdState = remember { mutableStateOf<Long?>(null) }
    var selectedCommissionerId by selectedCommissionerIdState

    val statusState = remember { mutableStateOf("DRAFT") }
    var status by statusState
    val termsAndConditionsState = remember { mutableStateOf("") }
    var termsAndConditions by termsAndConditionsState
    val floorState = remember { mutableStateOf("") }
    var floor by floorState
    val yearBuiltState = remember { mutableStateOf("") }
    var yearBuilt by yearBuiltState
    val dpeRatingState = remember { mutableStateOf("") }
    var dpeRating by dpeRatingState
    val gesRatingState = remember { mutableStateOf("") }
    var gesRating by gesRatingState
    val availabilityState = remember { mutableStateOf("") }
    var availability by availabilityState
    val minimumBidIncrementState = remember { mutableStateOf("") }
    var minimumBidIncrement by minimumBidIncrementState
    val sellerFirstNameState = remember { mutableStateOf("") }
    var sellerFirstName by sellerFirstNameState
    val sellerLastNameState = remember { mutableStateOf("") }
    var sellerLastName by sellerLastNameState
    val sellerEmailState = remember { mutableStateOf("") }
    var sellerEmail by sellerEmailState
    val sellerPhoneState = remember { mutableStateOf("") }
    var sellerPhone by sellerPhoneState
    val sellerAddressState = remember { mutableStateOf("") }
    var sellerAddress by sellerAddressState

    // Load commissioners and, in edit mode, the property
    LaunchedEffect(propertyId) {
        // Keyed on propertyId, so this runs on first composition and again only if the id changes.
        // Commissioners load in both modes; the property loads only in edit mode, and its arrival
        // triggers the pre-fill effect further down.
        registrationViewModel.loadCommissioners()
        if (propertyId != null) {
            viewModel.loadProperty(propertyId)
        }
    }

    val context = LocalContext.current

    // Single image picker launcher
    val imagePickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        if (uri != null) {
            // GetContent returns null on cancel. A chosen file is appended and uploaded right away
            // as a one-element list, so the upload starts before the form is saved.
            selectedImageUris = selectedImageUris + uri
            viewModel.uploadImages(listOf(uri))
        }
    }

    // Multiple image picker launcher
    val multipleImagePickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickMultipleVisualMedia(maxItems = 10)
    ) { uris: List<Uri> ->
        if (uris.isNotEmpty()) {
            selectedImageUris = selectedImageUris + uris
            viewModel.uploadImages(uris)
        }
    }

    // Camera capture launcher using TakePicture with FileProvider
    // Store the camera image URI for the callback
    val cameraImageUriState = remember { mutableStateOf<Uri?>(null) }
    // Written by launchPhotoCapture or by the camera permission callback just before TakePicture
    // launches, and read back here because the result carries no URI.
    var cameraImageUri by cameraImageUriState
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture()
    ) { success ->
        if (success && cameraImageUri != null) {
            // On success the captured file goes through the same path as gallery picks: appended,
            // then uploaded alone. The state is then cleared so a later callback cannot upload the
            // same file twice.
            selectedImageUris = selectedImageUris + cameraImageUri!!
            viewModel.uploadImages(listOf(cameraImageUri!!))
            cameraImageUri = null
        }
    }

    // Video picker launcher
    val videoPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        if (uri != null) {
            // Videos picked from storage share the image list and the same uploadImages call.
            // Nothing on this path separates videos from photos.
            selectedImageUris = selectedImageUris + uri
            viewModel.uploadImages(listOf(uri))
        }
    }

    // Video capture launcher using CaptureVideo with FileProvider
    val cameraVideoUriState = remember { mutableStateOf<Uri?>(null) }
    // Mirrors cameraImageUri for CaptureVideo: set before launch and read and cleared in the
    // result callback.
    var cameraVideoUri by cameraVideoUriState
    val videoCaptureLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CaptureVideo()
    ) { success ->
        if (success && cameraVideoUri != null) {
            selectedImageUris = selectedImageUris + cameraVideoUri!!
            viewModel.uploadImages(listOf(cameraVideoUri!!))
            cameraVideoUri = null
        }
    }

    // Track pending media action (photo or video)
    val pendingCameraActionState = remember { mutableStateOf<CameraAction?>(null) }
    // Shared handshake between the launch helpers and both permission callbacks. It is set to
    // PHOTO or VIDEO before a permission request and cleared once that request's result is
    // handled.
    var pendingCameraAction by pendingCameraActionState

    // Camera permission launcher
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            when (pendingCameraAction) {
                CameraAction.PHOTO -> {
                    val uri = createCameraImageUri(context)
                    if (uri != null) {
                        cameraImageUri = uri
                        cameraLauncher.launch(uri)
                    }
                }
                CameraAction.VIDEO -> {
                    val uri = createCameraVideoUri(context)
                    if (uri != null) {
                        cameraVideoUri = uri
                        videoCaptureLauncher.launch(uri)
                    }
                }
                null -> {}
            }
        }
        // Cleared for every outcome, granted or not, so a later unrelated permission result cannot
        // start a stale capture.
        pendingCameraAction = null
    }

    // Audio permission launcher for video recording
    val audioPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted || !isGranted) {
            // Even if permission denied, try to proceed for video
            when (pendingCameraAction) {
                CameraAction.VIDEO -> {
                    val uri = createCameraVideoUri(context)
                    if (uri != null) {
                        cameraVideoUri = uri
                        videoCaptureLauncher.launch(uri)
                    }
                }
                else -> {}
            }
        }
        pendingCameraAction = null
    }

    // Built once and reused on every tap, asking the system picker for both images and videos.
    val pickMediaRequest = remember {
        PickVisualMediaRequest.Builder()
            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
            .build()
    }

    // remember has no key, so camera permission is read only once. After the user grants it
    // mid-session, later taps still go through cameraPermissionLauncher, whose callback then
    // performs the capture.
    val hasCameraPermission = remember {
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    // Pre-fill the form once the property is loaded
    LaunchedEffect(property) {
        // Keyed on the property value, so this effect runs again each time the flow emits a
        // property that is not equal to the previous one. Each run overwrites every field,
        // including edits the user has already typed; a null property leaves the form unchanged.
        // Numbers become strings and nulls become "". The type code is turned into its French
        // label so the dropdown shows it. For example, "COMMERCIAL" becomes "Parking".
        property?.let { p ->
            title = p.title ?: ""
            description = p.description ?: ""
            startingPrice = p.price?.toString() ?: ""
            reservePrice = p.reservePrice?.toString() ?: ""
            surfaceArea = p.surface?.toString() ?: ""
            numberOfRooms = p.numberOfRooms?.toString() ?: ""
            numberOfBedrooms = p.numberOfBedrooms?.toString() ?: ""
            numberOfBathrooms = p.numberOfBathrooms?.toString() ?: ""
            address = p.address ?: ""
            city = p.city ?: ""
            postalCode = p.postalCode ?: ""
            country = p.country ?: "France"
            // Uses the same six labels as the dropdown below; an unknown code is shown unchanged.
            propertyType = mapPropertyTypeToFrench(p.propertyType)
            auctionType = p.auctionType ?: "NORMAL"
            auctionStartDate = p.auctionStartDate ?: ""
            registrationEndDate = p.registrationEndDate ?: ""
            auctionEndDate = p.auctionEndDate ?: ""
            selectedCommissionerId = p.judicialCommissionerId
            status = p.status ?: "DRAFT"
            termsAndConditions = p.termsAndConditions ?: ""
            floor = p.floor?.toString() ?: ""
            yearBuilt = p.yearBuilt?.toString() ?: ""
            dpeRating = p.dpeRating ?: ""
            gesRating = p.gesRating ?: ""
            minimumBidIncrement = p.minimumBidIncrement?.toString() ?: ""
            sellerFirstName = p.sellerFirstName ?: ""
            sellerLastName = p.sellerLastName ?: ""
            sellerEmail = p.sellerEmail ?: ""
            sellerPhone = p.sellerPhone ?: ""
            sellerAddress = p.sellerAddress ?: ""
            description = p.description ?: ""
            availability = p.availability ?: ""
        }
    }

    // Only the state object is passed on, to PriceAndAuctionSection for display and to
    // savePropertyAction for setting it.
    val startingPriceErrorState = remember { mutableStateOf<String?>(null) }
    var startingPriceError by startingPriceErrorState

    Scaffold(
        topBar = {
            NorrirenTopAppBar(
                title = if (propertyId != null) "Modifier l'annonce" else "Créer une annonce",
                user = user,
                onNavigateToProfile = onNavigateToProfile,
                onNavigateToDashboard = onNavigateToDashboard,
                onNavigateToFavorites = onNavigateToFavorites,
                onNavigateToMyBids = onNavigateToMyBids,
                onNavigateToConsents = onNavigateToConsents,
                onLogout = onLogout,
                onNavigateBack = onNavigateBack,
                onNavigateToHome = onNavigateToHome
            )
        }
    ) { paddingValues ->
        if (isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        } else {
            // Modifier order matters: the Scaffold padding comes before verticalScroll, so content
            // stays clear of the top bar. The 16.dp padding comes after it and so applies inside
            // the scrolled content.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                if (error != null) {
                    Card(
                        colors = CardDefaults.cardColors(
                            containerColor = MaterialTheme.colorScheme.errorContainer
                        )
                    ) {
                        Text(text = error ?: "Erreur inconnue")
                    }
                }

                // Section: Informations de base
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp)
                ) {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Text(text = "Informations", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                        // The title error is cleared on every edit, so a validation message goes
                        // away as soon as the user changes the field.
                        OutlinedTextField(
                            value = title,
                            onValueChange = { title = it; titleError = null },
                            label = { Text("Titre *") },
                            isError = titleError != null,
                            supportingText = titleError?.let { err -> { Text(err) } },
                            modifier = Modifier.fillMaxWidth()
                        )
                        OutlinedTextField(
                            value = description,
                            onValueChange = { description = it },
                            label = { Text("Description") },
                            minLines = 3,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }

                // Section: Propriété
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp)
                ) {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Text(text = "Bien", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                        // Menu-open state is local to this card. The text field is read-only and
                        // only changes through the menu items.
                        val typeExpanded = remember { mutableStateOf(false) }
                        ExposedDropdownMenuBox(expanded = typeExpanded.value, onExpandedChange = ToggleExpanded(typeExpanded)) {
                            OutlinedTextField(
                                value = propertyType,
                                onValueChange = IgnoreInput,
                                readOnly = true,
                                label = { Text("Type de bien *") },
                                isError = propertyTypeError != null,
                                supportingText = propertyTypeError?.let { err -> { Text(err) } },
                                trailingIcon = { ExpandedTrailingIcon(typeExpanded)() },
                                modifier = Modifier.menuAnchor().fillMaxWidth()
                            )
                            ExposedDropdownMenu(expanded = typeExpanded.value, onDismissRequest = CollapseExpandedMenu(typeExpanded)) {
                                // These six labels are exactly the inputs mapPropertyTypeToEnum
                                // translates. A pick clears the type error and closes the menu in
                                // one click.
                                listOf("Appartement", "Maison", "Terrain", "Immeuble", "Parking", "Autre").forEach { type ->
                                    DropdownMenuItem(
                                        text = { ItemTextContent(type)() },
                                        onClick = { propertyType = type; propertyTypeError = null; typeExpanded.value = false }
                                    )
                                }
                            }
                        }
                        // Numeric details are stored as text and only use a number keyboard.
                        // Turning them into numbers is left to the save action.
                        FormTextField("Surface (m²)", surfaceAreaState, KeyboardType.Number)
                        FormTextField("Pièces", numberOfRoomsState, KeyboardType.Number)
                        FormTextField("Chambres", numberOfBedroomsState, KeyboardType.Number)
                        FormTextField("Salles de bain", numberOfBathroomsState, KeyboardType.Number)
                        FormTextField("Étage", floorState, KeyboardType.Number)
                        FormTextField("Année de construction", yearBuiltState, KeyboardType.Number)
                        FormTextField("DPE", dpeRatingState)
                        // The GES menu gets its own expanded state and writes the choice into
                        // gesRatingState.
                        val gesExpanded = remember { mutableStateOf(false) }
                        ExposedDropdownMenuBox(expanded = gesExpanded.value, onExpandedChange = ToggleExpanded(gesExpanded)) {
                            GesRatingDropdownContent(gesExpanded, gesRatingState)(this)
                        }
                    }
                }

                // Section: Prix
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                ) {
                    // The section receives state objects, so its inputs write directly into this
                    // screen's fields. The auction end date error is shown by this screen
                    // underneath the section instead of inside it.
                    PriceAndAuctionSection(
                        startingPriceState, startingPriceErrorState, reservePriceState, minimumBidIncrementState,
                        registrationEndDateState, auctionStartDateState, auctionEndDateState, auctionTypeState,
                        commissionersState, selectedCommissionerIdState
                    )
                    auctionEndDateError?.let { err ->
                        Text(err, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp))
                    }
                }

                // Section: Adresse
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp)
                ) {
                    // Address, country, postal code and city, together with their error states,
                    // are passed as state objects. Errors set by the save action appear on those
                    // fields.
                    LocationSection(addressState, addressErrorState, countryState, postalCodeState, postalCodeErrorState, cityState, cityErrorState)
                }

                // Section: Vente
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp)
                ) {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Text(text = "Vente", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                        OutlinedTextField(
                            value = termsAndConditions,
                            onValueChange = { termsAndConditions = it },
                            label = { Text("Conditions de vente") },
                            minLines = 3,
                            modifier = Modifier.fillMaxWidth()
                        )
                        FormTextField("Disponibilité", availabilityState)
                    }
                }

                // Section: Vendeur
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
                ) {
                    // with makes the SellerInfoFields instance the receiver so that its Content
                    // composable can be called. All five seller states are bound to it.
                    with(SellerInfoFields(sellerEmailState, sellerPhoneState, sellerAddressState, sellerFirstNameState, sellerLastNameState)) {
                        Content()
                    }
                }

                // Section: Photos/Videos
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
                ) {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Text(text = "Photos", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Only this picker button is disabled while isUploadingImages is true;
                            // the video and camera buttons stay enabled during an upload.
                            Button(
                                onClick = PickImageAction(multipleImagePickerLauncher, pickMediaRequest, imagePickerLauncher),
                                enabled = !isUploadingImagesState.value
                            ) {
                                with(ImageButtonContent(isUploadingImagesState)) { Content() }
                            }
                            OutlinedButton(onClick = PickVideoAction(videoPickerLauncher)) { Text("Vidéo") }
                        }
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            OutlinedButton(
                                onClick = CameraCaptureAction(hasCameraPermission, cameraLauncher, cameraPermissionLauncher, pendingCameraActionState, context, cameraImageUriState)
                            ) { Text("Photo") }
                            OutlinedButton(
                                onClick = VideoCaptureAction(
                                    context, hasCameraPermission, cameraPermissionLauncher, audioPermissionLauncher,
                                    videoCaptureLauncher, pendingCameraActionState, cameraVideoUriState
                                )
                            ) { Text("Filmer") }
                        }
                        // Server-side images with blank or null URLs are dropped before display.
                        // uploadedImages holds what was uploaded during this session. The row
                        // appears when either list has entries.
                        val existingImages = property?.images.orEmpty().filter { !it.imageUrl.isNullOrBlank() }
                        if (existingImages.isNotEmpty() || uploadedImages.isNotEmpty()) {
                            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                with(ExistingImagesRow(existingImages, propertyId, viewModel)) { Content() }
                                // Removal goes by position in uploadedImages at composition time,
                                // so the index passed to removeImage matches the tile shown.
                                items(uploadedImages.size) { index ->
                                    val image = uploadedImages[index]
                                    // isExisting is false here, so session uploads get a remove
                                    // button but no "Existante" badge.
                                    PropertyImagePreview(image.imageUrl, image.imageName, { viewModel.removeImage(index) }, isExisting = false)
                                }
                            }
                        }
                    }
                }

                // Action buttons
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    OutlinedButton(
                        onClick = onNavigateBack,
                        modifier = Modifier.weight(1f)
                    ) {
                        Text("Annuler")
                    }

                    // Receives the state objects themselves, including every error state. This
                    // lets it read the current field values and set the messages the fields
                    // display; onSaveSuccess is passed along with them.
                    Button(
                        onClick = savePropertyAction(
                            viewModel, propertyId, titleErrorState, startingPriceErrorState, addressErrorState,
                            cityErrorState, postalCodeErrorState, propertyTypeErrorState, auctionEndDateErrorState,
                            titleState, startingPriceState, addressState, cityState, postalCodeState, propertyTypeState,
                            auctionEndDateState, descriptionState, reservePriceState, surfaceAreaState, numberOfRoomsState,
                            numberOfBedroomsState, numberOfBathroomsState, floorState, yearBuiltState, countryState,
                            auctionTypeState, auctionStartDateState, registrationEndDateState, selectedCommissionerIdState,
                            statusState, termsAndConditionsState, availabilityState, dpeRatingState, gesRatingState,
                            minimumBidIncrementState, sellerFirstNameState, sellerLastNameState, sellerEmailState,
                            sellerPhoneState, sellerAddressState, onSaveSuccess
                        ),
                        modifier = Modifier.weight(1f)
                    ) {
                        Text("Enregistrer")
                    }
                }
            }
        }
    }
}

/**
 * Draws a 120.dp square tile with rounded corners. A null onRemove hides the remove button, and
 * isExisting adds a badge in the top-left corner.
 */
@Composable
fun PropertyImagePreview(
    imageUrl: String?,
    imageName: String?,
    onRemove: (() -> Unit)?,
    isExisting: Boolean
) {
    val context = LocalContext.current

    Box(
        modifier = Modifier
            .size(120.dp)
            .clip(RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // The URL is passed through ImageUrlResolver.resolve before Coil loads it. Without a URL,
        // a gray placeholder icon is drawn instead.
        if (imageUrl != null) {
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(ImageUrlResolver.resolve(imageUrl))
                    .crossfade(true)
                    .build(),
                contentDescription = imageName,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Gray200),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Default.Image,
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = Gray400
                )
            }
        }

        // Remove button overlay
        if (onRemove != null) {
            IconButton(
                onClick = onRemove,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .background(
                        MaterialTheme.colorScheme.error.copy(alpha = 0.8f),
                        CircleShape
                    )
            ) {
                Text(
                    text = "X",
                    color = MaterialTheme.colorScheme.onError
                )
            }
        }

        // Existing image indicator
        if (isExisting) {
            Surface(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(4.dp),
                shape = RoundedCornerShape(4.dp),
                color = Blue600.copy(alpha = 0.8f)
            ) {
                Text(
                    text = "Existante",
                    style = MaterialTheme.typography.labelSmall,
                    color = Color.White,
                    modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp)
                )
            }
        }
    }
}

// Helper function to map French property type to enum value
fun mapPropertyTypeToEnum(frenchType: String): String {
    // The six dropdown labels map to uppercase codes, and the map is the exact inverse of
    // mapPropertyTypeToFrench. For example, "Immeuble" → "TOWNHOUSE" → "Immeuble". Any other
    // input, including "" or an existing code, is returned unchanged.
    return when (frenchType) {
        "Appartement" -> "APARTMENT"
        "Maison" -> "HOUSE"
        "Terrain" -> "LAND"
        "Immeuble" -> "TOWNHOUSE"
        "Parking" -> "COMMERCIAL"
        "Autre" -> "OTHER"
        else -> frenchType
    }
}

// Helper function to map property type from English to French (for pre-filling)
fun mapPropertyTypeToFrench(englishType: String?): String {
    // Null becomes "" so the type field shows empty. An unrecognized code is returned as is and
    // shown as raw text in the read-only field.
    return when (englishType) {
        "APARTMENT" -> "Appartement"
        "HOUSE" -> "Maison"
        "LAND" -> "Terrain"
        "TOWNHOUSE" -> "Immeuble"
        "COMMERCIAL" -> "Parking"
        "OTHER" -> "Autre"
        else -> englishType ?: ""
    }
}
