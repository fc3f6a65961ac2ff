/*
 * Opens a system image picker when invoked. On API 33 (TIRAMISU) and newer it uses the
 * multi-select visual media launcher, and on older versions it uses the single-content launcher
 * filtered to image MIME types. Callers must handle both result shapes: a List<Uri> from the first
 * launcher and a nullable Uri from the second.
 */
package com.norriren.ui.agency

import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest

class PickImageAction(
    private val multipleImagePickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, List<Uri>>,
    private val pickMediaRequest: PickVisualMediaRequest,
    private val singleImagePickerLauncher: ManagedActivityResultLauncher<String, Uri?>,
) : () -> Unit {
    override fun invoke() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                multipleImagePickerLauncher.launch(pickMediaRequest)
            } else {
                singleImagePickerLauncher.launch("image/*")
            }
        } catch (e: Exception) {
            Log.e("CreateEditProperty", "Error launching image picker: ${e.message}", e)
            try {
                singleImagePickerLauncher.launch("image/*")
            } catch (fallbackError: Exception) {
                Log.e("CreateEditProperty", "Error with fallback: ${fallbackError.message}", fallbackError)
            }
        }
    }
}
