/*
 * Gives one class several unrelated library roles, and the int type picks the behaviour inside
 * each. As an ExoPlayer extractors factory it returns one extractor chosen by type. As an HLS
 * extractor factory it delegates to the MediaParser-based factory. As a Firebase version extractor
 * it reports either the device form factor or the target SDK. As a Play services continuation it
 * yields a completed task holding null. As a category listener it opens the player fragment. The
 * static constants are the shared instances callers pass around.
 */
package app.main;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import com.eldatec.streamz.Activates.MainActivity;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaChunkExtractor;
import com.google.android.exoplayer2.source.hls.MediaParserHlsMediaChunkExtractor;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import app.listener.CategorySelectionListener;

public final class DefaultExtractorFactory implements CategorySelectionListener, ExtractorsFactory, HlsExtractorFactory, LibraryVersionComponent.VersionExtractor, SuccessContinuation {
   public final int type;
   public static final DefaultExtractorFactory DEFAULT_FACTORY = new DefaultExtractorFactory(0);
   public static final DefaultExtractorFactory FLV_FACTORY = new DefaultExtractorFactory(4);
   public static final DefaultExtractorFactory MP3_FACTORY = new DefaultExtractorFactory(5);
   public static final DefaultExtractorFactory AC3_FACTORY = new DefaultExtractorFactory(7);
   public static final DefaultExtractorFactory ADTS_FACTORY = new DefaultExtractorFactory(8);
   public static final DefaultExtractorFactory MP4_FACTORY = new DefaultExtractorFactory(9);
   public static final DefaultExtractorFactory AMR_FACTORY = new DefaultExtractorFactory(10);
   public static final DefaultExtractorFactory SDK_FACTORY = new DefaultExtractorFactory(11);
   public static final DefaultExtractorFactory MEDIA_FACTORY = new DefaultExtractorFactory(12);
   public static final DefaultExtractorFactory EMBEDDED_FACTORY = new DefaultExtractorFactory(13);

   public DefaultExtractorFactory(int type) {
      this.type = type;
   }

   @Override
   public Extractor[] createExtractors() {
      // Types 0, 1, 2, 9, 10 and any unlisted type, including 11 to 13, yield a TsExtractor. Only
      // types 3 to 8 pick another one. Each call returns new instances.
      switch(this.type) {
      case 0:
      case 1:
      case 2:
      case 9:
      case 10:
      default:
         return new Extractor[]{new TsExtractor()};
      case 3:
         return new Extractor[]{new AmrExtractor()};
      case 4:
         return new Extractor[]{new FlvExtractor()};
      case 5:
         return new Extractor[]{new Mp3Extractor()};
      case 6:
         return new Extractor[]{new FragmentedMp4Extractor()};
      case 7:
         return new Extractor[]{new Ac3Extractor()};
      case 8:
         return new Extractor[]{new AdtsExtractor()};
      }
   }

   @Override
   public void openChannelList(String channel, int position) {
      int flag = ChannelsFragment.DEFAULT_FLAG;
      MainActivity.instance.openPlayerFragment(channel, position);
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
      default:
         Context context = (Context)source;
         int sdkInt = Build.VERSION.SDK_INT;
         // Checks run in the order tv, watch, auto, embedded and stop at the first match. A phone
         // or tablet matches none and gets an empty string. Automotive is checked only from API
         // 23, and embedded only from API 26.
         if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            result = "tv";
         } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            result = "watch";
         } else if (sdkInt >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            result = "auto";
         } else if (sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
            result = "embedded";
         }
         break;
      case 11:
         ApplicationInfo applicationInfo = ((Context)source).getApplicationInfo();
         // A null ApplicationInfo leaves the empty string.
         if (applicationInfo != null) {
            result = String.valueOf(applicationInfo.targetSdkVersion);
         }
      }

      return result;
   }

   @Override
   public Task then(Object source) {
      // The cast rejects anything but a ConfigContainer. The container is otherwise ignored, and
      // the returned task is already complete with a null result.
      ConfigContainer container = (ConfigContainer)source;
      return Tasks.forResult((Object)null);
   }

   @Override
   public HlsMediaChunkExtractor createExtractor(Uri uri, Format format, List formats, TimestampAdjuster adjuster, Map headers, ExtractorInput input) throws IOException {
      // Ignores type: every instance hands HLS chunk extraction to the MediaParser-based factory.
      return MediaParserHlsMediaChunkExtractor.FACTORY.createExtractor(uri, format, formats, adjuster, headers, input);
   }

   @Override
   public Extractor[] createExtractors(Uri uri, Map headers) {
      // The uri and headers are ignored, so the choice depends only on type.
      return this.createExtractors();
   }
}
