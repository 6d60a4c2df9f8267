/*
 * Closes the app through App.closeApp, using the stored activity, whenever the button it is set on
 * is clicked.
 */
package helpers;

import android.app.Activity;
import android.content.DialogInterface;

import com.eldatec.streamz.App;

/** The "Exit" button of the detected-app dialog: closes the app. */
public class ExitDialogListener implements DialogInterface.OnClickListener {
    public final App app;
    public final Activity activity;

    public ExitDialogListener(App app, Activity activity) {
        this.app = app;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Ignores which, so any button this listener is attached to closes the app.
        app.closeApp(activity);
    }
}
