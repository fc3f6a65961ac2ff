package com.norriren.ui.admin

import androidx.compose.runtime.MutableState

/**
 * Porte [name] par capture et y écrit la valeur reçue (mutation de l’état du formulaire).
 */
internal class EditCommissionerNameChange(private val name: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        // Stores the raw text; trimming happens only at submit time, in EditCommissionerSubmit.
        name.value = it
    }
}
