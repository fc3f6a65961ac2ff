/*
 * Turns search filters into a one-line French summary. Parts are added in a fixed order
 * (locations, radius, query, status, type, price, surface) and joined with " · ". An empty filter
 * set yields a default sentence. The JSON variant parses a string map, rebuilds locations from
 * city names only, and passes the values to buildSearchSummary; any failure returns the same
 * default sentence.
 */
package com.norriren.ui.search

import com.norriren.data.models.CitySuggestion
import com.google.gson.Gson

/**
 * A type code missing from this map appears raw in the summary.
 */
private val PROPERTY_TYPE_LABELS = mapOf(
    "APARTMENT" to "Appartement",
    "HOUSE" to "Maison",
    "STUDIO" to "Studio",
    "LOFT" to "Loft",
    "PENTHOUSE" to "Penthouse",
    "VILLA" to "Villa"
)

fun buildSearchSummary(
    locations: List<CitySuggestion>,
    searchQuery: String,
    radiusKm: Int,
    propertyType: String,
    minPrice: String,
    maxPrice: String,
    minSurface: String,
    maxSurface: String,
    auctionStatus: String
): String {
    val parts = mutableListOf<String>()
    if (locations.isNotEmpty()) {
        parts.add(
            locations.joinToString(", ") { loc ->
                val prefix = loc.postalCode?.trim().orEmpty()
                // Postal code "75001" with city "Paris" gives "75001 · Paris"; a blank code gives
                // only the city.
                if (prefix.isNotBlank()) "$prefix · ${loc.city}" else loc.city
            }
        )
        // The radius is shown only alongside locations, so a radius with no city is dropped.
        if (radiusKm > 0) {
            parts.add("Rayon ${radiusKm} km")
        }
    }
    if (searchQuery.isNotBlank()) {
        parts.add("« ${searchQuery.trim()} »")
    }
    // Any other status, empty included, adds nothing.
    when (auctionStatus) {
        "active" -> parts.add("En cours")
        "upcoming" -> parts.add("À venir")
    }
    if (propertyType.isNotBlank()) {
        parts.add(PROPERTY_TYPE_LABELS[propertyType] ?: propertyType)
    }
    if (minPrice.isNotBlank() || maxPrice.isNotBlank()) {
        // An open bound shows as an ellipsis: min "100000" with a blank max gives "Prix 100000 – …
        // €".
        val min = minPrice.ifBlank { "…" }
        val max = maxPrice.ifBlank { "…" }
        parts.add("Prix $min – $max €")
    }
    if (minSurface.isNotBlank() || maxSurface.isNotBlank()) {
        val min = minSurface.ifBlank { "…" }
        val max = maxSurface.ifBlank { "…" }
        parts.add("Surface $min – $max m²")
    }
    return if (parts.isEmpty()) {
        "Toutes les enchères actives et à venir"
    } else {
        parts.joinToString(" · ")
    }
}

fun buildSearchSummaryFromJson(json: String): String {
    return try {
        @Suppress("UNCHECKED_CAST")
        val map = Gson().fromJson(json, Map::class.java) as Map<String, String>
        // Prefer the multi-city field, fall back to the single-city one
        val citiesList = map["cities"]?.takeIf { it.isNotBlank() }
            ?: map["city"]?.takeIf { it.isNotBlank() }
        // Splitting on commas gives one location per name, with no postal code and zero
        // coordinates, so "Lyon, Nice" is summarised as "Lyon, Nice".
        val locations = citiesList?.split(",")?.map {
            CitySuggestion(it.trim(), null, null, 0.0, 0.0)
        } ?: emptyList()
        buildSearchSummary(
            locations = locations,
            searchQuery = map["query"] ?: "",
            radiusKm = map["radius"]?.toIntOrNull() ?: 0,
            propertyType = map["propertyType"] ?: "",
            minPrice = map["minPrice"] ?: "",
            maxPrice = map["maxPrice"] ?: "",
            minSurface = map["minSurface"] ?: "",
            maxSurface = map["maxSurface"] ?: "",
            auctionStatus = map["auctionStatus"] ?: ""
        )
    } catch (e: Exception) {
        "Toutes les enchères actives et à venir"
    }
}
