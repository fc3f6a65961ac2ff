/*
 * Button text for uploads: it shows a sending message while uploadingState is true and the
 * add-file prompt otherwise, recomposing whenever that flag changes.
 */
package com.norriren.ui.registration

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue

@Suppress("ktlint:standard:function-naming")
internal class AuctionRegisterScreenUploadLabel(
    private val uploadingState: MutableState<Boolean>,
) {
    @Composable
    operator fun RowScope.invoke() {
        val uploading by uploadingState
        Text(if (uploading) "Envoi…" else "Ajouter un fichier")
    }
}
