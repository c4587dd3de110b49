// Stand-in for the update checker, which asks the Play Store for a newer version: no store can be
// had here, so the check runs on the handler, finds nothing newer and shows nothing.
package com.madx.updatechecker.lib;

import android.content.Context;
import android.os.Handler;

public class UpdateRunnable implements Runnable {
    private final Handler handler;

    public UpdateRunnable(Context context, Handler handler) {
        this.handler = handler;
    }

    public void start() {
        handler.post(this);
    }

    @Override
    public void run() {
    }
}
