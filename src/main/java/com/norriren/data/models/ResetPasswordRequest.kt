/*
 * Pairs a required token and password; neither may be null.
 */
package com.norriren.data.models

data class ResetPasswordRequest(
    val token: String,
    val password: String
)
