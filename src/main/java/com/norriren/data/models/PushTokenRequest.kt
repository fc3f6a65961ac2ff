package com.norriren.data.models

// ── Push token (registrazione device per notifiche push) ──────────────────

data class PushTokenRequest(
    val token: String,
    val platform: String,
)
