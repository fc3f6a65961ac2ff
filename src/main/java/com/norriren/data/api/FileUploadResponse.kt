/*
 * Upload result carrying a url and a filename, returned by every upload endpoint.
 */
package com.norriren.data.api

data class FileUploadResponse(
    val url: String,
    val filename: String
)
