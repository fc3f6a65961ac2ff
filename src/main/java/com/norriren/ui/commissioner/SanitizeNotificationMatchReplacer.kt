package com.norriren.ui.commissioner

import kotlin.text.MatchResult
import kotlin.text.Regex

/**
 * Sanitise le message brut pour ne jamais afficher
 * de codes techniques ni de noms de champs internes.
 *
 * Exemples de ce qui est masqué :
 *   - "VALIDATED", "REJECTED", "PENDING" (enum purs)
 *   - "membership_payment_rate", "health_questionnaire" etc. (snake_case)
 *   - Tout texte en MAJUSCULES seules isolé
 */
internal object SanitizeNotificationMatchReplacer : (MatchResult) -> CharSequence {
    override fun invoke(match: MatchResult): CharSequence {
        val word = match.value
        return when {
            // Drops all-caps tokens such as "PENDING", and also a lone capital like "A".
            word.matches(Regex("^[A-Z][A-Z0-9_]*$")) -> ""
            // Drops snake_case tokens such as "health_questionnaire".
            word.matches(Regex("^[A-Za-z]+_[A-Za-z_]+$")) -> ""
            else -> word
        }
    }
}
