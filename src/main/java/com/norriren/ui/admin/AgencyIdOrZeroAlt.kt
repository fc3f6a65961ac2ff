/*
 * Same mapping as AgencyIdOrZero: the agency's id, or 0L when it is absent.
 */
package com.norriren.ui.admin

import com.norriren.data.models.Agency

internal data object AgencyIdOrZeroAlt : (Agency) -> Any {
    override fun invoke(a: Agency) = a.id ?: 0L
}
