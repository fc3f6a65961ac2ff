/*
 * A click handler that passes the notification's id to onMarkRead.
 */
package com.norriren.ui.commissioner

import com.norriren.data.models.CommissionerNotification

internal class NotificationCardMarkRead(private val onMarkRead: (Long) -> Unit, private val notification: CommissionerNotification) : () -> Unit {
    /**
     * When the id is null, the callback is skipped and nothing is marked.
     */
    override fun invoke() { notification.id?.let(onMarkRead) }
}
