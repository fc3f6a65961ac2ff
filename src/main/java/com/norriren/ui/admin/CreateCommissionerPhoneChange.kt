package com.norriren.ui.admin

import androidx.compose.runtime.MutableState

/**
 * Porte [phone] par capture et y écrit la valeur reçue (mutation de l’état du formulaire).
 */
internal class CreateCommissionerPhoneChange(private val phone: MutableState<String>) : (String) -> Unit {
    /**
     * Stores the text exactly as typed, spaces included; writing the state makes everything
     * reading it recompose.
     */
    override fun invoke(it: String) {
        phone.value = it
    }
}
