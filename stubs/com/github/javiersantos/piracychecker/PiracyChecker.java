// Stand-in for the PiracyChecker licence check: there is no licence service here, so it always refuses.
package com.github.javiersantos.piracychecker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;

public class PiracyChecker {
    private final Context context;
    private final String licenseKey;
    private PiracyCheckerCallback callback;

    public PiracyChecker(Context context, String licenseKey) {
        this.context = context;
        this.licenseKey = licenseKey;
    }

    public PiracyChecker callback(PiracyCheckerCallback callback) {
        this.callback = callback;
        return this;
    }

    // The licence cannot be verified, so the callback is refused on the main thread.
    public void start() {
        if (callback != null)
            new Handler(Looper.getMainLooper()).post(() -> callback.dontAllow(PiracyCheckerError.NOT_LICENSED, null));
    }
}
