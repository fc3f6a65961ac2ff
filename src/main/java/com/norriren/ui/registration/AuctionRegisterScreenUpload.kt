/*
 * Uploads one picked file with the current label through the view model, appends the returned
 * document to the pending list, then clears the uploading flag. Because it is a suspend extension
 * on CoroutineScope, the caller must run it inside a coroutine.
 */
package com.norriren.ui.registration

import android.net.Uri
import androidx.compose.runtime.MutableState
import com.norriren.data.models.RegistrationDocumentItem
import com.norriren.ui.viewmodel.AuctionRegistrationViewModel
import kotlinx.coroutines.CoroutineScope

@Suppress("ktlint:standard:function-naming")
internal class AuctionRegisterScreenUpload(
    private val registrationViewModel: AuctionRegistrationViewModel,
    private val uri: Uri,
    private val docLabelState: MutableState<String>,
    private val pendingDocsState: MutableState<List<RegistrationDocumentItem>>,
    private val uploadingState: MutableState<Boolean>,
) {
    suspend operator fun CoroutineScope.invoke() {
        val doc = registrationViewModel.uploadDocument(uri, docLabelState.value)
        // A null result adds nothing, and the list is replaced rather than mutated, so state
        // readers see the new item.
        if (doc != null) pendingDocsState.value = pendingDocsState.value + doc
        // Reached whether or not a document came back, so the label leaves its sending text either
        // way.
        uploadingState.value = false
    }
}
