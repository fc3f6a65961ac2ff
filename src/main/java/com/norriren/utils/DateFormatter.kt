package com.norriren.utils

import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Les dates venant de l’API sont converties vers **Europe/Paris** pour l’affichage dans l’app.
 */
object DateFormatter {

    private val PARIS: ZoneId = ZoneId.of("Europe/Paris")
    private val UTC = ZoneOffset.UTC

    private val inputFormatters = listOf(
        DateTimeFormatter.ISO_LOCAL_DATE_TIME,
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"),
        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"),
        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    )

    private val displayFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy à HH:mm").withZone(PARIS)

    /**
     * Parse une chaîne venant de l’API en instant (ISO avec offset, ou variantes sans offset
     * interprétées en heure de Paris).
     */
    fun parseApiUtcToInstant(dateString: String?): Instant? {
        if (dateString.isNullOrBlank()) return null

        runCatching { return Instant.parse(dateString) }
        runCatching { return OffsetDateTime.parse(dateString).toInstant() }
        runCatching { return ZonedDateTime.parse(dateString).toInstant() }

        return inputFormatters.asSequence().mapNotNull { formatter ->
            runCatching {
                LocalDateTime.parse(dateString.take(19), formatter).atZone(PARIS).toInstant()
            }.getOrNull()
        }.firstOrNull()
    }

    @Deprecated("Use parseApiUtcToInstant", ReplaceWith("parseApiUtcToInstant(dateString)"))
    fun parseToLocalDateTime(dateString: String?): LocalDateTime? {
        val instant = parseApiUtcToInstant(dateString) ?: return null
        return instant.atZone(PARIS).toLocalDateTime()
    }

    fun formatDateTime(dateString: String?): String {
        if (dateString.isNullOrBlank()) return "Date non disponible"
        return parseApiUtcToInstant(dateString)?.let { displayFormatter.format(it) } ?: dateString
    }

    fun formatDate(dateString: String?): String {
        if (dateString.isNullOrBlank()) return "Date non disponible"
        val instant = parseApiUtcToInstant(dateString) ?: return dateString
        return DateTimeFormatter.ofPattern("dd/MM/yyyy").withZone(PARIS).format(instant)
    }

    fun formatTime(dateString: String?): String {
        if (dateString.isNullOrBlank()) return ""
        val instant = parseApiUtcToInstant(dateString) ?: return ""
        return DateTimeFormatter.ofPattern("HH:mm").withZone(PARIS).format(instant)
    }

    /**
     * Enchère ouverte : statut API ACTIVE et date de fin future (ou absente).
     */
    fun isAuctionActive(status: String?, auctionEndDate: String?): Boolean {
        if (status != "ACTIVE") return false
        val now = Instant.now()
        val end = parseApiUtcToInstant(auctionEndDate) ?: return true
        return end.isAfter(now)
    }

    /** Indique s’il faut écouter les événements live de l’enchère. */
    fun shouldListenAuctionLiveEvents(status: String?): Boolean = when (status) {
        "ACTIVE",
        "PUBLISHED",
        "ENDED",
        "SOLD",
        "CANCELLED" -> true
        else -> false
    }

    /**
     * Une enchère est ouverte si : statut = ACTIVE ou PUBLISHED ET (début absent OU début passé)
     * ET (fin absente OU fin future).
     */
    fun isAuctionOpenForBidding(status: String?, auctionStartDate: String?, auctionEndDate: String?): Boolean {
        if (status in listOf("CANCELLED", "SOLD", "ENDED")) return false
        val now = Instant.now()
        val start = parseApiUtcToInstant(auctionStartDate)
        val end = parseApiUtcToInstant(auctionEndDate)
        val hasStarted = start == null || !start.isAfter(now)
        val notEnded = end == null || end.isAfter(now)
        return hasStarted && notEnded && (status == "ACTIVE" || status == "PUBLISHED")
    }

    /** `true` si l’inscription à l’enchère est encore possible. */
    fun isRegistrationPeriodOpen(registrationEndDate: String?): Boolean {
        if (registrationEndDate.isNullOrBlank()) return true
        val end = parseApiUtcToInstant(registrationEndDate) ?: return true
        return !Instant.now().isAfter(end)
    }

    /** Libellé pour la UI : date de fin d’inscription ou mention « terminée ». */
    fun formatRegistrationEndDisplay(registrationEndDate: String?): String? {
        if (registrationEndDate.isNullOrBlank()) return null
        return if (isRegistrationPeriodOpen(registrationEndDate)) {
            formatDateTime(registrationEndDate)
        } else {
            "Inscription terminée"
        }
    }
}
