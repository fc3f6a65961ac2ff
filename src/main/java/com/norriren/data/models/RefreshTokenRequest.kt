package com.norriren.data.models

data class RefreshTokenRequest(
    val refreshToken: String
)
