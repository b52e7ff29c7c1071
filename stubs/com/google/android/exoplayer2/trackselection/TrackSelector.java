/* Stand-in for ExoPlayer 2.9 (not served; a renderer is not rebuilt here): only the members this app names. */
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
