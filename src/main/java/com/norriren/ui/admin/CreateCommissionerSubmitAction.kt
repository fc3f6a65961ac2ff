/*
 * Turns the create-commissioner form's state holders into a CreateCommissionerRequest and passes
 * it to onSubmit. Each call reads the current value of every state at that moment, trims the text,
 * and sends one request. No validation happens here, so required fields that are empty still go
 * through as empty strings.
 */
package com.norriren.ui.admin

import androidx.compose.runtime.MutableState
import com.norriren.data.models.CreateCommissionerRequest

internal class CreateCommissionerSubmitAction(
    private val onSubmit: (CreateCommissionerRequest) -> Unit,
    private val firstNameState: MutableState<String>,
    private val lastNameState: MutableState<String>,
    private val emailState: MutableState<String>,
    private val phoneState: MutableState<String>,
    private val addressState: MutableState<String>,
    private val postalCodeState: MutableState<String>,
    private val cityState: MutableState<String>,
    private val countryState: MutableState<String>,
    private val commissionerCodeState: MutableState<String>,
    private val commissionerTypeState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Required fields are trimmed but never turned into null, so "  " becomes "".
        val trimmedFirstName = firstNameState.value.trim()
        val trimmedLastName = lastNameState.value.trim()
        val trimmedEmail = emailState.value.trim()
        val trimmedPhone = phoneState.value.trim()
        val trimmedAddress = addressState.value.trim()
        // Blank optional fields are sent as null; a blank country falls back to France.
        val trimmedPostalCode = postalCodeState.value.trim().ifBlank { null }
        val trimmedCity = cityState.value.trim().ifBlank { null }
        val trimmedCountry = countryState.value.trim().ifBlank { "France" }
        val trimmedCommissionerCode = commissionerCodeState.value.trim()
        // commissionerType is passed untrimmed, exactly as the state holds it.
        val request =
            CreateCommissionerRequest(
                firstName = trimmedFirstName,
                lastName = trimmedLastName,
                email = trimmedEmail,
                phone = trimmedPhone,
                address = trimmedAddress,
                postalCode = trimmedPostalCode,
                city = trimmedCity,
                country = trimmedCountry,
                commissionerCode = trimmedCommissionerCode,
                commissionerType = commissionerTypeState.value,
            )
        // The request goes to onSubmit synchronously, and no state is cleared here.
        onSubmit(request)
    }
}
