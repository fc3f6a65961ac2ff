/*
 * Marks an item as the rejection target by copying its propertyId into rejectId, so a null
 * propertyId leaves rejectId null.
 */
package com.norriren.ui.registration

import androidx.compose.runtime.MutableState
import com.norriren.data.models.CommissionerSupervisionProperty

internal class SetRejectIdFromItemAction(
    private val item: CommissionerSupervisionProperty,
    private val rejectId: MutableState<Long?>
) : () -> Unit {
    override fun invoke() {
        rejectId.value = item.propertyId
    }
}
