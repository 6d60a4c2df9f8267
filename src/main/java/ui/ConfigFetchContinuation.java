/*
 * One class serves two unrelated roles, picked by constructor: a task continuation over a config
 * cache client, and a dialog listener that repeats an ApiClient request. then only works on
 * instances from the first constructor and onAction only on those from the second, because each
 * casts target and payload to its own types.
 */
package ui;

import app.api.ApiClient;
import app.api.ErrorDialog;

import com.eldatec.streamz.App;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

public final class ConfigFetchContinuation implements ErrorDialog.DialogListener, SuccessContinuation {
    public ConfigFetchContinuation(ConfigCacheClient cacheClient, boolean useCache, ConfigContainer container
    ) {
      this.target = cacheClient;
      this.useCache = useCache;
      this.payload = container;
    }

    public ConfigFetchContinuation(boolean useCache, ApiClient client, String accessToken) {
      this.useCache = useCache;
      this.target = client;
      this.payload = accessToken;
    }

    @Override
    public final Task then(Object obj) {
      ConfigCacheClient cacheClient = (ConfigCacheClient) target;
      ConfigContainer container = (ConfigContainer) payload;
      // When useCache is set, the client's field c is replaced with a completed task under the
      // client's lock; either way the container comes back as a finished task.
      if (useCache) {
        synchronized (cacheClient) {
          cacheClient.c = Tasks.forResult(container);
        }
      }
      return Tasks.forResult(container);
    }

    @Override
    public final void onAction(int which) {
      ApiClient client = (ApiClient) target;
      String query = (String) payload;
      if (which == 0 || which == 1) {
        if (useCache) {
          client.request(query);
        } else {
          client.requestUrl(App.getInstance().apiBaseUrl + "search.php");
        }
      }
    }
    public final Object target;

    public final boolean useCache;

    public final Object payload;
  }
