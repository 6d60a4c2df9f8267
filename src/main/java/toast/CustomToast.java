package toast;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast whose text takes its look (colours, size, background) from a style resource.
 */
public class CustomToast {
    public Toast toast;

    public CustomToast(Context context, String text, int duration, int style) {
        TextView view = new TextView(context, null, 0, style);
        view.setText(text);
        toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(view);
    }

    public void show() {
        toast.show();
    }
}
