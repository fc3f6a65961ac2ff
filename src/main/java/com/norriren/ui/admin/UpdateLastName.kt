/*
 * Text-field change handler that writes each edit straight into the last-name state, without
 * filtering.
 */
package com.norriren.ui.admin

import androidx.compose.runtime.MutableState

internal class UpdateLastName(
    private val lastNameState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        lastNameState.value = it
    }
}
