package com.norriren.data.api

/**
 * Une page d'une liste paginée de l'API.
 */
data class PageResponse<T>(
    val content: List<T> = emptyList(),
    val last: Boolean = true,
    val number: Int = 0,
    val totalElements: Long = 0,
    val totalPages: Int = 0
)
