// Stand-in for the device equalizer's band levels, on the test class path only: Robolectric's
// ShadowEqualizer has no default for PARAM_BAND_LEVEL, so this one answers 0 for a band until it is set.
package appcollection.djsongmixer;

import android.media.audiofx.Equalizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

@Implements(Equalizer.class)
public class ShadowBandEqualizer extends ShadowEqualizer {

	@Override
	protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
		if (parameter.duplicate().order(ByteOrder.nativeOrder()).getInt(0) == Equalizer.PARAM_BAND_LEVEL) {
			// A fresh ByteBuffer is zero-filled, so the two-byte level reads as 0.
			return Optional.of(ByteBuffer.allocate(2));
		}
		return super.getDefaultParameter(parameter);
	}
}
