/*
 * Opens the single-content picker filtered to video MIME types each time it is invoked as a
 * callback.
 */
package com.norriren.ui.agency

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

class PickVideoAction(
    private val singleVideoPickerLauncher: ManagedActivityResultLauncher<String, Uri?>
) : () -> Unit {
    override fun invoke() {
        singleVideoPickerLauncher.launch("video/*")
    }
}
