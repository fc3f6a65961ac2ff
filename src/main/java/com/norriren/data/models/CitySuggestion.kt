package com.norriren.data.models

import com.google.gson.annotations.SerializedName

/**
 * City entry offered as a search suggestion.
 * The postal code is also read from "postcode" or "postal_code".
 */
data class CitySuggestion(
    val city       : String,
    @SerializedName(value = "postalCode", alternate = ["postcode", "postal_code"])
    val postalCode : String? = null,
    val country    : String? = null,
    val latitude   : Double,
    val longitude  : Double
)
