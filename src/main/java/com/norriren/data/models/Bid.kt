/*
 * One bid on a property, with optional backend fields, plus a display status derived from the
 * winning flag.
 */
package com.norriren.data.models

import com.google.gson.annotations.SerializedName

/**
 * bidDate reads the JSON key bidTime; a null isWinning yields the waiting status, like false.
 */
data class Bid(
    val id: Long? = null,

    // IDs du backend
    val propertyId: Long,
    val userId: Long,

    val amount: Double,

    @SerializedName("bidTime")
    val bidDate: String? = null,

    @SerializedName("isWinning")
    val isWinning: Boolean? = null,

    // Champs optionnels renvoyés par le backend
    val username: String? = null,
    @SerializedName("userFirstName") val userFirstName: String? = null,
    @SerializedName("userLastName") val userLastName: String? = null,
) {
    // Helper pour l'affichage
    val status: String
        get() = if (isWinning == true) "Vainqueur" else "En attente"
}
