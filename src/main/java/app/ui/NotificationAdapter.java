/*
 * Lists stored notifications in a RecyclerView, showing a title, description, date, type label and
 * unread marker for each DbModel. onCreateViewHolder checks that all five child views exist before
 * building a NotificationItemsBinding. onBindViewHolder maps the model's type and read values onto
 * the label and the marker. Tapping a row hands the adapter, the holder and the position to
 * NotificationDialogListener, which reads context, listener and notifications directly from this
 * adapter.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatec.streamz.Models.DbModel;
import com.eldatec.streamz.R;

import java.util.List;

import app.binding.NotificationItemsBinding;
import androidx.viewbinding.ViewBindings;

public class NotificationAdapter extends
        RecyclerView.Adapter {
    public final Context context;
    public final NotificationActions listener;
    /**
     * Not final, and read by NotificationDialogListener at tap time, which also sets read to 1 on
     * the entry at the tapped position.
     */
    public List<DbModel> notifications;

    public NotificationAdapter(List<DbModel> notificationsModels, Context context ,NotificationActions na) {
        this.notifications = notificationsModels;
        this.context = context;
        listener = na;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull
            ViewGroup parent,
            int viewType) {
        // Inflated with no parent, so the layout_* attributes on the XML root are not turned into
        // layout params here.
        View rootView = LayoutInflater.from(
                parent.getContext()).inflate(R.layout.notification_items, null, false);
        // id tracks the view being looked up, so the exception names the first one that is
        // missing.
        int id = R.id.not_date;
        TextView notDate = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (notDate != null) {
            id = R.id.not_description;
            TextView notDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (notDescription != null) {
                id = R.id.not_title;
                TextView notTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (notTitle != null) {
                    id = R.id.not_type;
                    TextView notType = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (notType != null) {
                        id = R.id.read;
                        View read = ViewBindings.findChildViewById(rootView, id);
                        if (read != null) {
                            NotificationItemsBinding binding = new NotificationItemsBinding(
                                    (LinearLayout) rootView, notDate, notDescription, notTitle, notType, read);

                            return new NotificationViewHolder(binding);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }



    @Override
    public void onBindViewHolder(@NonNull
                                                    RecyclerView.ViewHolder viewHolder, final int position) {
        NotificationViewHolder holder = (NotificationViewHolder) viewHolder;

        holder.title.setText(notifications.get(position).getTitle());
        holder.description.setText(notifications.get(position).getDescription());
        holder.date.setText(notifications.get(position).getDate());
        // Type 1 is labelled channel, type 2 link, and any other value, including 0, app.
        if (notifications.get(position).getType()==1){
            holder.type.setText(R.string.channel);
        } else if (notifications.get(position).getType()==2){
            holder.type.setText(R.string.link);
        } else {
            holder.type.setText(R.string.app);
        }
        // Read 0 shows the unread marker and 1 hides it; any other value leaves whatever
        // visibility the reused view already had.
        if (notifications.get(position).getRead()==0){
            holder.readIndicator.setVisibility(View.VISIBLE);
        } else {
            if (notifications.get(position).getRead()==1) {
                holder.readIndicator.setVisibility(View.GONE);
            }
        }
        // The position is captured now; the dialog listener uses it to index both this adapter's
        // list and the fragment's list.
        holder.itemView.setOnClickListener(new NotificationDialogListener(this, holder, position));
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    // Used to get the ID for particular item using position
    @Override
    public long getItemId(int position) {
        return position;
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView description;
        public TextView date;
        public TextView type;
        public View readIndicator;


        public NotificationViewHolder(@NonNull NotificationItemsBinding itemBinding) {
            super((LinearLayout) itemBinding.root);
            title = (TextView) itemBinding.title;
            description = itemBinding.description;
            date = itemBinding.date;
            type = (TextView) itemBinding.type;
            readIndicator = (View) itemBinding.readIndicator;
        }

    }


    /**
     * An empty marker type; NotificationDialogListener casts it to DeleteAllMenuListener to reach
     * the fragment, so an instance of any other class fails that cast.
     */
    public interface NotificationActions {
    }

}
