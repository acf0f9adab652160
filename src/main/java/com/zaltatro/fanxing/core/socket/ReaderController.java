/*
 * Owns at most one reader thread, plus the last-receive timestamp that thread uses for its idle
 * check.
 */
package com.zaltatro.fanxing.core.socket;

public final class ReaderController {
    Thread worker = null;
    long lastHeartbeat = 0;

    public final void startReading() {
        // A second call while the thread exists does nothing. The thread clears worker when it
        // ends.
        if (this.worker == null) {
            this.worker = new ReaderThread(this);
            this.worker.start();
        }
    }

    public final void stopReading() {
        try {
            if (this.worker != null) {
                this.worker.interrupt();
            }
        } catch (Exception e) {
        }
    }
}
