package be.syderel.igoal.entities;

import com.badlogic.gdx.math.MathUtils;

/**
 * A fog bank: it drifts to the right like a cloud, only faster.
 */
public class Fog extends Cloud
{
    public Fog(float x, float y, int type)
    {
        // 1 to 2 box units per second, always above a cloud's 0.8.
        super(x, y, type, MathUtils.random(1f, 2f));
    }
}
