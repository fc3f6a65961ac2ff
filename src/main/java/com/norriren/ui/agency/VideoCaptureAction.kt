package com.norriren.ui.agency

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

/**
 * Same pattern as CameraCaptureAction with the parameters in a different order. Named arguments in
 * invoke keep the mapping correct no matter how they are listed.
 */
internal class VideoCaptureAction(
    private val context: Context,
    private val hasCameraPermission: Boolean,
    private val cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val audioPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val videoCaptureLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    private val pendingCameraAction: MutableState<CameraAction?>,
    private val cameraVideoUri: MutableState<Uri?>,
) : () -> Unit {
    override fun invoke() {
        // Every call reuses the captured Context and the shared pendingCameraAction and
        // cameraVideoUri holders. Writes made through them are seen by anyone else observing the
        // same MutableState.
        launchVideoCapture(
            context = context,
            hasCameraPermission = hasCameraPermission,
            cameraPermissionLauncher = cameraPermissionLauncher,
            audioPermissionLauncher = audioPermissionLauncher,
            videoCaptureLauncher = videoCaptureLauncher,
            pendingCameraAction = pendingCameraAction,
            cameraVideoUri = cameraVideoUri,
        )
    }
}
