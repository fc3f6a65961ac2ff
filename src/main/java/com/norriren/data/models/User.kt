package com.norriren.data.models

/**
 * Utilisateur connecté, tel que renvoyé par api/auth/me et api/users/profile.
 */
data class User(
    val id: Long? = null,
    val username: String = "",
    val email: String = "",
    val firstName: String? = null,
    val lastName: String? = null,
    val phone: String? = null,
    val role: UserRole? = null,
    val avatarUrl: String? = null,
    val hasAgencyProfile: Boolean? = null
)
