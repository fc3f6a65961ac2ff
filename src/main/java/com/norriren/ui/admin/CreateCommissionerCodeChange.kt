package com.norriren.ui.admin

import androidx.compose.runtime.MutableState

/**
 * Porte [commissionerCode] par capture et y écrit la valeur reçue (mutation de l’état du formulaire).
 */
internal class CreateCommissionerCodeChange(private val commissionerCode: MutableState<String>) : (String) -> Unit {
    /**
     * Stores the text exactly as typed, with no format check; writing the state triggers
     * recomposition.
     */
    override fun invoke(it: String) {
        commissionerCode.value = it
    }
}
