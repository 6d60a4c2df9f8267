// Stands in for the ad SDK's service locator: builds each type once, through its provider.
package app.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jobs.ApiSession;
import jobs.JobQueue;
import options.PlacementFlags;
import report.ReportManager;
import storage.AnalyticsStore;
import storage.ConfigStore;
import storage.SessionStore;
import utility.Clock;

public class Injector {
    public static Context appContext;
    public static Object staticDependency;

    public final Context context;
    private final Map<Class<?>, Provider> providers = new HashMap<>();
    private final Map<Class<?>, Object> built = new HashMap<>();

    public abstract class Provider {
        public abstract Object create();
    }

    public Injector(Context context) {
        this.context = context.getApplicationContext();
        appContext = this.context;
        providers.put(com.vungle.warren.b_2.class, new AdLoaderProvider(this));
        providers.put(com.vungle.warren.f_2.class, new AdRequestProvider(this));
        providers.put(AnalyticsStore.class, new AnalyticsProvider(this));
        providers.put(com.vungle.warren.VungleApiClient.class, new ApiClientProvider(this));
        providers.put(com.vungle.warren.j_2.class, new ApiRouterProvider(this));
        providers.put(ApiSession.class, new ApiSessionProvider(this));
        providers.put(com.vungle.warren.downloader.g_2.class, new CacheManagerProvider(this));
        providers.put(Clock.class, new ClockProvider(this));
        providers.put(ConfigStore.class, new ConfigProvider(this));
        providers.put(Context.class, new ContextProvider(this));
        providers.put(com.vungle.warren.downloader.f_2.class, new DownloaderProvider(this));
        providers.put(JobQueue.class, new JobQueueProvider(this));
        providers.put(ServiceRegistry.class, new RegistryProvider(this));
        providers.put(ReportManager.class, new ReportProvider(this));
        providers.put(SessionStore.class, new SessionProvider(this));
        providers.put(KeyedFlagSource.class, new Provider() {
            @Override
            public Object create() {
                return new PlacementFlags();
            }
        });
    }

    /** Types without a provider are plain classes built by their no-argument constructor. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Class<T> type) {
        Object instance = built.get(type);
        if (instance == null) {
            Provider provider = providers.get(type);
            try {
                instance = provider != null ? provider.create() : type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot build " + type.getName(), e);
            }
            built.put(type, instance);
        }
        return (T) instance;
    }
}
