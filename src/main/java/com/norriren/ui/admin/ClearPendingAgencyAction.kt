/*
 * Clears the agency awaiting deletion by setting the shared holder to null, without calling the
 * view model.
 */
package com.norriren.ui.admin

import androidx.compose.runtime.MutableState

import com.norriren.data.models.Agency

internal class ClearPendingAgencyAction(
    private val agencyPendingDelete: MutableState<Agency?>,
) : Function0<Unit> {

    override fun invoke() {
        agencyPendingDelete.value = null
    }
}
