/*
 * Removes one pending document by its position, replacing the list in state with a new filtered
 * list so Compose sees the change.
 */
package com.norriren.ui.registration

import androidx.compose.runtime.MutableState
import com.norriren.data.models.RegistrationDocumentItem

@Suppress("ktlint:standard:function-naming")
internal class AuctionRegisterScreenRemoveDoc(
    private val pendingDocsState: MutableState<List<RegistrationDocumentItem>>,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        // An index outside the list removes nothing; for example, index 3 on a two-item list
        // leaves both items.
        pendingDocsState.value = pendingDocsState.value.filterIndexed { i, _ -> i != index }
    }
}
