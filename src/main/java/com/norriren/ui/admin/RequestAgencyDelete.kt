/*
 * Callback that writes its agency into the shared agencyPendingDelete state and deletes nothing
 * itself.
 */
package com.norriren.ui.admin

import androidx.compose.runtime.MutableState

import com.norriren.data.models.Agency

internal class RequestAgencyDelete(
    private val agency: Agency,
    private val agencyPendingDelete: MutableState<Agency>
) : () -> Unit {
    override fun invoke() {
        agencyPendingDelete.value = agency
    }
}
