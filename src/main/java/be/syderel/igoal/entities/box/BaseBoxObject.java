package be.syderel.igoal.entities.box;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * A Box2D body with one fixture, a circle where radius > 0 and else a width x height box, all in
 * box units. The body's user data is the object itself, so contacts can tell the kinds apart.
 */
public class BaseBoxObject {

	protected Body body;
	private World world;
	private float width;
	private float height;
	private boolean alive = true;
	private Vector2 position = new Vector2();

	public BaseBoxObject(World world, float width, float height, float radius, BodyDef.BodyType bodyType, float density, float friction, float restitution, Vector2 position, float angle) {
		this.world = world;
		this.width = width;
		this.height = height;

		BodyDef bodyDef = new BodyDef();
		bodyDef.type = bodyType;
		// The position is the body's centre, and the box fixture is centred on it.
		bodyDef.position.set(position);
		bodyDef.angle = angle;
		body = world.createBody(bodyDef);

		Shape shape;
		if (radius > 0) {
			shape = new CircleShape();
			// A circle still keeps width and height, which the bounds getters use.
			shape.setRadius(radius);
		} else {
			shape = new PolygonShape();
			((PolygonShape) shape).setAsBox(width / 2f, height / 2f);
		}
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = density;
		fixtureDef.friction = friction;
		fixtureDef.restitution = restitution;
		body.createFixture(fixtureDef);
		// The fixture keeps its own copy of the shape, so the shape is freed right after the
		// fixture is made.
		shape.dispose();
		body.setUserData(this);
	}

	/**
	 * Once disposed, the last position is kept and the destroyed body is not read again.
	 */
	public Vector2 getPosition() {
		if (alive)
			position.set(body.getPosition());
		return position;
	}

	public void setPosition(float x, float y) {
		// Keeps the current angle and moves the body at once, without passing through the space in
		// between.
		body.setTransform(x, y, body.getAngle());
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public Rectangle getRectangleBounds() {
		// The position is the centre, so the corner is half a size lower and to the left: a 2x1
		// box at (5, 5) gives (4, 4.5, 2, 1).
		return new Rectangle(getPosition().x - width / 2f, getPosition().y - height / 2f, width, height);
	}

	public Circle getCircleBounds() {
		// The radius is taken as half the width.
		return new Circle(getPosition(), width / 2f);
	}

	public boolean isAlive() {
		return alive;
	}

	public void dispose() {
		// The flag stops a second dispose from destroying the same body twice.
		if (alive) {
			world.destroyBody(body);
			alive = false;
		}
	}
}
