/*
 * Stand-in for the YouTube Android Player API, which no registry serves. Why a player could not be
 * initialized; the stand-in player always initializes, so there is no reason to give.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
