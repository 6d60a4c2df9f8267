/*
 * Supplies the pages of an image slider through BasePagerAdapter, each page being the root
 * ImageView of slider_items, filled by Glide from the SlideModel's image URL. instantiateItem
 * returns the view itself as the page key. isViewFromObject compares that key by identity, and
 * destroyItem removes it from the container. Taps go to ItemClickListener, which looks the slide
 * up in MainActivity's list.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.eldatec.streamz.Models.SlideModel;
import com.eldatec.streamz.R;

import java.util.ArrayList;
import java.util.Objects;

import app.pager.BasePagerAdapter;
import ui.MainMenuListener;

public class SlideAdapter extends BasePagerAdapter {
    public final ArrayList<SlideModel> slides;
    public final Context context;
    public final MainMenuListener listener;

    public SlideAdapter(ArrayList<SlideModel> slideModels, Context context, MainMenuListener lisnterList) {
        this.slides = slideModels;
        this.context = context;
        listener = lisnterList;
    }

    @NonNull
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        // Inflated from the adapter's context with no parent; the layout's root must itself be an
        // ImageView for the cast below.
        View rootView = LayoutInflater.from(context).inflate(R.layout.slider_items, null, false);
        Objects.requireNonNull(rootView, "rootView");
        ImageView imageView = (ImageView) rootView;

        String t= slides.get(position).getImg();
        // A page whose image is null is neither loaded nor added to the container, but it still
        // gets the click listener and is returned.
        if (t != null) {
            Glide.with(imageView).load(t)
                    .placeholder(R.color.colorPrimary)
                    .into(imageView);

            container.addView(imageView);
        }

        imageView.setOnClickListener(new ItemClickListener(this,position));

        return imageView;
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
