/*
 * Ball is a physics body that is pushed toward a goal point once it is built. It also keeps a
 * state flag, a stored speed and an animation clock, which its callers read and update.
 */
package be.syderel.igoal.entities.box;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

public class Ball extends BaseBoxObject {

	public static enum State {
		TO_GOAL, TO_OUT, TO_DISPOSE
	}

	private State state = State.TO_GOAL;
	private float speed;
	private float animationStateTime;

	public Ball(World world, float width, float height, float radius, BodyDef.BodyType bodyType, float density, float friction, float restitution, Vector2 position, float angle, Vector2 goalPosition, float speed) {
		super(world, width, height, radius, bodyType, density, friction, restitution, position, angle);
		this.speed = speed;
		// The force is the unit vector from the body to the goal, times speed, and cpy leaves
		// goalPosition unchanged. For example, a goal at (3,4) seen from (0,0) with speed 10 gives
		// the force (6,8).
		body.applyForce(goalPosition.cpy().sub(body.getPosition()).nor().scl(speed), body.getWorldCenter(), true);
		// Bullet mode turns on continuous collision, so the fast ball cannot skip through thin
		// bodies between steps.
		body.setBullet(true);
	}

	public float getSpeed() {
		return speed;
	}

	/**
	 * This changes only the stored value; the force applied in the constructor is not affected.
	 */
	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}

	public void incAnimationStateTime(float animationStateTime) {
		this.animationStateTime += animationStateTime;
	}

	public float getAnimationStateTime() {
		return animationStateTime;
	}

	public void setAnimationStateTime(float animationStateTime) {
		this.animationStateTime = animationStateTime;
	}
}
