package helpers;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same space, read from a dimension resource, around every item of a list.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public SpacingDecoration(Context context, int dimenRes) {
        this.space = context.getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
