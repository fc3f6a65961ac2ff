/*
 * Turns looping off on a media player once it is prepared.
 */
package com.norriren.ui.components

import android.media.MediaPlayer

internal object NonLoopingPreparedListener : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        player.isLooping = false
    }
}
