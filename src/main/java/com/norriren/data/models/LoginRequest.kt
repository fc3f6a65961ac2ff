package com.norriren.data.models

data class LoginRequest(
    val username: String,
    val password: String
)
