/*
 * Stores only the digit characters of typed text, so "-5" becomes "5" and "1a2" becomes "12".
 */
package com.norriren.ui.admin

import androidx.compose.runtime.MutableState

internal class QuotaInputFilter(
    private val quotaInput: MutableState<String>
) : (String) -> Unit {

    override fun invoke(value: String) {
        val filtered = value.filter { it.isDigit() }
        quotaInput.value = filtered
    }
}
