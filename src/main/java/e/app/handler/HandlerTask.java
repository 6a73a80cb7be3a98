package e.app.handler;

import android.os.Handler;

/**
 * Posted after the consent dialog is dismissed: clears what is still queued on its handler.
 */
public final class HandlerTask implements Runnable {
    public final Handler handler;

    public HandlerTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // A null token clears every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }
}
