/*
 * Binds a property id to the register callback, giving a no-argument click handler.
 */
package com.norriren.ui.properties

private fun navigateToRegisterAction(onNavigateToRegister: (Long) -> Unit, propertyId: Long): () -> Unit {
    return { onNavigateToRegister(propertyId) }
}
