package com.norriren.data.models

import com.google.gson.annotations.SerializedName

// DTO pour la réponse de validation d'une enchère
data class AuctionValidationDTO(
    val id: Long? = null,
    val title: String? = null,
    val address: String? = null,
    val city: String? = null,
    
    @SerializedName("finalPrice")
    val finalPrice: Double? = null,
    
    @SerializedName("reservePrice")
    val reservePrice: Double? = null,
    
    @SerializedName("auctionEndDate")
    val auctionEndDate: String? = null,
    
    @SerializedName("bidCount")
    val bidCount: Int? = null,
    
    @SerializedName("agencyName")
    val agencyName: String? = null,
    
    @SerializedName("winnerName")
    val winnerName: String? = null,
    
    @SerializedName("winnerEmail")
    val winnerEmail: String? = null,
    
    @SerializedName("winnerPhone")
    val winnerPhone: String? = null,
    
    @SerializedName("winnerId")
    val winnerId: Long? = null,
    
    @SerializedName("isReserveMet")
    val isReserveMet: Boolean? = null,
    
    val status: String? = null
)
