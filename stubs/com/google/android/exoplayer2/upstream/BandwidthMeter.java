/* Stand-in for ExoPlayer 2.9 (not served; a renderer is not rebuilt here): only the members this app names. */
package com.google.android.exoplayer2.upstream;

import android.os.Handler;

public interface BandwidthMeter {

    long getBitrateEstimate();

    TransferListener getTransferListener();

    void addEventListener(Handler eventHandler, EventListener eventListener);

    void removeEventListener(EventListener eventListener);

    interface EventListener {
    }
}
