/*
 * One registration document: a required file URL, with optional name and label.
 */
package com.norriren.data.models

data class RegistrationDocumentItem(
    val fileUrl: String,
    val fileName: String? = null,
    val documentLabel: String? = null,
)
