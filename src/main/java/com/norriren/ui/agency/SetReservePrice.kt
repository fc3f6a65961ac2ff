/*
 * Change handler that stores the reserve-price text exactly as typed, with no filtering.
 */
package com.norriren.ui.agency

import androidx.compose.runtime.MutableState

internal class SetReservePrice(val reservePrice: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        reservePrice.value = value
    }
}
