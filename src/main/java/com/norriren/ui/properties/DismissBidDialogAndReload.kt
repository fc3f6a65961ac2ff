/*
 * Closes the bid dialog by clearing its flag, then asks the view model to load both the bids and
 * the property for the stored id.
 */
package com.norriren.ui.properties

import androidx.compose.runtime.MutableState
import com.norriren.ui.viewmodel.PropertyDetailViewModel

internal class DismissBidDialogAndReload(
    private val viewModel: PropertyDetailViewModel,
    private val propertyId: Long,
    private val showBidDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showBidDialog.value = false
        viewModel.loadBids(propertyId)
        viewModel.loadProperty(propertyId)
    }
}
