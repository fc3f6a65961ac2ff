/*
 * Keeps only the digit characters (any Unicode digit, per Character.isDigit) of the typed minimum
 * price and passes them to storeMinPrice.
 */
package com.norriren.ui.search

import androidx.compose.runtime.MutableState

internal class SearchMinPriceInput(
    private val minPrice: MutableState<String>
) : (String) -> Unit {
    override fun invoke(input: String) {
        val digits = input.filter { Character.isDigit(it) }
        storeMinPrice(minPrice, digits)
    }
}
