/*
 * A dialog fragment that shows one track list per renderer tab in a scroll view, above Cancel and
 * OK buttons. The tabs must be put into tabFragments, keyed by renderer index, before the view is
 * created, because onCreateView adds one child fragment per entry. Each TrackTabFragment keeps its
 * user's disable flag and overrides, which getIsDisabled and getOverrides read back for
 * TrackSelectionCallback. OK calls onClickListener and then dismisses; Cancel only dismisses.
 */
package app.api;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.TrackSelectionView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The player's quality dialog: one track list per renderer tab, OK applies, Cancel closes. */
public final class TrackSelectionDialog extends DialogFragment {
    public int titleId;
    public DialogInterface.OnClickListener onClickListener;
    public DialogInterface.OnDismissListener onDismissListener;
    public final SparseArray<TrackTabFragment> tabFragments = new SparseArray<>();
    public final ArrayList<Integer> tabTrackTypes = new ArrayList<>();

    /** A renderer gets a tab when it has tracks and they are video tracks. */
    public static boolean isRendererSupported(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int rendererIndex) {
        return mappedTrackInfo.getTrackGroups(rendererIndex).length != 0
                && mappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_VIDEO;
    }

    public boolean getIsDisabled(int rendererIndex) {
        TrackTabFragment tab = tabFragments.get(rendererIndex);
        // A renderer without a tab counts as not disabled.
        return tab != null && tab.isDisabled;
    }

    public List<DefaultTrackSelector.SelectionOverride> getOverrides(int rendererIndex) {
        TrackTabFragment tab = tabFragments.get(rendererIndex);
        // A renderer without a tab gives an empty list, so the callback sets no override for it.
        return tab == null ? Collections.emptyList() : tab.overrides;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // titleId must be set before the dialog is shown, because it is read only here.
        dialog.setTitle(titleId);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(requireContext());
        tabs.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(tabs);
        // A height of 0 with weight 1 lets the scroll view take whatever height the button row
        // leaves over.
        layout.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < tabFragments.size(); i++) {
            FrameLayout frame = new FrameLayout(requireContext());
            // Each frame gets a generated id, so the child fragment manager can put a tab into it.
            frame.setId(View.generateViewId());
            tabs.addView(frame);
            // SparseArray keeps its keys in ascending order, so the tabs appear in renderer order.
            transaction.add(frame.getId(), tabFragments.valueAt(i));
        }
        // commit runs the transaction later, so the tabs appear after this view has been returned.
        transaction.commit();

        LinearLayout buttons = new LinearLayout(requireContext());
        Button cancel = new Button(requireContext());
        cancel.setText(android.R.string.cancel);
        // Cancel dismisses without calling onClickListener, so the selector's parameters stay as
        // they were.
        cancel.setOnClickListener(v -> dismiss());
        Button ok = new Button(requireContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            // onClickListener must be set by this point; it runs before dismiss, while the tab
            // fragments still hold the user's choices.
            onClickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
            dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        layout.addView(buttons);
        return layout;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener runs however the dialog closes: by OK, by Cancel, or by being dismissed
        // from outside.
        if (onDismissListener != null) onDismissListener.onDismiss(dialog);
    }

    /** One renderer's track list; keeps the choice the user makes in it. */
    public static final class TrackTabFragment extends Fragment implements TrackSelectionView.TrackSelectionListener {
        public MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
        public int rendererIndex;
        public boolean isDisabled;
        public List<DefaultTrackSelector.SelectionOverride> overrides;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TrackSelectionView view = new TrackSelectionView(requireContext());
            // With the disable option hidden, isDisabled keeps the value the tab was given.
            view.setShowDisableOption(false);
            view.setAllowAdaptiveSelections(true);
            // The view starts from the tab's stored state and reports each change back to this
            // fragment.
            view.init(mappedTrackInfo, rendererIndex, isDisabled, overrides, null, this);
            return view;
        }

        @Override
        public void onTrackSelectionChanged(boolean isDisabled, List<DefaultTrackSelector.SelectionOverride> overrides) {
            // The latest choice is stored, so that OK reads it through getIsDisabled and
            // getOverrides.
            this.isDisabled = isDisabled;
            this.overrides = overrides;
        }
    }
}
