package com.norriren.data.models

data class ForgotPasswordRequest(
    val email: String
)
