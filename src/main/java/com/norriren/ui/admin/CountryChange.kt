/*
 * Callback object that writes each string it receives into the shared country state.
 */
package com.norriren.ui.admin

import androidx.compose.runtime.MutableState

internal class CountryChange(
    private val country: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        country.value = it
    }
}
