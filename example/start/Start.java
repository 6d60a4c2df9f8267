// The start: runs the app inside Robolectric's sandbox from a plain main, as a device's launcher would.
package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eldatec.streamz.Activates.MainActivity;
import com.eldatec.streamz.Activates.Splash;
import com.eldatec.streamz.App;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Properties;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.ResourcesMode;
import org.robolectric.annotation.SQLiteMode;
import org.robolectric.android.AndroidSdkShadowMatcher;
import org.robolectric.config.AndroidConfigurer;
import org.robolectric.interceptors.AndroidInterceptors;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.DefaultManifestFactory;
import org.robolectric.internal.SandboxManager;
import org.robolectric.internal.bytecode.ClassHandlerBuilder;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowMap;
import org.robolectric.internal.bytecode.ShadowProviders;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.config.ConfigurationStrategy;
import org.robolectric.pluginapi.config.ConfigurationStrategy.Configuration;
import org.robolectric.plugins.SdkCollection;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.inject.Injector;

import device.ShadowRootBeer;
import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Arguments: [Splash | MainActivity] [/live/SLUG]. Splash (the default) is the launcher activity; a
 * /live/ link goes to it as a deep link. MainActivity gets the extras Splash would hand on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowRootBeer.class)
public final class Start {

    /**
     * Builds a Robolectric sandbox by hand from the annotations on Start and on its app method,
     * runs app on the sandbox's main thread with an application set up from the build's manifest,
     * and then ends the JVM.
     */
    public static void main(String[] args) throws Exception {
        // The sandbox loads its own copy of this class, so the arguments travel as a property
        System.setProperty("start.args", String.join(" ", args));
        // Binding the JVM's system properties lets the injected plugins read Robolectric's
        // settings from -D flags.
        Injector injector = new Injector.Builder().bind(Properties.class, System.getProperties()).build();
        // The configuration is resolved for Start and its app method, so the annotations on the
        // Start class apply here as they would to a test method.
        Configuration cfg = injector.getInstance(ConfigurationStrategy.class)
                .getConfig(Start.class, Start.class.getMethod("app"));
        Config config = cfg.get(Config.class);
        // Only the first SDK that the resolved Config names is used.
        Sdk sdk = injector.getInstance(SdkCollection.class).getSdk(config.sdk()[0]);

        ShadowProviders shadowProviders = injector.getInstance(ShadowProviders.class);
        Interceptors interceptors = new Interceptors(AndroidInterceptors.all());
        InstrumentationConfiguration.Builder ic = InstrumentationConfiguration.newBuilder();
        AndroidConfigurer configurer = new AndroidConfigurer(shadowProviders);
        // The Android-wide instrumentation rules and interceptors are added first, then those that
        // follow from this Config.
        configurer.configure(ic, interceptors);
        configurer.withConfig(ic, config);

        // The same SDK is passed as both the compile and the runtime SDK; resources are loaded in
        // binary mode, and the SQLite mode comes from the configuration.
        AndroidSandbox sandbox = injector.getInstance(SandboxManager.SandboxBuilder.class)
                .build(ic.build(), sdk, sdk, ResourcesMode.Mode.BINARY, cfg.get(SQLiteMode.Mode.class));
        // The shadows listed in @Config are layered over the base shadow map; the class handler
        // below is built from this same map, so both see the added shadows.
        ShadowMap shadowMap = shadowProviders.getBaseShadowMap().newBuilder().addShadowClasses(config.shadows()).build();
        sandbox.replaceShadowMap(shadowMap);
        sandbox.configure(injector.getInstance(ClassHandlerBuilder.class).build(
                shadowMap, new AndroidSdkShadowMatcher(sdk.getApiLevel()), interceptors, List.of()), interceptors);

        Properties buildProps = new Properties();
        // Properties.load throws a NullPointerException if this classpath resource is absent, so
        // the build must supply it.
        try (InputStream in = Start.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            buildProps.load(in);
        }
        // The build properties locate the manifest and resources that setUpApplicationState below
        // installs.
        AndroidManifest manifest = RobolectricTestRunner.createAndroidManifest(
                new DefaultManifestFactory(buildProps).identify(config));

        sandbox.runOnMainThread(() -> {
            // Classes that the app looks up through the context class loader then come from the
            // sandbox, so they are instrumented and shadowed too.
            Thread.currentThread().setContextClassLoader(sandbox.getRobolectricClassLoader());
            sandbox.updateConfigurationRegistry(cfg);
            sandbox.getTestEnvironment().setUpApplicationState("Start", cfg, manifest);
            try {
                // bootstrappedClass gives Start as loaded by the sandbox's class loader, so app
                // and everything it touches run instrumented; its arguments arrive through the
                // start.args property set above.
                sandbox.bootstrappedClass(Start.class).getMethod("app").invoke(null);
            } catch (ReflectiveOperationException e) {
                // An exception thrown inside app arrives as an InvocationTargetException, which is
                // a ReflectiveOperationException, so it is rethrown here wrapped.
                throw new RuntimeException(e);
            } finally {
                // The teardown sits in finally, so the application is torn down and Robolectric's
                // state reset even when app fails.
                sandbox.getTestEnvironment().tearDownApplication();
                sandbox.getTestEnvironment().resetState();
            }
        });
        // The explicit exit ends any threads that are still alive once the sandbox work is done.
        System.exit(0);
    }

    /** Runs inside the sandbox. */
    public static void app() throws Exception {
        // With no arguments, the empty property trims and splits to one empty string, which the
        // loop skips, so the defaults stay in place.
        String[] args = System.getProperty("start.args", "").trim().split("\\s+");
        String name = "Splash", link = null;
        for (String a : args) {
            // Later arguments win. For "MainActivity /live/news", name becomes MainActivity and
            // link becomes /live/news.
            if (a.startsWith("/live/")) link = a;
            else if (!a.isEmpty()) name = a;
        }
        // The three base URLs the app reads all point at this ApiServer, which serves
        // ApiServer.DATA_DIR.
        ApiServer server = new ApiServer(Paths.get(ApiServer.DATA_DIR), 0);
        App.getInstance().apiBaseUrl = server.baseUrl();
        App.getInstance().defaultUrl = server.baseUrl();
        App.getInstance().tokenBaseUrl = server.baseUrl();

        Intent intent;
        if (name.equals("MainActivity")) {
            intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
            // With the link /live/news this puts parentActivity "Player" and slug "news"; with no
            // link it puts parentActivity "splash" and no slug.
            intent.putExtra("parentActivity", link == null ? "splash" : "Player");
            if (link != null) intent.putExtra("slug", link.substring("/live/".length()));
        } else if (name.equals("Splash")) {
            // Splash closes the app when its files path holds "999"; Robolectric's temporary folder can.
            if (RuntimeEnvironment.getApplication().getFilesDir().getPath().contains("999"))
                System.out.println("This run's files path holds 999, so start-up will close the app: run again.");
            intent = new Intent(RuntimeEnvironment.getApplication(), Splash.class);
            // The link is appended to a fixed host and sent as an ACTION_VIEW intent, which Splash
            // receives as a deep link.
            if (link != null) intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://tvportal.example" + link));
        } else {
            throw new IllegalArgumentException("Unknown activity: " + name + " (Splash or MainActivity)");
        }

        Class<? extends Activity> first = name.equals("MainActivity") ? MainActivity.class : Splash.class;
        // setup() runs the activity through create, start and resume and makes it visible, so the
        // decor view has its size when the frame canvas below is made.
        Activity activity = Robolectric.buildActivity(first, intent).setup().get();
        Canvas frame = new Canvas(Bitmap.createBitmap(activity.getWindow().getDecorView().getWidth(),
                activity.getWindow().getDecorView().getHeight(), Bitmap.Config.ARGB_8888));
        // The looper runs as the device's would, for a few seconds; an activity that is started
        // meanwhile is launched like the system would.
        for (int i = 0; i < 200; i++) {
            // Each turn advances the looper's clock by 20 ms and also sleeps 20 ms of real time,
            // so 200 turns cover about 4 seconds of each.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // A device draws a frame now and then; animations that advance as they are drawn need it
            activity.getWindow().getDecorView().draw(frame);
            Thread.sleep(20);
            // Only a started MainActivity is built and followed; any other started activity is
            // ignored.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
                // Resetting i restarts the count for the new activity: after the loop's i++ it
                // gets 199 more turns, roughly 4 seconds again.
                i = 0;
            }
        }

        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView(), "  ");
        // Only the most recent dialog is checked, and it is printed and drawn only while it is
        // still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        screenshot(activity, dialog != null && dialog.isShowing() ? dialog : null);
        // The server is stopped only after the screen has been printed and the screenshot saved.
        server.stop();
    }

    /** Prints the shown texts, and how many items the lists and the slider hold. */
    private static void print(View view, String indent) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // TextView subclasses such as Button print here too; the else-if chain prints each view
        // under one heading at most.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            System.out.println(indent + "list " + name(view) + ": " + ((RecyclerView) view).getAdapter().getItemCount() + " items");
        } else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            System.out.println(indent + "slider " + name(view) + ": " + ((ViewPager) view).getAdapter().getCount() + " slides");
        }
        // Recursion runs for every visible group, including lists, so the rows a RecyclerView
        // currently holds are printed after its item count, all at the same indent.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }

    private static String name(View view) {
        // A view with no id gives an empty name, so its line reads, for example, "list : 3 items".
        return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
    }

    /** Draws the activity, with a showing dialog in its middle, into target/screen.png. */
    private static void screenshot(Activity activity, Dialog dialog) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's measured size; a decor view with a zero width or
        // height makes createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        decor.draw(canvas);
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            // Centres the dialog: with a 1080x1920 decor and an 800x600 dialog, the canvas shifts
            // by (140, 660) before the dialog is drawn.
            canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        // FileOutputStream needs the target directory to exist already; otherwise it throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot " + bmp.getWidth() + "x" + bmp.getHeight() + " -> target/screen.png");
    }
}
