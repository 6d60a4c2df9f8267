/*
 * Shows stored notifications, newest first. onCreateView inflates the layout and builds the
 * binding. onViewCreated then wires the toolbar, loads every row of the NOTIFICATIONS table into
 * DbModel objects and attaches a NotificationAdapter only when rows exist. ActionClickListener
 * reads and changes the public fields, so binding must be set before onViewCreated, and dbHelper,
 * toast, notifications and adapter must be set before a dialog action runs.
 */
package app.main;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.NotificationDb;
import app.binding.NotificationBinding;
import androidx.viewbinding.ViewBindings;
import toast.CustomToast;
import ui.ActionClickListener;
import app.ui.NotificationAdapter;

import com.eldatec.streamz.Models.DbModel;
import com.eldatec.streamz.R;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

public class NotificationFragment extends Fragment {

    public static final int ZERO_FLAG = 0;
    public NotificationBinding binding;
    public NotificationDb dbHelper;
    public NotificationAdapter adapter;
    public List<DbModel> notifications;
    public CustomToast toast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // id is updated before each lookup, so if, say, notFragRecycler is absent, the exception
        // names that ID rather than the first one checked.
        View view = inflater.inflate(R.layout.fragment_notification, null, false);
        int id = R.id.not_appbar_layout;
        AppBarLayout appbarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appbarLayout != null) {
            id = R.id.notFragRecycler;
            RecyclerView containerScreen = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (containerScreen != null) {
                id = R.id.notToolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                if (toolbar != null) {
                    CoordinatorLayout root = (CoordinatorLayout) view;
                    binding = new NotificationBinding(root, appbarLayout, containerScreen, toolbar);
                    return root;
                }
            }
        }
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        ((Toolbar) binding.toolbar).inflateMenu(R.menu.notify_menu);
        // The toast is built once here and shown again by ActionClickListener after each delete.
        toast = new CustomToast(requireContext(), "Success", ZERO_FLAG, R.style.mytost);
        ((Toolbar) binding.toolbar).setOnMenuItemClickListener(new DeleteAllMenuListener(this, 0));
        ((Toolbar) binding.toolbar).setNavigationIcon(R.drawable.ic_arrow_back);
        ((Toolbar) binding.toolbar).setNavigationOnClickListener(new ActionClickListener(this));
        // dbHelper stays in a field for later deletes, while the readable database taken from it
        // is closed once loading ends.
        dbHelper = new NotificationDb(getContext());
        List<DbModel> cursorOperationResult = new ArrayList<>();
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        try {
            // The getters below read by column position, so columns 0 to 7 of the table must be,
            // in order, id, title, description, image, date, link, type and read. ORDER BY id DESC
            // puts the highest id first.
            Cursor cursor = database.rawQuery("SELECT * FROM NOTIFICATIONS ORDER BY id DESC", null);

            try {
                if (cursor.moveToFirst()) {
                    do {
                        DbModel model = new DbModel();
                        model.setId(cursor.getInt(0));
                        model.setTitle(cursor.getString(1));
                        model.setDescription(cursor.getString(2));
                        model.setImg(cursor.getString(3));
                        model.setDate(cursor.getString(4));
                        model.setLink(cursor.getString(5));
                        model.setType(cursor.getInt(6));
                        model.setRead(cursor.getInt(7));
                        cursorOperationResult.add(model);
                    } while (cursor.moveToNext());
                }
            } catch (Throwable cursorOperationResultError) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                        cursorOperationResultError.addSuppressed(closeError);
                    }
                }

                throw cursorOperationResultError;
            }

            cursor.close();
        } catch (Exception ignored) {
        }

        database.close();
        notifications = cursorOperationResult;
        // With no rows, no adapter or layout manager is set, so adapter stays null and the
        // recycler shows nothing.
        if (notifications.size() > 0) {
            adapter = new NotificationAdapter(notifications, getActivity(), new DeleteAllMenuListener(this, 1));
            adapter.setHasStableIds(true);
            ((RecyclerView) binding.recycler).setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
            ((RecyclerView) binding.recycler).setAdapter(adapter);
        }
    }
}
