package com.norriren.ui.agency

import androidx.compose.runtime.MutableState

internal class SetMinimumBidIncrement(val minimumBidIncrement: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        // Keep only digits and decimal separators, then normalise commas to dots
        val sanitized: String = value.filter { c -> c.isDigit() || c == '.' || c == ',' }
        // For example, "1,5 €" becomes "1.5", but "1,2.3" becomes "1.2.3", because repeated
        // separators are kept.
        minimumBidIncrement.value = sanitized.replace(',', '.')
    }
}
