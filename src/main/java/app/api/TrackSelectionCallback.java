/*
 * Applies the choices made in a TrackSelectionDialog to a DefaultTrackSelector when OK is pressed.
 * It starts from the parameters captured at construction, resets each renderer that has a tab,
 * sets its disabled flag, applies at most one selection override, and hands the result to the
 * track selector.
 */
package app.api;

import android.content.DialogInterface;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.List;

/** OK of the quality dialog: applies each tab's choice to the player's track selector. */
public final class TrackSelectionCallback implements DialogInterface.OnClickListener {
    public final DefaultTrackSelector.Parameters parameters;
    public final MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    public final TrackSelectionDialog dialog;
    public final DefaultTrackSelector trackSelector;

    public TrackSelectionCallback(DefaultTrackSelector.Parameters parameters, MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
                                  TrackSelectionDialog dialog, DefaultTrackSelector trackSelector) {
        this.parameters = parameters;
        this.mappedTrackInfo = mappedTrackInfo;
        this.dialog = dialog;
        this.trackSelector = trackSelector;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // buildUpon keeps every setting not touched below, so renderers without a tab keep their
        // selection.
        DefaultTrackSelector.ParametersBuilder builder = parameters.buildUpon();
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            // Renderers that have no tab in the dialog are left unchanged.
            if (dialog.tabFragments.get(i) == null) continue;
            // Clearing the overrides first removes an earlier choice; if the tab's override list
            // is empty, the renderer goes back to the selector's own choice.
            builder.clearSelectionOverrides(i).setRendererDisabled(i, dialog.getIsDisabled(i));
            List<DefaultTrackSelector.SelectionOverride> overrides = dialog.getOverrides(i);
            if (!overrides.isEmpty()) {
                // Only the first override from the tab is applied.
                builder.setSelectionOverride(i, mappedTrackInfo.getTrackGroups(i), overrides.get(0));
            }
        }
        trackSelector.setParameters(builder);
    }
}
