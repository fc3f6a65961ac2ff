/*
 * Returns an item's propertyId, or 0L when it is null, so the result is never null.
 */
package com.norriren.ui.registration

import com.norriren.data.models.CommissionerSupervisionProperty

internal class CommissionerPropertyIdOrZero :
    (CommissionerSupervisionProperty) -> Any? {
    override fun invoke(item: CommissionerSupervisionProperty) = item.propertyId ?: 0L
}
