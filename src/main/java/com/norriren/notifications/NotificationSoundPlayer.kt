package com.norriren.notifications

import android.content.Context
import android.media.RingtoneManager

/** Joue le son de notification par défaut de l'appareil. */
object NotificationSoundPlayer {
    fun play(context: Context) {
        try {
            RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))?.play()
        } catch (_: Exception) {
            // Pas de son disponible : l'alerte reste visible.
        }
    }
}
