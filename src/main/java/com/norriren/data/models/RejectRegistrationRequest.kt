package com.norriren.data.models

/**
 * Motif du refus d'une inscription à une enchère.
 */
data class RejectRegistrationRequest(
    val reason: String? = null
)
