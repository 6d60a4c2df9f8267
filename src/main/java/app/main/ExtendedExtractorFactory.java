/*
 * Gives one class many library roles, as its sibling factory does, with type picking the
 * behaviour. It supplies ExoPlayer extractors by type, an ID3 frame filter, a default HLS playlist
 * tracker, default cache keys, and Firebase version strings (installer package or min SDK). It
 * also returns a completed null task for fetch responses and acts as a category listener that
 * opens the player. Several methods ignore type entirely, so any constant behaves the same for
 * them.
 */
package app.main;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import com.eldatec.streamz.Activates.MainActivity;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.ExoFlags;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Map;

import app.listener.CategorySelectionListener;

public final class ExtendedExtractorFactory implements CategorySelectionListener, ListenerSet.IterationFinishedEvent, ExtractorsFactory, Id3Decoder.FramePredicate, HlsPlaylistTracker.Factory, CacheKeyFactory, LibraryVersionComponent.VersionExtractor, SuccessContinuation {
   public final int type;
   public static final ExtendedExtractorFactory WAV_FACTORY = new ExtendedExtractorFactory(0);
   public static final ExtendedExtractorFactory ID3_FACTORY = new ExtendedExtractorFactory(1);
   public static final ExtendedExtractorFactory PLAYLIST_FACTORY = new ExtendedExtractorFactory(2);
   public static final ExtendedExtractorFactory FLAC_FACTORY = new ExtendedExtractorFactory(7);
   public static final ExtendedExtractorFactory PREDICATE_FACTORY = new ExtendedExtractorFactory(9);
   public static final ExtendedExtractorFactory MP4_FACTORY_EXT = new ExtendedExtractorFactory(10);
   public static final ExtendedExtractorFactory OGG_FACTORY = new ExtendedExtractorFactory(11);
   public static final ExtendedExtractorFactory AC4_FACTORY = new ExtendedExtractorFactory(12);
   public static final ExtendedExtractorFactory PS_FACTORY = new ExtendedExtractorFactory(13);
   public static final ExtendedExtractorFactory MKV_FACTORY = new ExtendedExtractorFactory(14);
   public static final ExtendedExtractorFactory CACHE_FACTORY = new ExtendedExtractorFactory(15);
   public static final ExtendedExtractorFactory TRACKER_FACTORY = new ExtendedExtractorFactory(16);
   public static final ExtendedExtractorFactory KEY_FACTORY = new ExtendedExtractorFactory(17);
   public static final ExtendedExtractorFactory SDK_MIN_FACTORY = new ExtendedExtractorFactory(18);
   public static final ExtendedExtractorFactory INSTALLER_FACTORY = new ExtendedExtractorFactory(19);
   public static final ExtendedExtractorFactory VERSION_FACTORY = new ExtendedExtractorFactory(20);

   public ExtendedExtractorFactory(int type) {
      this.type = type;
   }

   @Override
   public Extractor[] createExtractors() {
      // Types without a case, such as 0 to 2 and 14 to 20, yield a WavExtractor. Types 6 and 8
      // have no constant here.
      switch(this.type) {
      case 3:
      case 4:
      case 5:
      case 9:
      default:
         return new Extractor[]{new WavExtractor()};
      case 6:
         return this.getPrivateExtractors();
      case 7:
         return new Extractor[]{new FlacExtractor()};
      case 8:
         return new Extractor[]{new MatroskaExtractor()};
      case 10:
         return new Extractor[]{new Mp4Extractor()};
      case 11:
         return new Extractor[]{new OggExtractor()};
      case 12:
         return new Extractor[]{new Ac4Extractor()};
      case 13:
         return new Extractor[]{new PsExtractor()};
      }
   }

   private final Extractor[] getPrivateExtractors() {
      // ExtractorsFactory.EMPTY returns an empty array, so a source using type 6 has no extractor
      // to try.
      return ExtractorsFactory.EMPTY.createExtractors();
   }

   @Override
   public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
      boolean matches;
      switch(this.type) {
      case 9:
         // keeps "COMM" and "MLLT" frames; version 2 tags only match the first three letters
         if (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2) || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2)) {
            matches = true;
         } else {
            matches = false;
         }
         break;
      default:
         Id3Decoder.FramePredicate noFrames = Id3Decoder.NO_FRAMES_PREDICATE;
         matches = false;
      }

      return matches;
   }

   @Override
   public String buildCacheKey(DataSpec spec) {
      // Ignores type; the key is whatever the default factory builds from the DataSpec.
      String key = CacheKeyFactory.DEFAULT.buildCacheKey(spec);
      return key;
   }

   @Override
   public void openChannelList(String channel, int position) {
      // Both branches make the same call, so type does not change the outcome here.
      // MainActivity.instance must be non-null.
      switch(this.type) {
      case 0:
         int flag = ChannelsFragment.DEFAULT_FLAG;
         MainActivity.instance.openPlayerFragment(channel, position);
         break;
      default:
         int mode = SearchFragment.DEFAULT_MODE;
         MainActivity.instance.openPlayerFragment(channel, position);
      }

   }

   @Override
   public String e(Object source) {
      String result = "";
      switch(this.type) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      default:
         Context context = (Context)source;
         String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
         if (installerPackageName != null) {
            String safeName = FirebaseCommonRegistrar.a(installerPackageName);
            result = safeName;
         }
         break;
      case 18:
         ApplicationInfo applicationInfo = ((Context)source).getApplicationInfo();
         // ApplicationInfo.minSdkVersion exists only from API 24, so older devices get an empty
         // string.
         if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) {
            result = String.valueOf(applicationInfo.minSdkVersion);
         }
      }

      return result;
   }

   @Override
   public void invoke(Object listener, ExoFlags flags) {
      // Throws ClassCastException unless the listener is an AnalyticsListener.
      AnalyticsListener analyticsListener = (AnalyticsListener)listener;
   }

   @Override
   public HlsPlaylistTracker createTracker(HlsDataSourceFactory dataSourceFactory, LoadErrorHandlingPolicy policy, HlsPlaylistParserFactory parserFactory) {
      return new DefaultHlsPlaylistTracker(dataSourceFactory, policy, parserFactory);
   }

   @Override
   public Task then(Object source) {
      // A non-FetchResponse source throws ClassCastException; otherwise the result is an already
      // complete task with a null value.
      ConfigFetchHandler.FetchResponse response = (ConfigFetchHandler.FetchResponse)source;
      return Tasks.forResult((Object)null);
   }

   @Override
   public Extractor[] createExtractors(Uri uri, Map headers) {
      // The uri and headers are ignored; the extractor depends only on type.
      return this.createExtractors();
   }
}
