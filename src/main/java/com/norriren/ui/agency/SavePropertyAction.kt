/*
 * Turns the create/edit property form's Compose states into a single click handler. Each click
 * clears and re-checks seven required fields and writes a message into each failing field's error
 * state. Only when every check passes does it convert the text inputs to typed or nullable values
 * and call the view model's saveProperty, forwarding onSaveSuccess as its success callback. The
 * handler reads every state when clicked, so it always sees the latest input.
 */
package com.norriren.ui.agency

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.norriren.ui.viewmodel.CreateEditPropertyViewModel

// Builds the save button's click handler over the screen's form state.
internal fun savePropertyAction(
    viewModel: CreateEditPropertyViewModel,
    propertyId: Long?,
    titleErrorState: MutableState<String?>,
    startingPriceErrorState: MutableState<String?>,
    addressErrorState: MutableState<String?>,
    cityErrorState: MutableState<String?>,
    postalCodeErrorState: MutableState<String?>,
    propertyTypeErrorState: MutableState<String?>,
    auctionEndDateErrorState: MutableState<String?>,
    titleState: MutableState<String>,
    startingPriceState: MutableState<String>,
    addressState: MutableState<String>,
    cityState: MutableState<String>,
    postalCodeState: MutableState<String>,
    propertyTypeState: MutableState<String>,
    auctionEndDateState: MutableState<String>,
    descriptionState: MutableState<String>,
    reservePriceState: MutableState<String>,
    surfaceAreaState: MutableState<String>,
    numberOfRoomsState: MutableState<String>,
    numberOfBedroomsState: MutableState<String>,
    numberOfBathroomsState: MutableState<String>,
    floorState: MutableState<String>,
    yearBuiltState: MutableState<String>,
    countryState: MutableState<String>,
    auctionTypeState: MutableState<String>,
    auctionStartDateState: MutableState<String>,
    registrationEndDateState: MutableState<String>,
    selectedCommissionerIdState: MutableState<Long?>,
    statusState: MutableState<String>,
    termsAndConditionsState: MutableState<String>,
    availabilityState: MutableState<String>,
    dpeRatingState: MutableState<String>,
    gesRatingState: MutableState<String>,
    minimumBidIncrementState: MutableState<String>,
    sellerFirstNameState: MutableState<String>,
    sellerLastNameState: MutableState<String>,
    sellerEmailState: MutableState<String>,
    sellerPhoneState: MutableState<String>,
    sellerAddressState: MutableState<String>,
    onSaveSuccess: () -> Unit
): () -> Unit {
    // Error states are delegated as var so that assignments inside the returned lambda write
    // through to the caller's MutableState, and the screen recomposes to show or clear each
    // message.
    var titleError by titleErrorState
    var startingPriceError by startingPriceErrorState
    var addressError by addressErrorState
    var cityError by cityErrorState
    var postalCodeError by postalCodeErrorState
    var propertyTypeError by propertyTypeErrorState
    var auctionEndDateError by auctionEndDateErrorState
    // Input states are delegated read-only; each use inside the lambda reads the state's current
    // value at click time, so edits made after this function ran are still seen.
    val title by titleState
    val startingPrice by startingPriceState
    val address by addressState
    val city by cityState
    val postalCode by postalCodeState
    val propertyType by propertyTypeState
    val auctionEndDate by auctionEndDateState
    val description by descriptionState
    val reservePrice by reservePriceState
    val surfaceArea by surfaceAreaState
    val numberOfRooms by numberOfRoomsState
    val numberOfBedrooms by numberOfBedroomsState
    val numberOfBathrooms by numberOfBathroomsState
    val floor by floorState
    val yearBuilt by yearBuiltState
    val country by countryState
    val auctionType by auctionTypeState
    val auctionStartDate by auctionStartDateState
    val registrationEndDate by registrationEndDateState
    val selectedCommissionerId by selectedCommissionerIdState
    val status by statusState
    val termsAndConditions by termsAndConditionsState
    val availability by availabilityState
    val dpeRating by dpeRatingState
    val gesRating by gesRatingState
    val minimumBidIncrement by minimumBidIncrementState
    val sellerFirstName by sellerFirstNameState
    val sellerLastName by sellerLastNameState
    val sellerEmail by sellerEmailState
    val sellerPhone by sellerPhoneState
    val sellerAddress by sellerAddressState

    // The returned lambda holds no state of its own; a field fixed since the last attempt loses
    // its old message here, and fields still failing get theirs back below.
    return {
        // Reset all field errors
        titleError = null
        startingPriceError = null
        addressError = null
        cityError = null
        postalCodeError = null
        propertyTypeError = null
        auctionEndDateError = null

        // Validate all required fields
        var hasErrors = false
        
        // Each check runs on its own rather than stopping at the first failure, so one click flags
        // every empty required field at once.
        if (title.isBlank()) {
            titleError = "Le titre est obligatoire"
            hasErrors = true
        }
        
        // The price must parse as a Double. For example, "150000" and "1.5e5" pass, while "150
        // 000", "150,5" and "12a" fail with this message.
        if (startingPrice.isBlank() || startingPrice.toDoubleOrNull() == null) {
            startingPriceError = "Le prix de départ est obligatoire et doit être un nombre valide"
            hasErrors = true
        }
        
        if (address.isBlank()) {
            addressError = "L'adresse est obligatoire"
            hasErrors = true
        }
        
        if (city.isBlank()) {
            cityError = "La ville est obligatoire"
            hasErrors = true
        }
        
        if (postalCode.isBlank()) {
            postalCodeError = "Le code postal est obligatoire"
            hasErrors = true
        }
        
        if (propertyType.isBlank()) {
            propertyTypeError = "Le type de bien est obligatoire"
            hasErrors = true
        }
        
        // Only non-blankness is checked; the date text is passed through exactly as typed.
        if (auctionEndDate.isBlank()) {
            auctionEndDateError = "La date de fin d'enchère est obligatoire"
            hasErrors = true
        }

        // When any check failed, nothing is sent and the error states set above are the click's
        // only effect. On success, optional text fields that are blank become null instead of
        // empty strings. Required text fields are sent untrimmed, while description is trimmed.
        if (!hasErrors) {
            // Map propertyType string to PropertyType enum
            val mappedPropertyType = mapPropertyTypeToEnum(propertyType)
            
            // Optional numbers that fail to parse are sent as null rather than blocking the save;
            // for example, surfaceArea "85m2" becomes null. The 0.0 fallback for startingPrice
            // only satisfies the type, since validation already required a parsable value.
            // minimumBidIncrement is kept only when it is at least 1000: "500" is sent as null,
            // while "1500" is sent as 1500.0.
            viewModel.saveProperty(
                propertyId = propertyId,
                title = title,
                description = description.trim(),
                startingPrice = startingPrice.toDoubleOrNull() ?: 0.0,
                reservePrice = reservePrice.toDoubleOrNull(),
                surfaceArea = surfaceArea.toIntOrNull(),
                numberOfRooms = numberOfRooms.toIntOrNull(),
                numberOfBedrooms = numberOfBedrooms.toIntOrNull(),
                numberOfBathrooms = numberOfBathrooms.toIntOrNull(),
                floor = floor.toIntOrNull(),
                yearBuilt = yearBuilt.toIntOrNull(),
                address = address,
                city = city,
                postalCode = postalCode,
                country = country,
                propertyType = mappedPropertyType,
                auctionType = auctionType,
                auctionStartDate = if (auctionStartDate.isBlank()) null else auctionStartDate,
                auctionEndDate = auctionEndDate,
                registrationEndDate = if (registrationEndDate.isBlank()) null else registrationEndDate,
                judicialCommissionerId = selectedCommissionerId,
                status = status,
                termsAndConditions = if (termsAndConditions.isBlank()) null else termsAndConditions,
                availability = if (availability.isBlank()) null else availability,
                dpeRating = if (dpeRating.isBlank()) null else dpeRating,
                gesRating = if (gesRating.isBlank()) null else gesRating,
                minimumBidIncrement = minimumBidIncrement.toDoubleOrNull()?.takeIf { it >= 1000 },
                sellerFirstName = if (sellerFirstName.isBlank()) null else sellerFirstName,
                sellerLastName = if (sellerLastName.isBlank()) null else sellerLastName,
                sellerEmail = if (sellerEmail.isBlank()) null else sellerEmail,
                sellerPhone = if (sellerPhone.isBlank()) null else sellerPhone,
                sellerAddress = if (sellerAddress.isBlank()) null else sellerAddress,
                onSuccess = { onSaveSuccess() }
            )
        }
    }
}
