/*
 * Finds the error layout's text and button under a given root and wraps them. bind fails at once,
 * naming the first missing view, instead of returning a half-filled binding.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.eldatec.streamz.R;

/** View binding of R.layout.error_layout, the error screen that ErrorDialog shows. */
public final class ErrorLayoutBinding {
    public final View root;
    public final TextView errorText;
    public final Button errorButton;

    /**
     * Private, so bind, which checks both views, is the only way to create one.
     */
    private ErrorLayoutBinding(View root, TextView errorText, Button errorButton) {
        this.root = root;
        this.errorText = errorText;
        this.errorButton = errorButton;
    }

    public static ErrorLayoutBinding bind(View root) {
        TextView errorText = ViewBindings.findChildViewById(root, R.id.error_text);
        Button errorButton = ViewBindings.findChildViewById(root, R.id.error_button);
        if (errorText == null || errorButton == null) {
            // When both views are missing, the text view's id is reported because it is tested
            // first.
            int missing = errorText == null ? R.id.error_text : R.id.error_button;
            // getResourceName turns the numeric id into a readable resource name for the message.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(missing));
        }
        return new ErrorLayoutBinding(root, errorText, errorButton);
    }
}
