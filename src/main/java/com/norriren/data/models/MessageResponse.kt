package com.norriren.data.models

// ── Common response wrappers ─────────────────────────────────────────────────

data class MessageResponse(
    val message: String? = null,
    val error: String? = null
)
