/*
 * Owns the match state: a zero-gravity Box2D world with a kinematic player, dynamic balls,
 * kinematic bombs and two static goal posts, plus plain lists of clouds, fog and bonuses and the
 * score, level, goal and arrested-ball counters. The constructor builds the world and the first
 * player, ball, goal posts and cloud. After that, FieldController calls the create methods when
 * its timers fire and reads the spawn-interval getters each frame. Sizes and positions are written
 * in screen units and converted with Utils.convertToBox. Balls and bombs spawn above the top edge,
 * aimed at a random point between the posts. dispose destroys every body and then the world.
 */
package be.syderel.igoal.entities;

import be.syderel.igoal.common.Definition;
import be.syderel.igoal.common.Utils;
import be.syderel.igoal.entities.box.Ball;
import be.syderel.igoal.entities.box.Bomb;
import be.syderel.igoal.entities.box.GoalPost;
import be.syderel.igoal.entities.box.Player;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Iterator;

public class Field {

    private final String TAG = "Field";
    private Player player;
    private Array<Ball> ballsArray;
    private Array<Bomb> bombsArray;
    private GoalPost rightGoalPost;
    private GoalPost leftGoalPost;
    /**
     * Milliseconds from TimeUtils.millis() at the latest createBall, held as a float.
     */
    private float lastShotTime;
    private Bonus bonus;
    private int score;
    /**
     * Goals conceded. FieldController ends the game at 3, or at 4 with the extra ball purchase.
     */
    private int ballInGoal;
    private World world;
	private Array<Cloud> cloudArray;
	private Array<Bonus> bonusArray;
	private Array<Fog> fogArray;
	private int level;
	/**
	 * FieldController increments this for each ball-player contact.
	 */
	private int ballArrested;

	/**
	 * Each call draws a new value, so the spawn threshold changes on every frame that reads it.
	 */
	public float getCloudSpawnSpeed()
	{
		return MathUtils.random(7f, 10f);
	}

	public float getFogSpawnSpeed()
	{
		return MathUtils.random(0.4f, 1f);
	}

	public float getBonusSpawnSpeed()
	{
		return MathUtils.random(6f,8f);
	}

	/**
	 * Shortens by 0.05 s per level; at level 10 the range is 4.5 to 9.5 s.
	 */
	public float getBombSpawnSpeed()
	{
		return MathUtils.random(5f,10f)-getLevel()*0.05f;
	}

	/**
	 * Shortens by 0.03 s per level. At level 40 the range is -0.2 to 6.8 s, and a negative draw
	 * fires a spawn on that frame.
	 */
	public float getBallSpawnSpeed()
	{
		return MathUtils.random(1f,8f)-getLevel()*0.03f;
	}

	public Field() {
        createWorld();
    }

    private void createWorld() {
        // Zero gravity means no force pulls bodies down the screen; true lets resting bodies
        // sleep.
        world = new World(new Vector2(0f, 0f), true);
		// The arrays must exist before createBall below adds to ballsArray.
		cloudArray = new Array<>();
		bonusArray = new Array<>();
		bombsArray = new Array<>();
        ballsArray = new Array<>();
		fogArray = new Array<>();
        createPlayer();
        // Runs before setLevel(1), so the level is still 0 and the first ball's speed is drawn
        // from 75 to 100.
        createBall();
        createGoal();
		createCloud();
		setLevel(1);
		setScore(0);
        setBallInGoal(0);
		setBallArrested(0);
    }


    //Creators
    public void createPlayer() {
        player = new Player(world, Utils.convertToBox(Definition.PLAYER_SIZE), Utils.convertToBox(Definition.PLAYER_SIZE), Utils.convertToBox(Definition.PLAYER_SIZE) / 2f, BodyDef.BodyType.KinematicBody, 1f, 0, 1f, new Vector2(Utils.convertToBox(320), Utils.convertToBox(378)), 0);
    }

    public void createBomb() {

        // An inclusive integer range that grows by 10 per level; at level 2 it is 75 to 120.
        float speed = MathUtils.random(75, 100 + getLevel()*10);
        bombsArray.add(new Bomb(world, Utils.convertToBox(Definition.BOMB_SIZE), Utils.convertToBox(Definition.BOMB_SIZE), Utils.convertToBox(Definition.BOMB_SIZE) / 2f,
                BodyDef.BodyType.KinematicBody, 1f, 0, 1f, generateBallBombPosition(), 0, generateGoalPosition(), speed));

    }

    public void createBall() {
        // Records the spawn time returned by getLastShotTime.
        lastShotTime = TimeUtils.millis();
        // Grows by 30 per level; at level 3 the speed is 75 to 190. The body is dynamic, so the
        // contact listener can rescale its velocity.
        float speed = MathUtils.random(75, 100 + getLevel()*30);
        ballsArray.add(new Ball(world, Utils.convertToBox(Definition.BALL_SIZE), Utils.convertToBox(Definition.BALL_SIZE), Utils.convertToBox(Definition.BALL_SIZE) / 2f,
                BodyDef.BodyType.DynamicBody, 1f, 0, 1f, generateBallBombPosition(), 0, generateGoalPosition(), speed));

    }



    private void createGoal() {
        // The posts sit at GOAL_POSITION_FROM_LEFT and at its mirror from the right edge.
        // generateGoalPosition and FieldController's goal test use the same x bounds.
        leftGoalPost = new GoalPost(world, Utils.convertToBox(Definition.GOAL_POST_WIDTH), Utils.convertToBox(Definition.GOAL_POST_HEIGHT), 0,
                BodyDef.BodyType.StaticBody, 1f, 0, 1f, new Vector2(Utils.convertToBox(Definition.GOAL_POSITION_FROM_LEFT), Utils.convertToBox(Definition.GOAL_POSITION_FROM_BOT)), 0);

        rightGoalPost = new GoalPost(world, Utils.convertToBox(Definition.GOAL_POST_WIDTH), Utils.convertToBox(Definition.GOAL_POST_HEIGHT), 0,
                BodyDef.BodyType.StaticBody, 1f, 0, 1f, new Vector2(Utils.convertToBox(Definition.SCREEN_WIDTH - Definition.GOAL_POSITION_FROM_LEFT), Utils.convertToBox(Definition.GOAL_POSITION_FROM_BOT)), 0);
    }

	public void createCloud()
	{
		// Starts one cloud width left of the screen so it enters out of view, at a random height,
		// with an integer speed of 1, 2 or 3.
		cloudArray.add(new Cloud(-Utils.convertToBox(Definition.CLOUD_1_WIDTH), MathUtils.random(0,Utils.convertToBox(Definition.SCREEN_HEIGHT)), MathUtils.random(1,3)));
	}

	public void createFog()
	{
		// Fog follows the cloud scheme, using its own width.
		fogArray.add(new Fog(-Utils.convertToBox(Definition.FOG_1_WIDTH), MathUtils.random(0,Utils.convertToBox(Definition.SCREEN_HEIGHT)), MathUtils.random(1,3)));
	}

	public void createBonus()
	{
		// Placed at least 100 screen units in from either side and between heights 568 and 1018,
		// then converted to box units.
		bonusArray.add(new Bonus(MathUtils.random(Utils.convertToBox(100),Utils.convertToBox(Definition.SCREEN_WIDTH-100)),MathUtils.random(Utils.convertToBox(568),Utils.convertToBox(1018)), Utils.convertToBox(Definition.BONUS_WIDTH), Utils.convertToBox(Definition.BONUS_HEIGHT)));
	}
	//Generators
    private Vector2 generateGoalPosition() {
        // A target point on y = 0 between the two posts, where FieldController counts a goal.
        return new Vector2(MathUtils.random(Utils.convertToBox(Definition.GOAL_POSITION_FROM_LEFT), Utils.convertToBox(Definition.SCREEN_WIDTH) - Utils.convertToBox(Definition.GOAL_POSITION_FROM_LEFT)), 0);
    }

    private Vector2 generateBallBombPosition() {
        // x reaches up to 3 box units past either side; y is 80 screen units above the top.
        return new Vector2(MathUtils.random(-3, Utils.convertToBox(Definition.SCREEN_WIDTH) + 3), Utils.convertToBox(Definition.SCREEN_HEIGHT) + Utils.convertToBox(80));
    }




    //GETTERS AND SETTERS
	public Array<Cloud> getCloudArray()
	{
		return cloudArray;
	}

	public void setCloudArray(Array<Cloud> cloudArray)
	{
		this.cloudArray = cloudArray;
	}

	public Player getPlayer() {
        return player;
    }

    public World getWorld() {
        return world;
    }

    public float getLastShotTime() {
        return lastShotTime;
    }

    public Bonus getBonus() {
        return bonus;
    }

    public void setBonus(Bonus bonus) {
        this.bonus = bonus;
    }

    public int getScore() {
        return score;
    }

	public Array<Bonus> getBonusArray()
	{
		return bonusArray;
	}

	public void setBonusArray(Array<Bonus> bonusArray)
	{
		this.bonusArray = bonusArray;
	}

	public void setScore(int score) {
        this.score = score;
    }

    public int getBallInGoal() {
        return ballInGoal;
    }

    public void setBallInGoal(int ballInGoal) {
        this.ballInGoal = ballInGoal;
    }

	public Array<Fog> getFogArray()
	{
		return fogArray;
	}

	public void setFogArray(Array<Fog> fogArray)
	{
		this.fogArray = fogArray;
	}

	public int getLevel()
	{
		return level;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}

	public int getBallArrested()
	{
		return ballArrested;
	}

	public void setBallArrested(int ballArrested)
	{
		this.ballArrested = ballArrested;
	}

	public Array<Ball> getBallsArray() {
        return ballsArray;
    }

    public Array<Bomb> getBombsArray() {
        return bombsArray;
    }

    public GoalPost getRightGoalPost() {
        return rightGoalPost;
    }

    public GoalPost getLeftGoalPost() {
        return leftGoalPost;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setBallsArray(Array<Ball> ballsArray) {
        this.ballsArray = ballsArray;
    }

    public void setBombsArray(Array<Bomb> bombsArray) {
        this.bombsArray = bombsArray;
    }

    public void setLastShotTime(float lastShotTime) {
        this.lastShotTime = lastShotTime;
    }

    public void setRightGoalPost(GoalPost rightGoalPost) {
        this.rightGoalPost = rightGoalPost;
    }

    public void setLeftGoalPost(GoalPost leftGoalPost) {
        this.leftGoalPost = leftGoalPost;
    }

    public void dispose() {
        // Destroys every body in the world, including the player and goal posts, then the world
        // itself.
        Array<Body> bodyArray = new Array<>();
        // Fills a separate array with the bodies so they are destroyed from that copy.
        world.getBodies(bodyArray);
        Iterator<Body> bodies = bodyArray.iterator();
        while (bodies.hasNext()) {
            Body body = bodies.next();
            if (body != null)
                world.destroyBody(body);
        }
        world.dispose();
    }

}
