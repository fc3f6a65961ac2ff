package com.norriren.data.models

/**
 * Statuts d'un bien tels que l'API les renvoie dans Property.status.
 */
object PropertyStatus {
    /** Enchère en cours. */
    const val LIVE = "ACTIVE"
}
