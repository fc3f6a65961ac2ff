/*
 * Starts the document picker given to it, passing the accepted MIME types as the launch input.
 */
package com.norriren.ui.registration

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

@Suppress("ktlint:standard:function-naming")
internal class AuctionRegisterScreenPickFile(
    private val picker: ManagedActivityResultLauncher<Array<String>, Uri?>,
) : () -> Unit {
    override fun invoke() {
        // Any image subtype or a PDF can be chosen; the chosen Uri, or null, goes to the
        // launcher's result callback.
        picker.launch(arrayOf("image/*", "application/pdf"))
    }
}
