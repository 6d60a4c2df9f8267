/*
 * Tests the channel lists in the MainActivity that PlayerTestBase starts before each test, with
 * the channel data coming from its ApiServer. category() pushes a ChannelsFragment for a titled
 * category, and slugs() reads the order of channels its adapter ended up with. Loading is
 * asynchronous, so each step waits with waitFor until the adapter or view holder it needs exists.
 * The last test first points the app at a dead port to force the error screen, then restores the
 * server and retries.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.CategoryAdapter;
import app.ui.ChannelAdapter;
import com.eldatec.streamz.App;
import com.eldatec.streamz.Models.ChannelsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelListsTest extends PlayerTestBase {

    /**
     * Builds a category screen: the title travels in the arguments under "title", which are set
     * before replaceFragment attaches the fragment.
     */
    ChannelsFragment category(String title) {
        ChannelsFragment f = new ChannelsFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        f.setArguments(args);
        activity.replaceFragment(f, "channels");
        return f;
    }

    static List<String> slugs(RecyclerView recycler) {
        List<String> slugs = new ArrayList<>();
        // The casts need an adapter to be set, so callers first wait for f.adapter != null.
        for (ChannelsModel c : ((ChannelAdapter) recycler.getAdapter()).channels) slugs.add(c.getSlug());
        return slugs;
    }

    @Test
    public void categoryListsItsChannelsAndATapOpensThePlayer() {
        ChannelsFragment f = category("Sports");
        // The list arrives asynchronously; until then there is no adapter to read.
        waitFor(() -> f.adapter != null);
        assertEquals(List.of("match-day", "goal-tv", "race-live"), slugs(f.binding.recyclerChannels));
        assertEquals(View.GONE, f.binding.pbChannels.getVisibility());
        // A row only has a view holder once the RecyclerView has laid it out, which the looper
        // idling inside waitFor brings about.
        waitFor(() -> f.binding.recyclerChannels.findViewHolderForAdapterPosition(2) != null);
        f.binding.recyclerChannels.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The tap replaces PlayerFragment.instance, which PlayerTestBase clears before each test,
        // with a player for the tapped row's slug.
        waitFor(() -> PlayerFragment.instance != null && "race-live".equals(PlayerFragment.instance.slug));
    }

    @Test
    public void mostViewedCategoryOnHomeListsTheTrendingChannels() {
        RecyclerView cats = activity.contentBinding.recyclerCategories;
        waitFor(() -> cats.getAdapter() != null);
        // Walks the categories until "Most Viewed"; if it is missing, get() runs off the end and
        // the test fails with an exception.
        int pos = 0;
        while (!((CategoryAdapter) cats.getAdapter()).categories.get(pos).getTitle().equals("Most Viewed")) pos++;
        // A final copy of pos, since the lambdas below can only capture effectively final
        // variables.
        int at = pos;
        // Rows off screen have no view holder, so the row is scrolled in first.
        cats.scrollToPosition(at);
        waitFor(() -> cats.findViewHolderForAdapterPosition(at) != null);
        touch(activity, cats.findViewHolderForAdapterPosition(at).itemView, 0);
        // A home-screen tap adds the fragment under "channelsFrag", not "channels" as category()
        // does, so it is looked up by that tag.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("channelsFrag") != null);
        ChannelsFragment f = (ChannelsFragment) activity.getSupportFragmentManager().findFragmentByTag("channelsFrag");
        waitFor(() -> f.adapter != null);
        assertNull(f.loader);
        assertEquals(List.of("world-news", "match-day", "cinema-one"), slugs(f.binding.recyclerChannels));
    }

    @Test
    public void searchShowsMatchesClearsOnEmptyQueryAndSaysNotFound() {
        SearchFragment f = new SearchFragment();
        activity.replaceFragment(f, "search");
        waitFor(() -> f.binding != null);
        // true submits the query at once, as the keyboard's search key would.
        f.binding.search.setQuery("NEWS", true);
        waitFor(() -> f.adapter != null);
        assertEquals(List.of("world-news", "city-news", "news-24"), slugs(f.binding.searchFragRecycler));
        assertEquals(View.VISIBLE, f.binding.searchFragRecycler.getVisibility());
        // An empty query hides the results at once, with no wait in between.
        f.binding.search.setQuery("", false);
        assertEquals(View.GONE, f.binding.searchFragRecycler.getVisibility());
        f.binding.search.setQuery("nothing like it", true);
        // Right after submitting, the not-found text is still hidden; it only shows once the
        // progress bar is gone and no match came back.
        assertEquals(View.GONE, f.binding.errorTxt.getVisibility());
        waitFor(() -> f.binding.pbSearch.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, f.binding.errorTxt.getVisibility());
        assertEquals(View.GONE, f.binding.searchFragRecycler.getVisibility());
    }

    @Test
    public void aFailedFetchShowsTheErrorScreenAndRetryFetchesAgain() throws IOException {
        // Port 0 lets the system pick a free port; closing the socket when the try block ends
        // leaves that port refusing connections, so every fetch fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            App.getInstance().apiBaseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        ChannelsFragment f = category("News");
        waitFor(() -> activity.errorBinding.root.getVisibility() == View.VISIBLE);
        // The real address is restored before the retry so the second fetch succeeds.
        App.getInstance().apiBaseUrl = server.baseUrl();
        activity.errorBinding.errorButton.performClick();
        waitFor(() -> f.adapter != null);
        assertEquals(List.of("world-news", "city-news", "news-24", "web-tv"), slugs(f.binding.recyclerChannels));
    }
}
