package com.norriren.ui.admin

// The type field is read-only; edits are ignored.
internal object IgnoreTypeChange : (String) -> Unit {
    /**
     * OutlinedTextField requires an onValueChange even when the field is read-only.
     */
    override fun invoke(it: String) { }
}
