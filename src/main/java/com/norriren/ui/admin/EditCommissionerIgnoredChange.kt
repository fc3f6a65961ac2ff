package com.norriren.ui.admin

/**
 * Rappel de saisie sans effet : la valeur reçue est ignorée.
 */
private object EditCommissionerIgnoredChange : (String) -> Unit {
    /**
     * The value is discarded, so a field bound to this never changes from its initial text.
     */
    override fun invoke(it: String) {
    }
}
