package com.norriren.utils

import com.norriren.data.models.Property
import java.time.Instant
import java.time.OffsetDateTime

/** Libellés français pour le type de bien (API enum anglais vers l’interface). */
fun propertyTypeDisplayLabel(raw: String?): String {
    if (raw.isNullOrBlank()) return "Non renseigné"
    // Matching ignores case, and unknown values become sentence case, e.g. "SEMI_DETACHED" gives
    // "Semi detached".
    return when (raw.uppercase()) {
        "MAISON", "HOUSE" -> "Maison"
        "APARTMENT" -> "Appartement"
        "VILLA" -> "Villa"
        "STUDIO" -> "Studio"
        "DUPLEX" -> "Duplex"
        "TRIPLEX" -> "Triplex"
        "LOFT" -> "Loft"
        "PENTHOUSE" -> "Penthouse"
        "TOWNHOUSE" -> "Maison de ville"
        "OFFICE" -> "Bureau"
        "COMMERCIAL" -> "Local commercial"
        "WAREHOUSE" -> "Entrepôt"
        "LAND" -> "Terrain"
        "OTHER", "AUTRE" -> "Autre"
        else -> raw.replace('_', ' ').lowercase().replaceFirstChar { it.titlecase() }
    }
}

/**
 * Returns 0 for null, blank or unparsable text, so undated items sort last in the descending feed.
 */
private fun parseApiDateMillis(value: String?): Long {
    if (value.isNullOrBlank()) return 0L
    return try {
        Instant.parse(value).toEpochMilli()
    } catch (_: Exception) {
        try {
            OffsetDateTime.parse(value).toInstant().toEpochMilli()
        } catch (_: Exception) {
            0L
        }
    }
}

fun Property.publishedAtMillisForSort(): Long {
    // publishedAt is used only when it parses to a positive time; otherwise createdAt is used.
    parseApiDateMillis(publishedAt).takeIf { it > 0L }?.let { return it }
    return parseApiDateMillis(createdAt)
}

/**
 * Dédoublonnage par id, puis tri **décroissant** par date de mise en ligne
 * (`publishedAt`, repli sur `createdAt`). En cas d’égalité de date, l’id le plus élevé d’abord.
 */
fun List<Property>.sortedForHomeFeed(): List<Property> =
    distinctBy { it.id ?: Long.MIN_VALUE }.sortedWith(
        compareByDescending<Property> { it.publishedAtMillisForSort() }
            .thenByDescending { it.id ?: 0L },
    )
