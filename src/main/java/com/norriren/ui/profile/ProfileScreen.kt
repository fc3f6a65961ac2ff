/*
 * Shows the signed-in user's profile and lets them replace the avatar from the gallery. Three
 * view-model flows (user, upload in progress, upload error) become Compose state, beside a local
 * flag for the image-source dialog and a snackbar host. A picked image goes to
 * viewModel.uploadAvatar with a handler that holds the screen's coroutine scope and snackbar host.
 * On entry the profile is reloaded, and each new upload error is shown in a snackbar. The list
 * content receives the dialog flag, and the dialog is drawn after the scaffold while that flag is
 * true.
 */
package com.norriren.ui.profile

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norriren.ui.components.NorrirenTopAppBar
import com.norriren.ui.viewmodel.ProfileViewModel

/**
 * Profil de l'utilisateur connecté : photo (touchée, elle ouvre le choix d'une image), détails et
 * actions (modifier, tableau de bord selon le rôle, déconnexion).
 */
@Composable
fun ProfileScreen(
    onBack: () -> Unit,
    onNavigateToHome: () -> Unit,
    onNavigateToEditProfile: () -> Unit,
    onNavigateToFavorites: () -> Unit,
    onNavigateToMyBids: () -> Unit,
    onNavigateToConsents: () -> Unit,
    onLogout: () -> Unit,
    onNavigateToDashboard: () -> Unit,
    viewModel: ProfileViewModel = hiltViewModel(),
) {
    // collectAsState turns each flow into State, so reading .value below recomposes the screen
    // whenever the view model emits.
    val user = viewModel.user.collectAsState()
    val isUploading = viewModel.isUploading.collectAsState()
    val uploadError = viewModel.uploadError.collectAsState()
    // Because this flag is held with remember rather than saved state, it survives recomposition
    // but goes back to false after a configuration change.
    val showImageSourceDialog = remember { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    // With no keys this handler is built once and keeps the first scope and snackbar host; both
    // are themselves remembered, so they stay the same for the screen's lifetime.
    val onAvatarUploaded = remember { AvatarUploadedHandler(coroutineScope, snackbarHostState) }
    // GetContent hands back null when the picker is cancelled; the dialog flag is cleared either
    // way, but only a real uri starts an upload.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        showImageSourceDialog.value = false
        uri?.let { viewModel.uploadAvatar(it, onAvatarUploaded) }
    }

    // Each visit (including the return from the edit screen) reloads the profile from the server.
    LaunchedEffect(Unit) { viewModel.loadUserProfile() }
    // The effect restarts only when the error value changes, which cancels any snackbar still
    // running for the previous error. A null value shows nothing, and the same message twice in a
    // row does not fire again because the key is unchanged.
    LaunchedEffect(uploadError.value) {
        uploadError.value?.let { showUploadErrorSnackbar(snackbarHostState, it) }
    }

    Scaffold(
        topBar = {
            NorrirenTopAppBar(
                title = "Mon profil",
                user = user.value,
                showBackButton = true,
                onBackClick = onBack,
                onTitleClick = onNavigateToHome,
                onNavigateToDashboard = onNavigateToDashboard,
                onNavigateToFavorites = onNavigateToFavorites,
                onNavigateToMyBids = onNavigateToMyBids,
                onNavigateToConsents = onNavigateToConsents,
                onLogout = ProfileLogoutAction(viewModel, onLogout),
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            content = ProfileLazyListContent(
                showImageSourceDialog, user, isUploading, onNavigateToEditProfile, onNavigateToDashboard, viewModel, onLogout
            ),
        )
    }

    if (showImageSourceDialog.value) {
        // One dismiss action serves both a tap outside the dialog and the « Annuler » button.
        val dismiss = DismissImageSourceDialogAction(showImageSourceDialog)
        AlertDialog(
            onDismissRequest = dismiss,
            title = { Text("Photo de profil") },
            text = { Text("Choisissez une image de votre galerie.") },
            confirmButton = {
                TextButton(onClick = OpenGalleryAction(galleryLauncher, coroutineScope, snackbarHostState, showImageSourceDialog)) {
                    Text("Galerie")
                }
            },
            dismissButton = { TextButton(onClick = dismiss) { Text("Annuler") } },
        )
    }
}
