/*
 * Feeds a RecyclerView with channel cards, each a CardView holding an image and a title from the
 * ChannelsModel at that position. Holders are built from a RowBinding once both child views are
 * found. Each holder sets its own click listener once, at creation, rather than on every bind.
 * Binding loads the image through Glide with a placeholder and sets the title.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import app.binding.RowBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.eldatec.streamz.Models.ChannelsModel;
import com.eldatec.streamz.R;

import java.util.ArrayList;

import app.listener.CategorySelectionListener;
import androidx.viewbinding.ViewBindings;
import ui.ActionClickListener;

public class ChannelAdapter extends RecyclerView.Adapter {
    public final CategorySelectionListener listener;
    public ArrayList<ChannelsModel> channels;

    public ChannelAdapter(ArrayList<ChannelsModel> channelsModels, CategorySelectionListener cli) {
        this.channels = channelsModels;
        listener = cli;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /**
     * One view type per position, so holders are recycled only among rows at the same position.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.channel_items, parent, false);
        // id always holds the view being looked up, so a missing child is named in the exception.
        int id = R.id.channelImage;
        ImageView channelImage = (ImageView) ViewBindings.findChildViewById(itemView, id);
        if (channelImage != null) {
            id = R.id.titleChannel;
            TextView titleChannel = (TextView) ViewBindings.findChildViewById(itemView, id);
            if (titleChannel != null) {
                RowBinding binding = new RowBinding((CardView) itemView, channelImage, titleChannel);
                return new ChannelViewHolder(binding);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(id)));
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelViewHolder channelViewHolder= (ChannelViewHolder) holder;
        // The placeholder drawable is shown until Glide has loaded the channel image, and it stays
        // if the load fails.
        RequestBuilder<Drawable> builder = Glide.with(
                channelViewHolder.itemView).load(
                        channels.get(position).getImg())
                .placeholder(R.drawable.logo_si);
        builder.into(channelViewHolder.image);
        channelViewHolder.title.setText(channels.get(position).getTitle());
        // Selecting the title is what lets a TextView with marquee ellipsizing scroll; whether it
        // does depends on the channel_items layout.
        channelViewHolder.title.setSelected(true);
    }

    /**
     * An inner, not static, class, so adapter can refer to the enclosing ChannelAdapter; the
     * ActionClickListener receives this holder, which carries that adapter reference.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        public final ChannelAdapter adapter = ChannelAdapter.this;
        public ImageView image;
        public static final int viewType = 0;
        public TextView title;

        public ChannelViewHolder(@NonNull RowBinding binding) {
            super((CardView) binding.a);
            image = (ImageView) binding.b;
            title = (TextView) binding.c;
            itemView.setOnClickListener(new ActionClickListener(this));
        }
    }


}
