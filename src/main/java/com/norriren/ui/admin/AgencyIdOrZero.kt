/*
 * Maps an agency to its id, using 0L when the id is null.
 */
package com.norriren.ui.admin

import com.norriren.data.models.Agency

internal data object AgencyIdOrZero : (Agency) -> Any {
    override fun invoke(a: Agency) = a.id ?: 0L
}
