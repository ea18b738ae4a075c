package be.syderel.igoal2;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the device's OpenGL ES, which Robolectric lacks: libGDX's Android backend asks
 * EGL whether GL ES 2.0 is there, and this answers yes. No frame is ever drawn.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
