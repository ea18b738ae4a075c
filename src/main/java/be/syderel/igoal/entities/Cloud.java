package be.syderel.igoal.entities;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * A cloud drifting to the right at its own speed, in box units per second; its type (1 to 3)
 * picks the texture.
 */
public class Cloud
{
    private Vector2 position;
    private float speed;
    private int type;

    public Cloud(float x, float y, int type)
    {
        // Each cloud draws its speed once, between 0.3 and 0.8 box units per second, so clouds
        // pass one another.
        this(x, y, type, MathUtils.random(0.3f, 0.8f));
    }

    /**
     * Protected so that a subclass can draw its speed from its own range.
     */
    protected Cloud(float x, float y, int type, float speed)
    {
        this.position = new Vector2(x, y);
        this.speed = speed;
        this.type = type;
    }

    public Vector2 getPosition()
    {
        return position;
    }

    public float getSpeed()
    {
        return speed;
    }

    public int getType()
    {
        return type;
    }
}
