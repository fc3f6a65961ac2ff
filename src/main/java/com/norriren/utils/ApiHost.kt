package com.norriren.utils

/**
 * Adresse du serveur de l'application, lue par Retrofit, les images et le flux SSE. La propriété
 * système "norriren.api.host" la remplace (tests et démarrage contre le serveur de substitution).
 */
object ApiHost {
    val url: String
        get() = System.getProperty("norriren.api.host") ?: "https://www.auctions.example"
}
