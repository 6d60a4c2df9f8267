/*
 * Feeds a RecyclerView with category rows, each showing a circular image loaded through Glide and
 * a title, both taken from the CatModel at that position. onCreateViewHolder inflates the row,
 * checks that both child views exist and wraps them in a RowBinding for the holder.
 * onBindViewHolder fills the views and attaches an ItemClickListener, which passes the category
 * title to the shared CategorySelectionListener when the row is tapped.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import app.binding.RowBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eldatec.streamz.Models.CatModel;
import com.eldatec.streamz.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import app.listener.CategorySelectionListener;
import androidx.viewbinding.ViewBindings;

public class CategoryAdapter extends
        RecyclerView.Adapter {
    public final ArrayList<CatModel> categories;
    public final Context context;
    public final CategorySelectionListener listener;

    public CategoryAdapter(
            ArrayList<CatModel> catModels,
            Context context,
            CategorySelectionListener listener) {
        this.categories = catModels;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull
            ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the parent's layout params apply to
        // the root and RecyclerView can add the view itself.
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.categories_items, parent, false);

        // id is updated before each lookup, so the exception below names the first child view that
        // was not found.
        int id = R.id.catImage;
        CircleImageView catImage = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
        if (catImage != null) {
            id = R.id.catTitle;
            TextView catTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (catTitle != null) {
                RowBinding binding = new RowBinding((LinearLayout) rootView, catImage, catTitle);
                return new CategoryViewHolder(binding);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public void onBindViewHolder(
            @NonNull
            RecyclerView.ViewHolder viewHolder,
            final int position) {
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        // Only the last row gets an end margin of 10 dp converted to pixels; for example, at
        // density 2.75 the margin is Math.round(27.5) = 28 px.
        if (position == (getItemCount()-1)) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            float scale = context.getResources().getDisplayMetrics().density;
            int m= Math.round(10 * scale);
            params.setMarginEnd(m);
            holder.itemView.setLayoutParams(params);
        }
        Glide.with(
                holder.itemView).load(categories.get(position).getImg())
                .into(holder.image);
        holder.title.setText(categories.get(position).getTitle());
        // A new listener on each bind captures the current position, and the tap later reads the
        // title from this list at that position.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Returning the position gives every position its own view type, so a holder is reused only
     * for the same position, and the last-row margin set in onBindViewHolder does not carry over
     * to other rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;

        public CategoryViewHolder(@NonNull
        RowBinding binding) {
            super((LinearLayout) binding.a);
            image = (CircleImageView) binding.b;
            title = (TextView) binding.c;
        }
    }
}
