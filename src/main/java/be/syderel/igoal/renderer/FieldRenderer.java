/*
 * Draws the state of a Field each frame, either as textured sprites or, when Definition.DEBUG is
 * set, as outline rectangles plus the Box2D debug view. render picks the mode and opens the
 * matching batch, and renderField walks the field's entities in a fixed back-to-front order. Each
 * per-entity method takes the same debug flag and draws only in the mode it supports. Entity
 * positions and sizes are in box units and go through Utils.convertToWorld before drawing, while
 * full-screen layers use the screen size directly. The constructor loads every animation and the
 * particle effect once, and dispose releases the renderers and the effect.
 */
package be.syderel.igoal.renderer;

import be.syderel.igoal.common.Definition;
import be.syderel.igoal.common.Utils;
import be.syderel.igoal.entities.Bonus;
import be.syderel.igoal.entities.Cloud;
import be.syderel.igoal.entities.Field;
import be.syderel.igoal.entities.Fog;
import be.syderel.igoal.entities.box.Ball;
import be.syderel.igoal.entities.box.Bomb;
import be.syderel.igoal.entities.box.GoalPost;
import be.syderel.igoal.entities.box.Player;
import be.syderel.igoal.manager.AssetsLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;

public class FieldRenderer {

	/**
	 * Source of every entity drawn; it is read on each frame and never changed here.
	 */
	private Field field;
	/**
	 * Its combined matrix is given to the sprite batch once at construction and to the shape
	 * renderer on each debug frame.
	 */
	private OrthographicCamera camera;

	private Box2DDebugRenderer debugRenderer;
	private ShapeRenderer shapeRenderer;
	private SpriteBatch spriteBatch;
	private AssetsLoader assetsLoader;
	/**
	 * The three looping ball animations, chosen in ballRender by the ball's speed; all three use
	 * 0.008 s per frame.
	 */
	private Animation<TextureRegion> animationLow;
	private Animation<TextureRegion> animationMid;
	private Animation<TextureRegion> animationHigh;

	

	/**
	 * Bonus animations played once, not looped: one while the bonus is in play (0.05 s per frame),
	 * one after it is out (0.2 s per frame).
	 */
	private Animation<TextureRegion> animationBonusIn;
	private Animation<TextureRegion> animationBonusOut;
	
	/**
	 * One particle effect is shared by every live bomb; bombRender moves it to each bomb before
	 * drawing it.
	 */
	private ParticleEffect particules;


	public FieldRenderer(Field field, OrthographicCamera camera) {
		this.field = field;
		this.camera = camera;

		// Debugging
		debugRenderer = new Box2DDebugRenderer();
		shapeRenderer = new ShapeRenderer();

		// Textures
		spriteBatch = new SpriteBatch();
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.enableBlending();
		assetsLoader = AssetsLoader.getInstance();

		// Animations
		animationLow = new Animation<>(0.008f, assetsLoader.getTextureAtlas(Definition.BALL_1_ATLAS).getRegions());
		animationMid = new Animation<>(0.008f, assetsLoader.getTextureAtlas(Definition.BALL_2_ATLAS).getRegions());
		animationHigh = new Animation<>(0.008f, assetsLoader.getTextureAtlas(Definition.BALL_3_ATLAS).getRegions());
		animationBonusIn = new Animation<>(0.05f, assetsLoader.getTextureAtlas(Definition.BONUS_IN_ATLAS).getRegions());
		animationBonusOut = new Animation<>(0.2f, assetsLoader.getTextureAtlas(Definition.BONUS_OUT_ATLAS).getRegions());
		
		// Particules
		particules = new ParticleEffect();
		particules.load(Gdx.files.internal("bomb/burning_particules"), Gdx.files.internal("menu"));
		// Widens the first emitter's horizontal scale range to a high of 100 before the effect
		// starts.
		particules.getEmitters().first().getXScale().setHigh(100);
		particules.start();

	}

	/**
	 * Debug and normal drawing never mix in one frame: the shape renderer is used only when DEBUG
	 * is set, the sprite batch only when it is not.
	 */
	public void render() {

		if (Definition.DEBUG) {
			shapeRenderer.setProjectionMatrix(camera.combined);
			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			// Only the player and bonus methods draw shapes in debug mode; the other entity
			// methods return without drawing.
			renderField(true);
			shapeRenderer.end();
			// The world is in box units, so the camera is scaled up to world pixels for it.
			debugRenderer.render(field.getWorld(), camera.combined.cpy().scl(Definition.BOX_TO_WORLD));
		} else {
			spriteBatch.begin();
			renderField(false);
			spriteBatch.end();
		}
	}

	/**
	 * Draw order is the layering: grass at the bottom, then bonuses, balls, bombs, player, goal
	 * posts, clouds, fog, and the fog overlay on top, since each later draw covers the earlier
	 * ones. The screen is cleared first in both modes.
	 */
	private void renderField(boolean debug) {
		clearScreen();
		grassRender(debug);
		for (Bonus bonus : field.getBonusArray())
			this.bonusRender(bonus, debug);
		for (Ball ball : field.getBallsArray())
			this.ballRender(ball, debug);
		for (Bomb bomb : field.getBombsArray())
			this.bombRender(bomb, debug);
		this.playerRender(field.getPlayer(), debug);
		this.goalPostRender(field.getLeftGoalPost(), debug);
		this.goalPostRender(field.getRightGoalPost(), debug);
		for (Cloud cloud : field.getCloudArray())
			this.cloudRender(cloud, debug);
		for (Fog fog : field.getFogArray())
			this.fogRender(fog, debug);
		// The full-screen overlay is added only while at least one fog exists.
		if (field.getFogArray().size > 0)
			this.fogOverlayRender(debug);
	}

	/**
	 * In debug mode the player's bounding rectangle is outlined in green. Otherwise the shadow is
	 * drawn first so the player sprite covers it, shifted right by SHADOW_GAP and placed below the
	 * player's body; the sprite itself is centred on the body position.
	 */
	public void playerRender(Player player, boolean debug) {
		if (debug) {
			shapeRenderer.setColor(Color.GREEN);
			shapeRenderer.rect(Utils.convertToWorld(player.getRectangleBounds().x),
					Utils.convertToWorld(player.getRectangleBounds().y), Utils.convertToWorld(player
							.getRectangleBounds().width), Utils.convertToWorld(player.getRectangleBounds().height));
		} else {
			// Shadow
			spriteBatch.draw(assetsLoader.getTexture(Definition.PLAYER_SHADOW_TEXTURE), Utils.convertToWorld(player
					.getPosition().x
					- player.getWidth() / 2f + Definition.SHADOW_GAP), Utils.convertToWorld(player.getPosition().y - player.getHeight()
					- Utils.convertToBox(Definition.PLAYER_SHADOW_HEIGHT) / 2f - Definition.SHADOW_GAP), Definition.PLAYER_SHADOW_WIDTH, Definition.PLAYER_SHADOW_HEIGHT);
			spriteBatch.draw(assetsLoader.getTexture(Definition.PLAYER_TEXTURE),
					Utils.convertToWorld(player.getPosition().x) - Utils.convertToWorld(player.getWidth() / 2f),
					Utils.convertToWorld(player.getPosition().y) - Utils.convertToWorld(player.getHeight() / 2f),
					Utils.convertToWorld(player.getWidth()), Utils.convertToWorld(player.getHeight()));
		}
	}

	/**
	 * The same full-screen goal texture is drawn for whichever post is passed, with no use of the
	 * post's position.
	 */
	public void goalPostRender(GoalPost goalPost, boolean debug) {
		if (!debug) {
			spriteBatch.draw(assetsLoader.getTexture(Definition.GOAL_TEXTURE), 0, 0, Definition.SCREEN_WIDTH, Definition.SCREEN_HEIGHT);
		}
	}

	private void grassRender(boolean debug) {
		if (!debug) {
			spriteBatch.draw(assetsLoader.getTexture(Definition.GRASS_TEXTURE), 0, 0, Definition.SCREEN_WIDTH, Definition.SCREEN_HEIGHT);
		}
	}

	/**
	 * Clouds of type 1 to 3 each have their own texture and fixed pixel size; any other type draws
	 * nothing. The position is used as the sprite's lower-left corner, not its centre.
	 */
	public void cloudRender(Cloud cloud, boolean debug) {
		if (!debug) {
			switch (cloud.getType()) {
			case 1:
				spriteBatch.draw(assetsLoader.getTexture(Definition.CLOUD_1_TEXTURE), Utils.convertToWorld(cloud.getPosition().x),
						Utils.convertToWorld(cloud.getPosition().y), Definition.CLOUD_1_WIDTH, Definition.CLOUD_1_HEIGHT);
				break;
			case 2:
				spriteBatch.draw(assetsLoader.getTexture(Definition.CLOUD_2_TEXTURE), Utils.convertToWorld(cloud.getPosition().x),
						Utils.convertToWorld(cloud.getPosition().y), Definition.CLOUD_2_WIDTH, Definition.CLOUD_2_HEIGHT);
				break;
			case 3:
				spriteBatch.draw(assetsLoader.getTexture(Definition.CLOUD_3_TEXTURE), Utils.convertToWorld(cloud.getPosition().x),
						Utils.convertToWorld(cloud.getPosition().y), Definition.CLOUD_3_WIDTH, Definition.CLOUD_3_HEIGHT);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Fog follows the same rule as clouds: types 1 to 3 have a texture and fixed size, other types
	 * are skipped, and the position is the lower-left corner.
	 */
	public void fogRender(Fog fog, boolean debug) {
		if (!debug) {
			switch (fog.getType()) {
			case 1:
				spriteBatch.draw(assetsLoader.getTexture(Definition.FOG_1_TEXTURE), Utils.convertToWorld(fog.getPosition().x),
						Utils.convertToWorld(fog.getPosition().y), Definition.FOG_1_WIDTH, Definition.FOG_1_HEIGHT);
				break;
			case 2:
				spriteBatch.draw(assetsLoader.getTexture(Definition.FOG_2_TEXTURE), Utils.convertToWorld(fog.getPosition().x),
						Utils.convertToWorld(fog.getPosition().y), Definition.FOG_2_WIDTH, Definition.FOG_2_HEIGHT);
				break;
			case 3:
				spriteBatch.draw(assetsLoader.getTexture(Definition.FOG_3_TEXTURE), Utils.convertToWorld(fog.getPosition().x),
						Utils.convertToWorld(fog.getPosition().y), Definition.FOG_3_WIDTH, Definition.FOG_3_HEIGHT);
				break;
			default:
				break;
			}
		}
	}

	public void fogOverlayRender(boolean debug) {
		if (!debug) {
			spriteBatch.draw(assetsLoader.getTexture(Definition.FOG_OVERLAY_TEXTURE), 0, 0, Definition.SCREEN_WIDTH, Definition.SCREEN_HEIGHT);
		}
	}

	// --------------------------------- Entities --------------------------------- //

	private void bonusRender(Bonus bonus, boolean debug) {
		// Debug mode outlines the bonus bounds in red.
		if (debug) {
			shapeRenderer.setColor(Color.RED);
			shapeRenderer.rect(Utils.convertToWorld(bonus.getBounds().x), Utils.convertToWorld(bonus.getBounds().y),
					Utils.convertToWorld(bonus.getBounds().width), Utils.convertToWorld(bonus.getBounds().height));
		} else {
			if (!bonus.isOut()) {
				// Non-looping key frame: once the state time passes the end of the animation, the
				// last frame stays on screen.
				spriteBatch.draw(animationBonusIn.getKeyFrame(bonus.getAnimationStateTime(), false),
						Utils.convertToWorld(bonus.getBounds().x),
						Utils.convertToWorld(bonus.getBounds().y), Definition.BONUS_WIDTH, Definition.BONUS_HEIGHT);	
			} else {
				spriteBatch.draw(animationBonusOut.getKeyFrame(bonus.getAnimationStateTime(), false),
						Utils.convertToWorld(bonus.getBounds().x),
						Utils.convertToWorld(bonus.getBounds().y), Definition.BONUS_WIDTH, Definition.BONUS_HEIGHT);
			}
			
		}
	}

	/**
	 * Draws nothing for a dead bomb or in debug mode. Order matters for layering: shadow, then the
	 * burning particles, then the bomb texture on top.
	 */
	public void bombRender(Bomb bomb, boolean debug) {
		if (!debug && bomb.isAlive()) {
			// shadow
			spriteBatch.draw(assetsLoader.getTexture(Definition.BOMB_SHADOW_TEXTURE), Utils.convertToWorld(bomb.getPosition().x
					- bomb.getWidth() / 2f + Definition.SHADOW_GAP), Utils.convertToWorld(bomb.getPosition().y - bomb.getHeight() / 2f
					- Definition.SHADOW_GAP), Utils.convertToWorld(bomb.getWidth()), Utils.convertToWorld(bomb.getHeight()));
			// Particules
			if (particules.isComplete())
				particules.reset();
			particules.setPosition(Utils.convertToWorld(bomb.getPosition().x),
					Utils.convertToWorld(bomb.getPosition().y));
			// Each call advances the shared effect by the frame delta, so it advances once per
			// live bomb drawn in a frame.
			particules.draw(spriteBatch, Gdx.graphics.getDeltaTime());
			// texture
			spriteBatch.draw(assetsLoader.getTexture(Definition.BOMB_TEXTURE),
					Utils.convertToWorld(bomb.getPosition().x - bomb.getWidth() / 2f),
					Utils.convertToWorld(bomb.getPosition().y - bomb.getHeight() / 2f),
					Utils.convertToWorld(bomb.getWidth()), Utils.convertToWorld(bomb.getHeight()));
		}
	}

	/**
	 * Draws nothing for a dead ball or in debug mode. The shadow is offset by SHADOW_GAP right and
	 * down in box units before conversion.
	 */
	public void ballRender(Ball ball, boolean debug) {
		if (!debug && ball.isAlive()) {
			// Shadow
			spriteBatch.draw(assetsLoader.getTexture(Definition.BALL_SHADOW_TEXTURE), Utils.convertToWorld(ball.getPosition().x
					- ball.getWidth() / 2f + Definition.SHADOW_GAP), Utils.convertToWorld(ball.getPosition().y - ball.getHeight() / 2f
					- Definition.SHADOW_GAP), Utils.convertToWorld(ball.getWidth()), Utils.convertToWorld(ball.getHeight()));
			// Ball
			if (ball.getSpeed() < 100) {
				spriteBatch.draw(animationLow.getKeyFrame(ball.getAnimationStateTime(), true),
						Utils.convertToWorld(ball.getPosition().x - ball.getWidth() / 2f),
						Utils.convertToWorld(ball.getPosition().y - ball.getHeight() / 2f),
						Utils.convertToWorld(ball.getWidth()), Utils.convertToWorld(ball.getHeight()));
			} else if (ball.getSpeed() < 200) {
				spriteBatch.draw(animationMid.getKeyFrame(ball.getAnimationStateTime(), true),
						Utils.convertToWorld(ball.getPosition().x - ball.getWidth() / 2f),
						Utils.convertToWorld(ball.getPosition().y - ball.getHeight() / 2f),
						Utils.convertToWorld(ball.getWidth()), Utils.convertToWorld(ball.getHeight()));
			} else {
				spriteBatch.draw(animationHigh.getKeyFrame(ball.getAnimationStateTime(), true),
						Utils.convertToWorld(ball.getPosition().x - ball.getWidth() / 2f),
						Utils.convertToWorld(ball.getPosition().y - ball.getHeight() / 2f),
						Utils.convertToWorld(ball.getWidth()), Utils.convertToWorld(ball.getHeight()));
			}

		}
	}

	private void clearScreen() {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}

	/**
	 * Releases the batch, both debug renderers and the particle effect; the textures and atlases
	 * from AssetsLoader are not released here.
	 */
	public void dispose() {
		spriteBatch.dispose();
		debugRenderer.dispose();
		shapeRenderer.dispose();
		particules.dispose();
	}

}
