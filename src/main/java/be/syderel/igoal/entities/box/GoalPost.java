/*
 * GoalPost is a physics body with no behaviour of its own; every shape and material parameter goes
 * straight to the base constructor.
 */
package be.syderel.igoal.entities.box;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

public class GoalPost extends BaseBoxObject {

	public GoalPost(World world, float width, float height, float radius, BodyDef.BodyType bodyType, float density,
					float friction, float restitution, Vector2 position, float angle) {
		super(world, width, height, radius, bodyType, density, friction, restitution, position, angle);
	}
}
