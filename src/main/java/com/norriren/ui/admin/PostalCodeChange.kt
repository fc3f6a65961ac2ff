/*
 * Callback object that writes each string it receives into the shared postal code state.
 */
package com.norriren.ui.admin

import androidx.compose.runtime.MutableState

internal class PostalCodeChange(
    private val postalCode: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        postalCode.value = it
    }
}
