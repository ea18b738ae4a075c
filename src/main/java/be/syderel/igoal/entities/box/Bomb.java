/*
 * Bomb is a physics body that is set moving at a fixed velocity toward a goal point, with its
 * speed scaled down by RATIO_SPEED.
 */
package be.syderel.igoal.entities.box;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

public class Bomb extends BaseBoxObject {

	private final static float RATIO_SPEED = 20f;

	public Bomb(World world, float width, float height, float radius, BodyDef.BodyType bodyType, float density, float friction, float restitution, Vector2 position, float angle, Vector2 goalPosition, float speed) {
		super(world, width, height, radius, bodyType, density, friction, restitution, position, angle);
		// The velocity is set directly rather than applied as a force. A goal at (3,4) seen from
		// (0,0) with speed 40 gives (0.6,0.8)*40/20 = (1.2,1.6).
		body.setLinearVelocity(goalPosition.cpy().sub(body.getPosition()).nor().scl(speed).scl(1f / RATIO_SPEED));
	}
}
