/*
 * A callback that copies each new text value into the shared end-date state.
 */
package com.norriren.ui.agency

import androidx.compose.runtime.MutableState

internal class RegistrationEndDateChange(private val registrationEndDate: MutableState<String>) :
    (String) -> Unit {

    override fun invoke(value: String) {
        registrationEndDate.value = value
    }
}
