/*
 * Submits the registration for one property together with the documents pending in state. The list
 * is read when the action runs, not when the object is built. onSuccess is handed to the view
 * model as its completion lambda, so the view model decides when it fires.
 */
package com.norriren.ui.registration

import androidx.compose.runtime.MutableState
import com.norriren.data.models.RegistrationDocumentItem
import com.norriren.ui.viewmodel.AuctionRegistrationViewModel

@Suppress("ktlint:standard:function-naming")
internal class AuctionRegisterScreenSubmit(
    private val registrationViewModel: AuctionRegistrationViewModel,
    private val propertyId: Long,
    private val pendingDocsState: MutableState<List<RegistrationDocumentItem>>,
    private val onSuccess: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        registrationViewModel.submitRegistration(propertyId, pendingDocsState.value) { onSuccess() }
    }
}
