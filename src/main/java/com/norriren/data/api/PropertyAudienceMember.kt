package com.norriren.data.api

/**
 * Un utilisateur ayant consulté une annonce.
 */
data class PropertyAudienceMember(
    val userId: Long? = null,
    val username: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val viewCount: Long? = null,
    val lastViewedAt: String? = null
)
