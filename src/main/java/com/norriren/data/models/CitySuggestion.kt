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
) {
    // Les écrans lisent aussi ces noms : libellé d'une puce, nature du lieu et son code.
    val name: String get() = city
    val formatted: String get() = city
    /** Les suggestions de l'API sont des communes, repérées par leur code postal. */
    val type: String get() = "commune"
    val value: String get() = postalCode.orEmpty()
    val lat: Double get() = latitude
    val lon: Double get() = longitude
}
