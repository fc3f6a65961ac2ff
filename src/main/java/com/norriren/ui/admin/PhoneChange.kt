/*
 * Callback object that writes each string it receives into the shared phone state.
 */
package com.norriren.ui.admin

import androidx.compose.runtime.MutableState

internal class PhoneChange(
    private val phone: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        phone.value = it
    }
}
