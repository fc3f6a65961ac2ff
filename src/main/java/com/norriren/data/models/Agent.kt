package com.norriren.data.models

/**
 * Contact de l'agent affiché sur la fiche d'un bien.
 */
data class Agent(
    val id: Long,
    val firstName: String,
    val lastName: String,
    val agency: String? = null,
    val phone: String,
    val email: String
)
