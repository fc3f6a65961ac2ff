/*
 * Callback that takes a section and stores it in the shared selectedSection state, replacing the
 * previous value.
 */
package com.norriren.ui.admin

import androidx.compose.runtime.MutableState

internal class SelectSection(
    private val selectedSection: MutableState<AdminSection>
) : (AdminSection) -> Unit {
    override fun invoke(s: AdminSection) {
        selectedSection.value = s
    }
}
