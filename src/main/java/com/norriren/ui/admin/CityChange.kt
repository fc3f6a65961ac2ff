/*
 * Callback object that writes each string it receives into the shared city state.
 */
package com.norriren.ui.admin

import androidx.compose.runtime.MutableState

internal class CityChange(
    private val city: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        city.value = it
    }
}
