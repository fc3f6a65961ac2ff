/*
 * Click handler that sets the shared status filter to its own status. Setting a null status means
 * no filter is applied.
 */
package com.norriren.ui.admin

import androidx.compose.runtime.MutableState

internal class StatusFilterClick(
    private val status: String?,
    private val propertyStatusFilter: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        propertyStatusFilter.value = status
    }
}
