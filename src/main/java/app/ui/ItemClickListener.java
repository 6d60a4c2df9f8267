/*
 * Handles taps on category rows and slider pages with one listener class: the constructor that is
 * used sets kind, and onClick casts target back to the matching adapter. A category tap passes the
 * category title to openChannelList. A slide tap looks the slide up in MainActivity's slides list
 * at the stored position, then either opens its link with a VIEW intent or opens the player with
 * its slug.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.eldatec.streamz.Activates.MainActivity;

public final class ItemClickListener implements View.OnClickListener {
    public final Object target;
    public final int position;
    public final int kind;

    public ItemClickListener(SlideAdapter target, int position) {
        this.kind = 1;
        this.target = target;
        this.position = position;
    }

    public ItemClickListener(CategoryAdapter target, int position) {
        this.kind = 0;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                CategoryAdapter categoryAdapter = (CategoryAdapter) this.target;
                int pos = this.position;
                categoryAdapter.listener.openChannelList(categoryAdapter.categories.get(pos).getTitle(), 0);
                return;
            }
            // Any kind other than 0 is treated as a slide; only the SlideAdapter constructor sets
            // another value.
            default: {
                SlideAdapter slideAdapter = (SlideAdapter) this.target;
                int pos = this.position;
                MainActivity activity = slideAdapter.listener.activity;
                // Type 1 slides open an external link, the others open the player
                if (activity.slides.get(pos).getType() == 1) {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.slides.get(pos).getLink())));
                    return;
                }
                activity.openPlayerFragment(activity.slides.get(pos).getSlug(), 0);
            }
        }
    }
}
