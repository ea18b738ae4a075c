/*
 * Holds a bonus item's bounds through BaseObject, plus an animation clock that FieldController
 * advances each frame.
 */
package be.syderel.igoal.entities;

public class Bonus extends BaseObject
{
    /**
     * In seconds. FieldController compares it with the time since the latest bonus spawn, not with
     * each bonus's own age.
     */
    public static final float DURATION = 3f;
    private float animationStateTime;
    private boolean out;

    public Bonus(float x, float y, float width, float height)
    {
        super(x, y, width, height);
        setOut(false);
    }

    public float getAnimationStateTime()
    {
        return animationStateTime;
    }

    public void setAnimationStateTime(float animationStateTime)
    {
        this.animationStateTime = animationStateTime;
    }

    public void incAnimationStateTime(float delta)
    {
        this.animationStateTime += delta;
    }

    public boolean isOut()
    {
        return out;
    }

    public void setOut(boolean out)
    {
        this.out = out;
    }
}
