/*
 * Search screen for channels. Its view is inflated and bound by hand, and a submitted query is
 * lowercased and sent to search.php through a reused ApiClient. The reply fills a three-column
 * grid of channels or shows the error text. The fragment is the API callback itself, so onResult
 * and onError receive the loader's replies. Errors 1 and 2 toggle the loader's debugMode to decide
 * between repeating the search and handing the loader to the main activity.
 */
package app.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.binding.FragmentSearchBinding;
import helpers.SpacingDecoration;
import app.ui.ChannelAdapter;
import androidx.viewbinding.ViewBindings;
import com.eldatec.streamz.Activates.MainActivity;
import com.eldatec.streamz.Models.ChannelsModel;
import com.eldatec.streamz.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import ui.ActionClickListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class SearchFragment extends Fragment implements ApiClient.ApiCallback { 

    public static final int DEFAULT_MODE;
    /**
     * Set in onCreateView. onViewCreated and both callbacks rely on it being non-null.
     */
    public FragmentSearchBinding binding;
    /**
     * Created on the first result and reused afterwards, so later results swap its list instead of
     * building a new adapter.
     */
    public ChannelAdapter adapter;
    /**
     * Created on the first submit and reused afterwards, with its path and parameters overwritten
     * for each new query.
     */
    public ApiClient loader;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup, Bundle bundle) {
        // Inflated with a null parent and attachToRoot false; the root must be a CoordinatorLayout
        // for the casts below.
        View inflate = LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_search, (ViewGroup) null, false);
        // i always holds the ID of the lookup in progress, so a null result lets the exception
        // name the exact missing view. For example, if pb_search is absent, the chain stops with i
        // equal to R.id.pb_search.
        int i = R.id.error_txt;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.error_txt);
        if (textView != null) {
            i = R.id.pb_search;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate,
                    R.id.pb_search);
            if (progressBar != null) {
                i = R.id.search;
                SearchView searchView = (SearchView) ViewBindings.findChildViewById(inflate,
                        R.id.search);
                if (searchView != null) {
                    i = R.id.search_appbar_layout;
                    AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(inflate,
                            R.id.search_appbar_layout);
                    if (appBarLayout != null) {
                        i = R.id.searchFragRecycler;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate,
                                R.id.searchFragRecycler);
                        if (recyclerView != null) {
                            i = R.id.searchToolbar;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(inflate,
                                    R.id.searchToolbar);
                            if (toolbar != null) {
                                binding = new FragmentSearchBinding(
                                        (CoordinatorLayout) inflate, textView, progressBar, searchView, appBarLayout,
                                        recyclerView, toolbar);
                                return (CoordinatorLayout) inflate;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the six required child views is missing.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        ((Toolbar) binding.searchToolbar).setNavigationIcon(R.drawable.ic_arrow_back);
        ((Toolbar) binding.searchToolbar).setNavigationOnClickListener((new ActionClickListener(SearchFragment.this)));
        ((SearchView) binding.search).setOnQueryTextListener(new SearchView.OnQueryTextListener() { 

            @Override
            public boolean onQueryTextChange(String str) {
                // Clearing the query hides the grid and shows the error text. Non-empty changes do
                // nothing until the query is submitted.
                if (str.isEmpty()) {
                    binding.searchFragRecycler.setVisibility(View.GONE);
                    binding.errorTxt.setVisibility(View.VISIBLE);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String str) {
                // Lowercasing means News and news send the same query parameter.
                String lowerCase = str.toLowerCase();
                binding.pbSearch.setVisibility(View.VISIBLE);
                binding.errorTxt.setVisibility(View.GONE);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("query", lowerCase);
                // Reusing the loader keeps its debugMode from earlier requests, so a later search
                // starts in whatever mode the last error left it.
                if (loader == null) {
                    loader = new ApiClient(requireContext(), "search.php",
                            hashMap, SearchFragment.this);
                } else {
                    loader.phpPath = "search.php";
                    loader.params = hashMap;
                }
                loader.fetchSearch();
                return true;
            }
        });
    }

    @Override
    public void onResult(String body3) {
        binding.pbSearch.setVisibility(View.GONE);
        // A body of exactly Not Found hides the grid. Any other body is parsed as a JSON array of
        // channels.
        if (body3.equals("Not Found")) {
            binding.searchFragRecycler.setVisibility(View.GONE);
            binding.errorTxt.setVisibility(View.VISIBLE);
        } else {
            Type type = new TypeToken<ArrayList<ChannelsModel>>() {
            }.getType();
            ArrayList<ChannelsModel> results = new Gson().fromJson(body3,
                    type);
            // The first result sets up the adapter, grid layout and spacing once. Repeating
            // addItemDecoration on later results would add another layer of spacing each time.
            if (adapter == null) {
                adapter = new ChannelAdapter(results,
                        ExtendedExtractorFactory.ID3_FACTORY);
                adapter.setHasStableIds(true);
                binding.searchFragRecycler.setVisibility(View.VISIBLE);
                binding.errorTxt.setVisibility(View.GONE);
                binding.searchFragRecycler.setAdapter(adapter);
                binding.searchFragRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
                binding.searchFragRecycler.addItemDecoration(new SpacingDecoration(requireActivity(),
                        R.dimen._5sdp));
            } else {
                binding.searchFragRecycler.setVisibility(View.VISIBLE);
                binding.errorTxt.setVisibility(View.GONE);
                // Later results replace the adapter's whole list and redraw every item.
                adapter.channels = results;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(int error) {
        binding.pbSearch.setVisibility(View.GONE);
        // For errors 1 and 2, a loader with debugMode set repeats the search once with it cleared.
        // If that attempt also fails, the flag is set again and the loader goes to startRequest.
        if (error == 1 || error == 2) {
            if (loader.debugMode) {
                loader.debugMode = false;
                loader.fetchSearch();
            } else {
                loader.debugMode = true;
                if (MainActivity.instance != null) {
                    MainActivity.instance.startRequest(error, loader, "",
                            false);
                }
            }
        } else if (MainActivity.instance != null) {
            MainActivity.instance.startRequest(error, loader, "",
                    false);
        }
    }
}
