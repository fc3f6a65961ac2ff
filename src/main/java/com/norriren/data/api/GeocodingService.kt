package com.norriren.data.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Géocodage d'une adresse postale en coordonnées.
 */
interface GeocodingService {
    @GET("api/geocoding/search")
    suspend fun geocode(@Query("q") address: String): Response<List<GeocodingResult>>
}

/** Coordonnées renvoyées en texte. */
data class GeocodingResult(
    val latitude: String,
    val longitude: String
)
