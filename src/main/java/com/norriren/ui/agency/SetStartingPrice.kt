/*
 * Stores the typed starting price and clears its error message, so an old error disappears on the
 * next edit.
 */
package com.norriren.ui.agency

import androidx.compose.runtime.MutableState

internal class SetStartingPrice(val startingPrice: MutableState<String>, val startingPriceError: MutableState<String?>) : (String) -> Unit {
    override fun invoke(value: String) {
        startingPrice.value = value
        startingPriceError.value = null
    }
}
