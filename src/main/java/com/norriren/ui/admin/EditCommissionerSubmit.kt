package com.norriren.ui.admin

import androidx.compose.runtime.MutableState
import com.norriren.data.models.UpdateCommissionerRequest

/**
 * Porte [onSubmit] et les onze [MutableState] du dialogue d’édition ; nom et e-mail sont rognés, les autres champs texte
 * rognés puis ramenés à null s’ils sont blancs, le type est transmis tel quel, et le tout est remis à
 * `onSubmit(UpdateCommissionerRequest(...))`.
 */
internal class EditCommissionerSubmit(
    private val onSubmit: (UpdateCommissionerRequest) -> Unit,
    private val name: MutableState<String>,
    private val email: MutableState<String>,
    private val phone: MutableState<String>,
    private val address: MutableState<String>,
    private val postalCode: MutableState<String>,
    private val city: MutableState<String>,
    private val country: MutableState<String>,
    private val website: MutableState<String>,
    private val description: MutableState<String>,
    private val logoUrl: MutableState<String>,
    private val commissionerType: MutableState<String>,
) : () -> Unit {
    /**
     * Name and email are trimmed but never turned into null, so a blank name is sent as an empty
     * string. The optional fields become null when blank: a phone of "   " becomes null, and a
     * city of " Paris " becomes "Paris". The commissioner type is passed on untrimmed.
     */
    override fun invoke() {
        onSubmit(
            UpdateCommissionerRequest(
                name = name.value.trim(),
                email = email.value.trim(),
                phone = phone.value.trim().ifBlank { null },
                address = address.value.trim().ifBlank { null },
                postalCode = postalCode.value.trim().ifBlank { null },
                city = city.value.trim().ifBlank { null },
                country = country.value.trim().ifBlank { null },
                website = website.value.trim().ifBlank { null },
                description = description.value.trim().ifBlank { null },
                logoUrl = logoUrl.value.trim().ifBlank { null },
                commissionerType = commissionerType.value,
            ),
        )
    }
}
