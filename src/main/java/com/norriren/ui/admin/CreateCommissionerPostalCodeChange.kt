package com.norriren.ui.admin

import androidx.compose.runtime.MutableState

/**
 * Porte [postalCode] par capture et y écrit la valeur reçue (mutation de l’état du formulaire).
 */
internal class CreateCommissionerPostalCodeChange(private val postalCode: MutableState<String>) : (String) -> Unit {
    /**
     * Stores the text exactly as typed, with no digit or length check on the value.
     */
    override fun invoke(it: String) {
        postalCode.value = it
    }
}
