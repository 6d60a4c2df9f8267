/*
 * Piracy check callback for the splash screen. A denied check shows navigator state 4. A passed
 * check records whether an update is available and then either shows state 5 or opens the main
 * activity. Errors are ignored.
 */
package ui;

import com.eldatec.streamz.Activates.Splash;
import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;
import com.google.firebase.messaging.FirebaseMessaging;

// Defines a custom callback for license checking.
public class LicenseCheckCallback extends PiracyCheckerCallback {
    public final Splash splash;
    public final boolean updateAvailable;

    public LicenseCheckCallback(Splash splash, boolean updateAvailable) {
        this.splash = splash;
        this.updateAvailable = updateAvailable;
    }

    @Override
    public void dontAllow(PiracyCheckerError piracyCheckerError, PirateApp pirateApp) {
        splash.navigator.showState(4);
    }

    // This method is called when the app is verified to be genuine.
    @Override
    public void allow() {
        if (updateAvailable) {
            FirebaseMessaging.getInstance().i("oldVersion");
            // The flag goes to the private PREFERENCE file under isUpdateAvailable; apply writes
            // it in the background, so the navigation that follows does not wait for it.
            splash.getSharedPreferences("PREFERENCE", splash.MODE_PRIVATE).edit().putBoolean("isUpdateAvailable", true).apply();
            splash.navigator.showState(5);
        } else {
            FirebaseMessaging.getInstance().i("latestVersion");
            splash.getSharedPreferences("PREFERENCE", splash.MODE_PRIVATE).edit().putBoolean("isUpdateAvailable", false).apply();
            splash.launchMainActivity();
        }
    }

    /**
     * Empty, so a check error leaves the splash screen where it is.
     */
    @Override
    public void onError(PiracyCheckerError piracyCheckerError) {}

}
