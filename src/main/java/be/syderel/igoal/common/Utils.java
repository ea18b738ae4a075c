/*
 * Static helpers that scale values between box and world units (2.5 becomes 250) and log through
 * libGDX, using "igoal" when the tag is null.
 */
package be.syderel.igoal.common;

import com.badlogic.gdx.Gdx;

public class Utils {

	public static float convertToWorld(float input) {
		return input * Definition.BOX_TO_WORLD;
	}

	public static float convertToBox(float input) {
		return input * Definition.WORLD_TO_BOX;
	}

	public static void log(String tag, String message) {
		if (tag == null)
			tag = "igoal";

		Gdx.app.log(tag, message);
	}
}
