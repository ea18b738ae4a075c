/*
 * Runs one frame of the match on a Field. update first plays the kickoff whistle, checks the goal
 * limit, recomputes the level from the score and fires the spawn timers, then advances bonuses,
 * clouds, fog, bombs and balls before stepping the Box2D world once. Score, level and the
 * conceded-goal count live in the Field, and both this class and its contact listener change them;
 * Box2D calls the listener during that step. The per-kind loops iterate a copy of each array so
 * entries can be dropped from the live one. Game over is only a flag plus sound effects, which
 * isGameover exposes to the caller of update.
 */
package be.syderel.igoal.controller;

import be.syderel.igoal.common.Definition;
import be.syderel.igoal.common.Utils;
import be.syderel.igoal.entities.Bonus;
import be.syderel.igoal.entities.Cloud;
import be.syderel.igoal.entities.Field;
import be.syderel.igoal.entities.Fog;
import be.syderel.igoal.entities.box.Ball;
import be.syderel.igoal.entities.box.BaseBoxObject;
import be.syderel.igoal.entities.box.Bomb;
import be.syderel.igoal.entities.box.GoalPost;
import be.syderel.igoal.entities.box.Player;
import be.syderel.igoal.manager.PreferencesManager;
import be.syderel.igoal.manager.SoundManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.utils.Array;

public class FieldController
{

    private static final String TAG = "FieldController";
    /**
     * Cached from the field at construction, so a later setPlayer on the field is not seen here.
     */
    private Player player;
    private Field field;
    /**
     * Seconds since the last bonus spawn. updateBonus also uses it as the age of every bonus on
     * screen.
     */
    private float accumulatorBonus;
    /**
     * Seconds since the last cloud spawn. The ball, bomb and fog timers work the same way and
     * reset to zero when they fire.
     */
    private float accumulatorCloud;
    private float accumulatorBall;
    private float accumulatorBomb;
    private boolean gameover;
    /**
     * Seconds since construction, used only to delay the kickoff whistle by 0.8 s.
     */
    private float accumulatorNewGame = 0;
    private SoundManager soundManager = SoundManager.getInstance();

    private float accumulatorFog;
    /**
     * True until the kickoff whistle has played, so the whistle plays once.
     */
    private boolean newGame;


    public FieldController(Field field)
    {
        // Installed before any world step so every collision reaches beginContact, including one
        // with the ball Field creates at startup. Box2D keeps one listener per world, so this
        // replaces any earlier one.
        field.getWorld().setContactListener(new WorldContactListener());
        this.field = field;
        this.player = field.getPlayer();
        soundManager.playCrowdMusic();
        setGameover(false);
        newGame = true;

    }

    /**
     * Expects delta in seconds. The physics step at the end always advances 1/60 s with 6 velocity
     * and 2 position iterations, whatever delta is.
     */
    public void update(float delta)
    {
        accumulatorNewGame += delta;
        if (accumulatorNewGame > 0.8f && newGame)
        {
            soundManager.playWhistleNewSound();
            newGame = false;
        }
        // Three goals end the game, or four with the extra ball purchase. For example, with the
        // purchase and 3 goals, the first test fails on the purchase and the second on the count,
        // so play continues.
        if (field.getBallInGoal() >= 3 && !PreferencesManager.getInstance().isExtraBallPurchased())
        {
            setGameover(true);
            soundManager.playWhistleEndSound();
        }
        else if (field.getBallInGoal() >= 4 && PreferencesManager.getInstance().isExtraBallPurchased())
        {
            setGameover(true);
            soundManager.playWhistleEndSound();
        }
        // The level is updated before the timers, so the bomb and fog gating in updateAccumulators
        // uses this frame's level.
        updateLevel();
        updateAccumulators(delta);
        updateBonus(delta);
        updateClouds(delta);
        updateFog(delta);
        updateBomb();
        updateBall(delta);
        // Runs after all per-object updates. Contacts raised by this step go to
        // WorldContactListener, and the resulting positions are checked on the next call.
        field.getWorld().step(1f / 60f, 6, 2);
    }


    private void updateLevel()
    {
        int levelTmp = field.getLevel();
        // Integer division gives one level per 50 points: a score of 0 to 49 is level 1, and 120
        // is level 3.
        field.setLevel(field.getScore() / 50 + 1);
        // Compared with the level read before the write, so the sound plays once per change.
        if (levelTmp != field.getLevel())
        {
            soundManager.playLevelUpSound();
        }
    }

    private void updateAccumulators(float delta)
    {

        accumulatorBall += delta;
        // The threshold is a fresh random draw on every call, so the spawn fires on the first
        // frame whose draw is below the accumulated time.
        if (accumulatorBall > field.getBallSpawnSpeed())
        {
            field.createBall();
            accumulatorBall = 0;
        }
        accumulatorBomb += delta;
        // Bombs start only at level 2. Below that this timer keeps growing, so a bomb can appear
        // on the first frame of level 2.
        if (accumulatorBomb > field.getBombSpawnSpeed() && field.getLevel() >= 2)
        {
            field.createBomb();
            soundManager.playBombBurningMusic();
            accumulatorBomb = 0;
        }

        accumulatorCloud += delta;
        if (accumulatorCloud > field.getCloudSpawnSpeed())
        {
            field.createCloud();
            accumulatorCloud = 0;
        }

        accumulatorBonus += delta;
        if (accumulatorBonus > field.getBonusSpawnSpeed())
        {
            field.createBonus();
            soundManager.playBonusSpawnSound();
            accumulatorBonus = 0;
        }

        // The fog timer advances only on levels that are multiples of 3 (3, 6, 9...) and holds its
        // value on other levels.
        if (field.getLevel() % 3 == 0)
        {
            accumulatorFog += delta;
            if (accumulatorFog > field.getFogSpawnSpeed())
            {
                field.createFog();
                accumulatorFog = 0;
            }
        }

    }

    private void updateBonus(float delta)
    {

        // Iterates a copy so removeValue on the live array does not disturb the loop. Passing true
        // removes by identity, so only this exact object goes.
        for (Bonus bonus : new Array<>(field.getBonusArray()))
        {
            // Age comes from the shared spawn timer, so every bonus disappears 3 s after the
            // latest spawn. The 6 to 8 s spawn interval means a bonus is gone before the next one
            // appears.
            if (accumulatorBonus > Bonus.DURATION)
            {
                field.getBonusArray().removeValue(bonus, true);
            }

            else if (player.getRectangleBounds().overlaps(bonus.getBounds()) && accumulatorBonus > 0.5f)
            {
                // A pickup counts only after 0.5 s have passed since the spawn. It adds 10 points
                // and removes the bonus.
                soundManager.playBonusHitSound();
                field.setScore(field.getScore() + 10);
                field.getBonusArray().removeValue(bonus, true);
            }

            bonus.incAnimationStateTime(delta);
        }

    }


    private void updateClouds(float delta)
    {
        for (Cloud cloud : new Array<>(field.getCloudArray()))
        {
            // Moves right by speed box units per second. Clouds only travel right, so only the
            // right edge is tested.
            cloud.getPosition().add(cloud.getSpeed() * delta, 0);
            if (cloud.getPosition().x > Utils.convertToBox(Definition.SCREEN_WIDTH) + 5)
            {
                field.getCloudArray().removeValue(cloud, true);
            }
        }

    }

    private void updateFog(float delta)
    {
        for (Fog fog : new Array<>(field.getFogArray()))
        {
            fog.getPosition().add(fog.getSpeed() * delta, 0);
            // Removal is gated on a fog level, so fog that passes the right edge on other levels
            // stays in the array.
            if (field.getLevel() % 3 == 0 && fog.getPosition().x > Utils.convertToBox(Definition.SCREEN_WIDTH) + 5)
            {
                field.getFogArray().removeValue(fog, true);

            }
        }

    }

    private void updateBomb()
    {
        for (Bomb bomb : new Array<>(field.getBombsArray()))
        {
            // The off-screen test comes first, so a bomb leaving the area never reaches the hit
            // test.
            if (isObjectOutofScreen(bomb))
            {
                bomb.dispose();
                field.getBombsArray().removeValue(bomb, true);
                // Stops the burning loop that started when the bomb spawned.
                soundManager.stopBombBurningMusic();
            }
            else if (Intersector.overlaps(player.getCircleBounds(), bomb.getCircleBounds()) && !PreferencesManager.getInstance().isBombShieldPurchased())
            {
                // Reached on circle overlap only when the bomb shield is not purchased. It ends
                // the game at once, whatever the goal count.
                Gdx.app.log(TAG, "player hit bomb !");
                soundManager.playBombExplodeSound();
                bomb.dispose();
                setGameover(true);
                soundManager.playWhistleEndSound();
            }

        }

    }


    private void updateBall(float delta)
    {
        for (Ball ball : new Array<>(field.getBallsArray()))
        {

            // The goal test comes before the off-screen test. A ball between the posts reaches y <
            // 0 before y < -5, so it counts as a goal rather than being dropped.
            if (isBallInGoal(ball))
            {
                soundManager.playGoalSound();
                // Feeds the game-over limit checked at the start of update.
                field.setBallInGoal(field.getBallInGoal() + 1);
                ball.dispose();
                field.getBallsArray().removeValue(ball, true);
            }
            else if (isObjectOutofScreen(ball))
            {
                ball.dispose();
                field.getBallsArray().removeValue(ball, true);
            }
            else
            {
                ball.incAnimationStateTime(delta);
            }

        }
    }


    /**
     * Allows five box units of margin on every side. For example, x = -4.9 is still on screen,
     * while x = -5.1 is not.
     */
    private boolean isObjectOutofScreen(BaseBoxObject object)
    {
        return object.getPosition().y < -5 || object.getPosition().y > Utils.convertToBox(Definition.SCREEN_HEIGHT) + 5 || object.getPosition().x < -5 || object.getPosition().x > Utils.convertToBox(Definition.SCREEN_WIDTH) + 5;
    }


    /**
     * A goal is a ball below y = 0 whose x lies between the two goal posts' x positions, the same
     * bounds Field uses to aim shots.
     */
    private boolean isBallInGoal(Ball ball)
    {
        return ball.getPosition().y < 0 && ball.getPosition().x >= Utils.convertToBox(Definition.GOAL_POSITION_FROM_LEFT) && ball.getPosition().x <= Utils.convertToBox(Definition.SCREEN_WIDTH - Definition.GOAL_POSITION_FROM_LEFT);
    }

    public boolean isGameover()
    {
        return gameover;
    }

    public void setGameover(boolean gameover)
    {
        // Only a true value stops the crowd music; setting false does not restart it.
        if (gameover)
            soundManager.stopCrowdMusic();
        this.gameover = gameover;
    }

    public void dispose()
    {
        // Releases sounds only. The Field and its world are disposed separately.
        soundManager.dispose();
    }

    /**
     * Box2D invokes this from inside world.step in update.
     */
    private class WorldContactListener implements ContactListener
    {

        @Override
        public void beginContact(Contact contact)
        {
            // Box2D gives the two fixtures in either order, so the ball is taken from whichever side
            // holds it.
            Body ballBody = contact.getFixtureA().getBody().getUserData() instanceof Ball ? contact.getFixtureA().getBody() : contact.getFixtureB().getBody();
            // If neither body holds a Ball, ballBody is just fixture B's body, and every check
            // below fails.
            Body otherBody = ballBody == contact.getFixtureA().getBody() ? contact.getFixtureB().getBody() : contact.getFixtureA().getBody();
            //BALL- PLAYER
            if (ballBody.getUserData() instanceof Ball && otherBody.getUserData() instanceof Player)
            {
                Ball ball = (Ball) ballBody.getUserData();
                // Multiplies the ball's current velocity by 5 and marks it TO_OUT. Each such
                // contact earns 1 point and counts as an arrested ball.
                ballBody.setLinearVelocity(ballBody.getLinearVelocity().scl(5f));
                ball.setState(Ball.State.TO_OUT);
                // The ball's speed value picks the sound: below 150 plays the first shot sound,
                // otherwise the second.
                if (ball.getSpeed() < 150)
                    soundManager.playShotSound();
                else
                    soundManager.playShotSound2();

				field.setScore(field.getScore() + 1);
                field.setBallArrested(field.getBallArrested() + 1);
            }
            //ball with ball, goal post or bomb
            else if (ballBody.getUserData() instanceof Ball && (otherBody.getUserData() instanceof Ball || otherBody.getUserData() instanceof GoalPost || otherBody.getUserData() instanceof Bomb))
            {
                // A ball-ball contact also adds one point in the separate check below.
                soundManager.playCollideSound();
            }


            //score 1 when two balls collide
            if (ballBody.getUserData() instanceof Ball && otherBody.getUserData() instanceof Ball)
                field.setScore(field.getScore() + 1);

        }

        /**
         * Only beginContact acts. The other callbacks are required by ContactListener and do
         * nothing.
         */
        @Override
        public void endContact(Contact contact)
        {

        }

        @Override
        public void preSolve(Contact contact, Manifold oldManifold)
        {

        }

        @Override
        public void postSolve(Contact contact, ContactImpulse impulse)
        {

        }
    }
}
