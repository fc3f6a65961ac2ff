/*
 * Text-field change handler that writes each edit straight into the first-name state, without
 * filtering.
 */
package com.norriren.ui.admin

import androidx.compose.runtime.MutableState

internal class UpdateFirstName(
    private val firstNameState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        firstNameState.value = it
    }
}
