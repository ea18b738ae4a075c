package be.syderel.igoal.entities;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * An object of the field without a body, placed by its lower left corner in box units.
 */
public class BaseObject {

	private Vector2 position;
	private Rectangle bounds;

	public BaseObject(float x, float y, float width, float height) {
		this.position = new Vector2(x, y);
		this.bounds = new Rectangle(x, y, width, height);
	}

	public Vector2 getPosition() {
		return position;
	}

	/**
	 * Follows the position, so a moved object is overlapped where it is drawn.
	 */
	public Rectangle getBounds() {
		// setPosition changes this same Rectangle and returns it, so every caller shares one
		// instance that moves with the object.
		return bounds.setPosition(position);
	}
}
