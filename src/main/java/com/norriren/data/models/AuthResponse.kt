/*
 * Carries an authentication token and optional user fields, convertible into a User.
 */
package com.norriren.data.models

data class AuthResponse(
    val token: String,
    val refreshToken: String? = null,
    val id: Long? = null,
    val username: String? = null,
    val email: String? = null,
    val role: UserRole? = null
) {
    // Convertir en User
    fun toUser(): User {
        // Null username and email become empty strings; null role becomes UserRole.USER.
        return User(
            id,
            username ?: "",
            email ?: "",
            "",
            "",
            role = role ?: UserRole.USER
        )
    }
}
