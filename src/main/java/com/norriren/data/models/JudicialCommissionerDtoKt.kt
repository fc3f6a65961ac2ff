@file:JvmName("JudicialCommissionerDtoKt")

package com.norriren.data.models

/**
 * Only the exact string "NOTARY" maps to Notaire; null, other casing or any other value falls
 * back.
 */
fun commissionerTypeLabel(type: String?): String = if (type == "NOTARY") "Notaire" else "Commissaire de justice"
