package com.norriren.utils

object ImageUrlResolver {
    
    fun resolve(rawUrl: String?): String? {
        if (rawUrl.isNullOrBlank()) return null
        
        var url = rawUrl.trim()
        val baseUrl = ApiHost.url.removeSuffix("/")
        
        // Si l'image commence par /uploads/ (sans /api/), ajouter /api/
        if (url.startsWith("/uploads/")) {
            url = "$baseUrl/api/${url.removePrefix("/")}"
        }
        // Si l'image commence par /api/uploads/
        else if (url.startsWith("/api/uploads/")) {
            // Déjà au bon format, juste préfixer avec l'URL de base
            url = "$baseUrl$url"
        }
        // Si l'URL commence par localhost, 127.0.0.1 ou le domaine du backend, extraire le chemin et utiliser l'URL de base
        else if (url.startsWith("http://localhost") || url.startsWith("https://localhost") || 
            url.startsWith("http://127.0.0.1") || url.startsWith("https://127.0.0.1") ||
            url.startsWith("http://www.auctions.example") ||
            url.startsWith("https://www.auctions.example") ||
            url.startsWith("http://auctions.example") ||
            url.startsWith("https://auctions.example")) {
            // Extraire le chemin après le host
            val path = url.substringAfter("://").substringAfter("/", "")
            // Ajouter api/ si le chemin commence par uploads/
            val finalPath = if (path.startsWith("uploads/")) {
                "api/$path"
            } else {
                path
            }
            url = "$baseUrl/${finalPath.removePrefix("/")}"
        }
        // Si l'URL est HTTP, la convertir en HTTPS
        else if (url.startsWith("http://")) {
            url = url.replaceFirst("http://", "https://")
        }
        // Si l'URL ne commence pas par https, la préfixer avec l'URL de base
        else if (!url.startsWith("https://")) {
            url = "$baseUrl/${url.removePrefix("/")}"
        }
        
        return url
    }
}
