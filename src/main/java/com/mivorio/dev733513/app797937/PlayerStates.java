package com.mivorio.dev733513.app797937;

/**
 * Class containing player states.
 */
public final class PlayerStates {
    /**
     * This is an enum representing the playback state of the player.
     */
    enum PlaybackState {
        /**
         * Player is stopped.
         */
        Stopped,
        /**
         * Player is preparing.
         */
        Preparing,
        /**
         * Player is playing.
         */
        Playing,
        /**
         * Player is paused.
         */
        Paused
    }
}
