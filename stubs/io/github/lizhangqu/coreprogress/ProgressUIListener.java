// Stand-in for the CoreProgress library (io.github.lizhangqu.coreprogress). Here it is the listener
// of the app update download: HTTPCaller calls it on the main thread when the download starts, as
// bytes arrive, and when the file is complete.
package io.github.lizhangqu.coreprogress;

/**
 * Download progress callbacks, all made on the main thread.
 */
public abstract class ProgressUIListener {

    /**
     * The download started; totalBytes is the length the server gave, or -1 when it gave none.
     */
    public void onUIProgressStart(long totalBytes) {
    }

    /**
     * numBytes of totalBytes have arrived; percent is numBytes / totalBytes (0 to 1, -1 when the
     * total is unknown) and speed is the average so far in bytes per second.
     */
    public abstract void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed);

    /** The whole body has been received. */
    public void onUIProgressFinish() {
    }
}
