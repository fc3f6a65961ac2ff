package com.norriren.ui.admin

import androidx.compose.runtime.MutableState

/**
 * Porte [city] par capture et y écrit la valeur reçue (mutation de l’état du formulaire).
 */
internal class CreateCommissionerCityChange(private val city: MutableState<String>) : (String) -> Unit {
    /**
     * Stores the text exactly as typed, spaces included; writing the state makes everything
     * reading it recompose.
     */
    override fun invoke(it: String) {
        city.value = it
    }
}
