/*
 * Closes the image source dialog by setting its shared Compose state flag to false.
 */
package com.norriren.ui.profile

import androidx.compose.runtime.MutableState

internal class DismissImageSourceDialogAction(
    private val showImageSourceDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showImageSourceDialog.value = false
    }
}
