package app.api;

import android.app.Activity;
import android.view.View;

import com.eldatec.streamz.R;

import databinding.ErrorLayoutBinding;

/**
 * Shows the error layout with the message of a state (0 try again, 1 no connection, 2 server
 * error, 3 certificate, 4 licence or package, 5 update, 6 access denied, 7 rooted device). Its
 * button hides the layout and hands the state to the listener.
 */
public class ErrorDialog {
    public static final int ERROR_TRY_AGAIN = 0;

    public interface DialogListener {
        void onAction(int state);
    }

    public final Activity activity;
    public final ErrorLayoutBinding binding;
    public final DialogListener listener;

    public ErrorDialog(Activity activity, ErrorLayoutBinding binding, DialogListener listener) {
        this.activity = activity;
        this.binding = binding;
        this.listener = listener;
    }

    public void showState(int state) {
        String action = activity.getResources().getStringArray(R.array.error_actions)[state];
        binding.errorText.setText(activity.getResources().getStringArray(R.array.error_messages)[state]);
        binding.errorButton.setText(action);
        binding.errorButton.setVisibility(action.isEmpty() ? View.GONE : View.VISIBLE);
        binding.errorButton.setOnClickListener(v -> {
            binding.root.setVisibility(View.GONE);
            listener.onAction(state);
        });
        binding.root.setVisibility(View.VISIBLE);
    }
}
