/*
 * Records which confirmation is pending: validating a property with a winner, or rejecting it.
 */
package com.norriren.ui.commissioner

internal sealed class ValidationConfirm {
    data class Validate(val propertyId: Long, val winnerId: Long) : ValidationConfirm()
    data class Reject(val propertyId: Long) : ValidationConfirm()
}
