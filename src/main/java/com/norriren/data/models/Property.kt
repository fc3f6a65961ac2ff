/*
 * Describes one judicial-auction property listing as Gson deserializes it from the backend, with
 * computed helpers for display. Every field is nullable with a null default. @SerializedName maps
 * JSON keys that differ from the Kotlin names: startingPrice becomes price, currentPrice becomes
 * currentBid, and surfaceArea becomes surface. Fields without the annotation are matched by their
 * own names. The helpers only read fields, with no shared state or call order. They fall back so
 * screens get a usable value: URL resolution goes through ImageUrlResolver, and the bidding-window
 * check is delegated to DateFormatter.
 */
package com.norriren.data.models

import com.norriren.utils.DateFormatter
import com.norriren.utils.ImageUrlResolver
import com.google.gson.annotations.SerializedName

/**
 * Data class representing a real estate property with JUDICIAL AUCTION information
 */
data class Property(
    val id: Long? = null,
    val title: String? = null,
    val description: String? = null,
    @SerializedName("startingPrice")
    val price: Double? = null,
    @SerializedName("surfaceArea")
    val surface: Int? = null,
    @SerializedName("propertyType")
    val propertyType: String? = null,
    val address: String? = null,
    val city: String? = null,
    @SerializedName("postalCode")
    val postalCode: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val images: List<PropertyImage>? = null,
    @SerializedName("agencyId")
    val agencyId: Long? = null,
    
    // ✅ JUDICIAL AUCTION INFORMATION
    @SerializedName("auctionEndDate")
    val auctionEndDate: String? = null,
    @SerializedName("auctionStartDate")
    val auctionStartDate: String? = null,
    @SerializedName("registrationEndDate")
    val registrationEndDate: String? = null,
    
    // Judicial Commissioner Information
    @SerializedName("judicialCommissionerId")
    val judicialCommissionerId: Long? = null,
    @SerializedName("judicialCommissionerFirstName")
    val judicialCommissionerFirstName: String? = null,
    @SerializedName("judicialCommissionerLastName")
    val judicialCommissionerLastName: String? = null,
    // Full name retourné par le backend
    @SerializedName("judicialCommissionerName")
    val judicialCommissionerName: String? = null,
    @SerializedName("judicialCommissionerType")
    val judicialCommissionerType: String? = null,

    // Backoffice: statut supervision du professionnel
    @SerializedName("commissionerSupervisionStatus")
    val commissionerSupervisionStatus: String? = null,
    @SerializedName("commissionerSupervisionAcceptedAt")
    val commissionerSupervisionAcceptedAt: String? = null,
    @SerializedName("commissionerSupervisionRejectionReason")
    val commissionerSupervisionRejectionReason: String? = null,
    
    // User's registration status
    @SerializedName("userAuctionRegistrationStatus")
    val userAuctionRegistrationStatus: String? = null,
    
    // Timestamps
    @SerializedName("publishedAt")
    val publishedAt: String? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null,

    // Auction specifics
    @SerializedName("auctionType")
    val auctionType: String? = null,
    @SerializedName("currentPrice")
    val currentBid: Double? = null,

    // Reserve price
    @SerializedName("reservePrice")
    val reservePrice: Double? = null,

    val status: String? = null,
    
    // ✅ DETAILED PROPERTY CHARACTERISTICS
    @SerializedName("numberOfRooms")
    val numberOfRooms: Int? = null,
    @SerializedName("numberOfBedrooms")
    val numberOfBedrooms: Int? = null,
    @SerializedName("numberOfBathrooms")
    val numberOfBathrooms: Int? = null,
    val floor: Int? = null,
    @SerializedName("yearBuilt")
    val yearBuilt: Int? = null,
    @SerializedName("dpeRating")
    val dpeRating: String? = null,
    @SerializedName("gesRating")
    val gesRating: String? = null,
    val country: String? = null,
    
    // ✅ AGENCY INFORMATION
    @SerializedName("agencyName")
    val agencyName: String? = null,
    @SerializedName("agencyNumber")
    val agencyNumber: String? = null,
    @SerializedName("agencyEmail")
    val agencyEmail: String? = null,
    @SerializedName("agencyPhone")
    val agencyPhone: String? = null,
    @SerializedName("agencyAddress")
    val agencyAddress: String? = null,
    @SerializedName("agencyCity")
    val agencyCity: String? = null,
    @SerializedName("agencyPostalCode")
    val agencyPostalCode: String? = null,
    @SerializedName("agencyCountry")
    val agencyCountry: String? = null,
    @SerializedName("agencyWebsite")
    val agencyWebsite: String? = null,
    @SerializedName("agencyLogoUrl")
    val agencyLogoUrl: String? = null,
    
    // Terms
    @SerializedName("termsAndConditions")
    val termsAndConditions: String? = null,
    @SerializedName("availability")
    val availability: String? = null,
    
    // Minimum bid increment
    @SerializedName("minimumBidIncrement")
    val minimumBidIncrement: Double? = null,

    // Mandant / vendeur
    @SerializedName("sellerFirstName")
    val sellerFirstName: String? = null,
    @SerializedName("sellerLastName")
    val sellerLastName: String? = null,
    @SerializedName("sellerEmail")
    val sellerEmail: String? = null,
    @SerializedName("sellerPhone")
    val sellerPhone: String? = null,
    @SerializedName("sellerAddress")
    val sellerAddress: String? = null,

    // Description longue et agent de l'annonce, quand l'API les fournit
    val detailedDescription: String? = null,
    val agentId: Long? = null,
    val agentName: String? = null,
    val agentAgency: String? = null,
    val agentPhone: String? = null,
    val agentEmail: String? = null
) {
    /** URL résolue de la première photo (image sans type ou de type PHOTO) */
    fun getFirstImageUrl(): String? {
        // Takes the first image with a non-blank URL whose type is null, blank or "PHOTO" in any
        // letter case. For example, [PLAN with URL, PHOTO with blank URL, null type with URL]
        // selects the third image. A null or empty images list leaves raw null.
        val raw = images?.firstOrNull { img ->
            !img.imageUrl.isNullOrBlank() && (img.imageType.isNullOrBlank() ||
                img.imageType.equals("PHOTO", ignoreCase = true))
        }?.imageUrl
        // raw is null when no image matches, and it is passed to ImageUrlResolver as is. The
        // result is whatever the resolver returns for that input.
        return ImageUrlResolver.resolve(raw)
    }
    
    // Uses the same predicate as getFirstImageUrl but keeps every match in list order. It returns
    // the PropertyImage objects with their URLs unresolved. Change both predicates together, or
    // the gallery and the thumbnail will disagree about what counts as a photo.
    fun getPhotoImages(): List<PropertyImage> {
        // A null images list yields an empty list rather than null, so callers can iterate without
        // a null check.
        return images?.filter { 
            // The blank-type check comes first, so untyped images count as photos. equals with
            // ignoreCase accepts "photo" and "Photo" as well as "PHOTO".
            !it.imageUrl.isNullOrBlank() && (it.imageType.isNullOrBlank() ||
                it.imageType.equals("PHOTO", ignoreCase = true))
        } ?: emptyList()
    }

    /** Enchère courante, sinon prix de départ, sinon 0. */
    val displayPrice: Double get() = currentBid ?: price ?: 0.0

    // A missing surface reads as 0, so callers cannot tell an unknown area from a zero one.
    val displaySurface: Int get() = surface ?: 0

    /** Fenêtre d'enchères ouverte (voir DateFormatter.isAuctionOpenForBidding). */
    val isAuctionOpen: Boolean get() = DateFormatter.isAuctionOpenForBidding(status, auctionStartDate, auctionEndDate)

    // Prefers the separate first and last names, trimmed. Parts that are empty after trimming are
    // dropped before joining with one space. For example, first " Anne " and last null give
    // "Anne", while both blank give "".
    val commissionerDisplayName: String get() {
        // Because each part is trimmed and filtered before joining, the joined string never has a
        // leading, trailing or doubled space.
        val name = listOfNotNull(
            judicialCommissionerFirstName?.trim()?.takeIf { it.isNotEmpty() },
            judicialCommissionerLastName?.trim()?.takeIf { it.isNotEmpty() }
        ).joinToString(" ")

        // Only when neither part survives does it fall back to the backend's full name, trimmed,
        // and then to "". A blank full name therefore returns "" after trimming.
        return if (name.isNotBlank()) name else judicialCommissionerName?.trim() ?: ""
    }

    // The match is exact and case-sensitive, so only "NOTARY" gives "Notaire". "notary", null and
    // any other value all fall to the generic label.
    val commissionerTypeLabel: String get() = when (judicialCommissionerType) {
        "NOTARY" -> "Notaire"
        else -> "Commissaire de justice" // autre type ou inconnu
    }
}
