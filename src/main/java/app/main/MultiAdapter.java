/*
 * One adapter object implements four unrelated callback interfaces, each forwarding to the single
 * target passed to its constructor, and kind records which constructor was used. Category
 * selection reopens a channel on a player fragment, and stream selection hands the chosen string
 * to an API callback. The critical section either cleans the event store or schedules work
 * contexts, and the success continuation returns a fetch response as a completed task. Apart from
 * execute, each method casts target without checking kind, so callers must only use the method
 * that matches the constructor.
 */
package app.main;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.decoder.OutputBuffer;
import com.google.android.exoplayer2.decoder.SimpleDecoder;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.offline.Downloader;
import com.google.android.exoplayer2.offline.ProgressiveDownloader;
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Iterator;

import app.api.ApiClient;
import app.listener.CategorySelectionListener;
import app.selector.StreamSelector;

public final class MultiAdapter implements
        CategorySelectionListener,
        StreamSelector.TaskListener,
        SynchronizationGuard.CriticalSection,
        SuccessContinuation {

    /**
     * Only execute reads kind: 2 means event store cleanup, and any other value means work
     * scheduling.
     */
    public final int kind;
    public final Object target;

    public MultiAdapter(PlayerFragment playerFragment) {
        this.kind = 0;
        this.target = playerFragment;
    }

    public MultiAdapter(ApiClient.ApiCallback apiCallback) {
        this.kind = 1;
        this.target = apiCallback;
    }

    public MultiAdapter(EventStore eventStore) {
        this.kind = 2;
        this.target = eventStore;
    }

    public MultiAdapter(WorkInitializer workInitializer) {
        this.kind = 3;
        this.target = workInitializer;
    }

    public MultiAdapter(ConfigFetchHandler.FetchResponse fetchResponse) {
        this.kind = 8;
        this.target = fetchResponse;
    }

    /**
     * Valid only for the PlayerFragment constructor. It passes the URL and stream id straight to
     * reloadChannel.
     */
    @Override
    public void openChannelList(String url, int streamId1) {
        ((PlayerFragment) this.target).reloadChannel(url, streamId1);
    }

    /**
     * Valid only for the ApiCallback constructor. The selected object must be a String, or the
     * cast throws.
     */
    @Override
    public void onSelected(Object url) {
        ((ApiClient.ApiCallback) this.target).onResult((String) url);
    }

    /**
     * Valid only for the fetch response constructor. It returns the stored fetch response as an
     * already completed task, whatever container arrives.
     */
    @Override
    public Task then(Object task) {
        ConfigFetchHandler.FetchResponse fetchResponse = (ConfigFetchHandler.FetchResponse) target;
        ConfigContainer configContainer = (ConfigContainer) task;
        int[] iArr = ConfigFetchHandler.k;
        return Tasks.forResult(fetchResponse);
    }

    @Override
    public Object execute() {
        int i = this.kind;
        // Any kind other than 2 takes the work initializer path, which returns null once contexts
        // are scheduled.
        if (i != 2) {
            WorkInitializer workInitializer = (WorkInitializer) this.target;
            workInitializer.ensureContextsScheduled();
            return null;
        }
        // Kind 2 returns whatever cleanUp returns as the critical section's result.
        return ((EventStore) this.target).cleanUp();
    }
}
