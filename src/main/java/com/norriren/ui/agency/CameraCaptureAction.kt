/*
 * Wraps a call to launchPhotoCapture in an object that runs with no arguments, so it can be passed
 * wherever a () -> Unit click callback is expected.
 */
package com.norriren.ui.agency

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

/**
 * hasCameraPermission is a plain Boolean copied in at construction, so an instance keeps the value
 * it was built with; a permission granted later is only seen by a newly built instance.
 */
internal class CameraCaptureAction(
    private val hasCameraPermission: Boolean,
    private val cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    private val cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val pendingCameraAction: MutableState<CameraAction?>,
    private val context: Context,
    private val cameraImageUri: MutableState<Uri?>,
) : () -> Unit {
    override fun invoke() {
        // Each call forwards the same MutableState holders, so writes to pendingCameraAction or
        // cameraImageUri through them reach every other reader of that state.
        launchPhotoCapture(
            hasCameraPermission = hasCameraPermission,
            cameraLauncher = cameraLauncher,
            cameraPermissionLauncher = cameraPermissionLauncher,
            pendingCameraAction = pendingCameraAction,
            context = context,
            cameraImageUri = cameraImageUri,
        )
    }
}
