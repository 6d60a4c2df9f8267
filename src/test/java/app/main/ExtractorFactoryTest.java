/*
 * Checks the constants of DefaultExtractorFactory and ExtendedExtractorFactory on their own,
 * without an activity. gives() asserts that both createExtractors overloads return the named
 * ExoPlayer extractor type first. A second test reads e(Context) before and after changing the
 * shadow package manager, so each expected value is tied to one setting. The third uses evaluate
 * as an ID3 frame predicate, with a major version and four frame-id characters.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor;
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExtractorFactoryTest {

    /**
     * Checks only the first extractor of each array, through the overload without arguments and
     * through the one taking a Uri and a header map, called here with nulls.
     */
    static void gives(ExtractorsFactory factory, Class<?> type) {
        assertEquals(type, factory.createExtractors()[0].getClass());
        assertEquals(type, factory.createExtractors(null, null)[0].getClass());
    }

    @Test
    public void factoriesGiveTheExtractorOfTheirName() {
        gives(DefaultExtractorFactory.DEFAULT_FACTORY, TsExtractor.class);
        gives(DefaultExtractorFactory.FLV_FACTORY, FlvExtractor.class);
        gives(DefaultExtractorFactory.MP3_FACTORY, Mp3Extractor.class);
        gives(DefaultExtractorFactory.AC3_FACTORY, Ac3Extractor.class);
        gives(DefaultExtractorFactory.ADTS_FACTORY, AdtsExtractor.class);
        gives(ExtendedExtractorFactory.WAV_FACTORY, WavExtractor.class);
        gives(ExtendedExtractorFactory.FLAC_FACTORY, FlacExtractor.class);
        gives(ExtendedExtractorFactory.MP4_FACTORY_EXT, Mp4Extractor.class);
        gives(ExtendedExtractorFactory.OGG_FACTORY, OggExtractor.class);
        gives(ExtendedExtractorFactory.AC4_FACTORY, Ac4Extractor.class);
        gives(ExtendedExtractorFactory.PS_FACTORY, PsExtractor.class);
    }

    @Test
    public void versionExtractorsGiveDeviceTypeTargetSdkInstallerAndMinSdk() {
        Context context = RuntimeEnvironment.getApplication();
        // Empty until the package manager reports the television feature set on the next line.
        assertEquals("", DefaultExtractorFactory.DEFAULT_FACTORY.e(context));
        shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.type.television", true);
        assertEquals("tv", DefaultExtractorFactory.DEFAULT_FACTORY.e(context));
        // The target and minimum SDK come back as decimal strings, not as numbers.
        assertEquals("34", DefaultExtractorFactory.SDK_FACTORY.e(context));
        assertEquals("21", ExtendedExtractorFactory.SDK_MIN_FACTORY.e(context));
        // Empty while no installer is recorded for the app's own package; the next line records
        // one.
        assertEquals("", ExtendedExtractorFactory.INSTALLER_FACTORY.e(context));
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.android.vending");
        assertEquals("com.android.vending", ExtendedExtractorFactory.INSTALLER_FACTORY.e(context));
    }

    @Test
    public void id3PredicateKeepsCommAndMlltFramesOnly() {
        ExtendedExtractorFactory keep = ExtendedExtractorFactory.PREDICATE_FACTORY;
        // Arguments are the ID3 major version and the four characters of the frame id.
        assertTrue(keep.evaluate(3, 'C', 'O', 'M', 'M'));
        assertTrue(keep.evaluate(4, 'M', 'L', 'L', 'T'));
        // Version 2 frame ids have three characters, so the fourth is 0 and "COM" counts as a
        // comment frame.
        assertTrue(keep.evaluate(2, 'C', 'O', 'M', 0));
        assertFalse(keep.evaluate(3, 'C', 'O', 'M', 'X'));
        assertFalse(keep.evaluate(3, 'T', 'I', 'T', '2'));
        // ID3_FACTORY's predicate turns down the same COMM frame that PREDICATE_FACTORY keeps.
        assertFalse(ExtendedExtractorFactory.ID3_FACTORY.evaluate(3, 'C', 'O', 'M', 'M'));
    }
}
