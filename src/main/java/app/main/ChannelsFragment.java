/*
 * Shows one category's channels in a three-column grid. onCreateView must run first, because every
 * later step reads the binding it builds. onViewCreated reads the category from the "title"
 * argument. "Most Viewed" is filled at once from the app-wide channel list; any other category
 * goes through an ApiClient that posts the category and token to get_catdata.php. This fragment is
 * that client's callback, so the reply arrives in onResult as JSON or in onError as a code.
 * onDestroy cancels the loader's pending requests.
 */
package app.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatec.streamz.Activates.MainActivity;
import com.eldatec.streamz.App;
import com.eldatec.streamz.Models.ChannelsModel;
import com.eldatec.streamz.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.api.ApiClient;
import app.ui.ChannelAdapter;
import databinding.FragmentChannelsBinding;
import helpers.SpacingDecoration;
import ui.ActionClickListener;
import androidx.viewbinding.ViewBindings;

public class ChannelsFragment extends Fragment implements ApiClient.ApiCallback {
   public static final int DEFAULT_FLAG;
   public ApiClient loader;
   public FragmentChannelsBinding binding;
   public ChannelAdapter adapter;
   public String category;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The passed inflater is replaced by one from the fragment's context, and the layout is
      // inflated without a parent.
      inflater = LayoutInflater.from(this.getContext());
      View view = inflater.inflate(R.layout.fragment_channels, (ViewGroup)null, false);
      // missingId is moved forward before each lookup, so a failed lookup names the first absent
      // view. For example, if the recycler is found but the app bar is not, the exception names
      // appBarChannels.
      int missingId = R.id.RecyclerChannels;
      RecyclerView recycler = (RecyclerView)ViewBindings.findChildViewById(view, R.id.RecyclerChannels);
      if (recycler != null) {
         missingId = R.id.appBarChannels;
         AppBarLayout appBar = (AppBarLayout)ViewBindings.findChildViewById(view, R.id.appBarChannels);
         if (appBar != null) {
            missingId = R.id.pb_channels;
            ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(view, R.id.pb_channels);
            if (progressBar != null) {
               missingId = R.id.toolbarChannels;
               Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(view, R.id.toolbarChannels);
               if (toolbar != null) {
                  // The binding is built only when all four children were found. The root must be
                  // a CoordinatorLayout or the cast throws.
                  this.binding = new FragmentChannelsBinding((CoordinatorLayout)view, recycler, appBar, progressBar, toolbar);
                  return view;
               }
            }
         }
      }

      // Reached only when a lookup returned null. getResourceName turns the id into a readable
      // name for the message.
      String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
      throw new NullPointerException(message);
   }

   @Override
   public void onDestroy() {
      // loader stays null on the "Most Viewed" path, hence the check before cancelRequests.
      ApiClient client = this.loader;
      if (client != null) {
         client.cancelRequests();
      }

      super.onDestroy();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Bundle arguments = this.requireArguments();
      // A missing "title" leaves category null; Objects.equals below tolerates that and takes the
      // network path.
      this.category = arguments.getString("title");
      String title = this.category;
      this.binding.toolbarChannels.setTitle((CharSequence)title);
      this.binding.toolbarChannels.setNavigationIcon(R.drawable.ic_arrow_back);
      this.binding.toolbarChannels.setNavigationOnClickListener(new ActionClickListener(this));
      App.getInstance().showInterstitial(this);
      if (Objects.equals(this.category, "Most Viewed")) {
         this.adapter = new ChannelAdapter(App.getInstance().channels, ExtendedExtractorFactory.WAV_FACTORY);
         // 8 is View.GONE. The bar is hidden here because no request is made.
         this.binding.pbChannels.setVisibility(8);
         this.setupRecycler();
      } else {
         // The client is built once per fragment instance and reused on later views. Its params
         // are fixed at that moment: the category, plus App's statusText sent as "token".
         if (this.loader == null) {
            HashMap<String, String> params = new HashMap<>();
            String value = this.category;
            params.put("cat", value);
            value = App.getInstance().statusText;
            params.put("token", value);
            Context context = this.requireContext();
            ApiClient client = new ApiClient(context, "get_catdata.php", params, this);
            this.loader = client;
         }

         this.loader.fetchCategory(this.category);
      }

   }

   @Override
   public void onError(int code) {
      // Codes 1 and 2 alternate between a silent retry and a hand-off. For example, with debugMode
      // true, code 1 clears the flag and refetches; if that attempt fails with code 2, the flag is
      // false, so it is set again and MainActivity takes over. Any other code goes straight to the
      // activity.
      if (code != 1 && code != 2) {
         // If MainActivity.instance is null, the error is dropped.
         MainActivity activity = MainActivity.instance;
         if (activity != null) {
            activity.startRequest(code, this.loader, this.category, true);
         }
      } else {
         ApiClient client = this.loader;
         if (client.debugMode) {
            client.debugMode = false;
            client.fetchCategory(this.category);
         } else {
            client.debugMode = true;
            MainActivity activity = MainActivity.instance;
            if (activity != null) {
               activity.startRequest(code, client, this.category, true);
            }
         }
      }

   }

   @Override
   public void onResult(String response) {
      this.binding.pbChannels.setVisibility(8);
      // The TypeToken keeps the ChannelsModel element type, which erasure would otherwise lose
      // when Gson builds the list.
      Gson gson = new Gson();
      ArrayList channels = (ArrayList)gson.fromJson(response, (new TypeToken<ArrayList<ChannelsModel>>() {
      }).getType());
      // Both listener constants send a tap to MainActivity.openPlayerFragment, so fetched and
      // "Most Viewed" lists open the same way.
      this.adapter = new ChannelAdapter(channels, DefaultExtractorFactory.DEFAULT_FACTORY);
      this.setupRecycler();
   }

   /**
    * Requires adapter to be set first. Each call adds one more SpacingDecoration to the recycler.
    */
   public final void setupRecycler() {
      RecyclerView recycler = this.binding.recyclerChannels;
      recycler.setLayoutManager(new GridLayoutManager(this.getContext(), 3));
      this.binding.recyclerChannels.addItemDecoration(new SpacingDecoration(this.requireActivity(), R.dimen._5sdp));
      ChannelAdapter channelAdapter = this.adapter;
      // RecyclerView throws if stable ids are changed after the adapter has observers, so this
      // must come before setAdapter.
      channelAdapter.setHasStableIds(true);
      this.binding.recyclerChannels.setAdapter(this.adapter);
   }

   static {
      DEFAULT_FLAG = 0;
   }
}
