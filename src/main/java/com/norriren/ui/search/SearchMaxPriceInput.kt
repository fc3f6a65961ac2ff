package com.norriren.ui.search

import androidx.compose.runtime.MutableState

internal class SearchMaxPriceInput(
    private val maxPrice: MutableState<String>
) : (String) -> Unit {
    override fun invoke(input: String) {
        val state = maxPrice
        // Keeps only digits, so "1 200 €" becomes "1200".
        val s = input.filter { Character.isDigit(it) }
        searchScreenLambda18(state, s)
    }
}
