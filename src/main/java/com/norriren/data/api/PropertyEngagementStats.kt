package com.norriren.data.api

/**
 * Nombre de vues d'une annonce de l'agence.
 */
data class PropertyEngagementStats(
    val propertyId: Long? = null,
    val viewCount: Long = 0
)
