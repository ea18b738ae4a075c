/*
 * Holds the game's shared settings as static constants: collision category and mask bits, the
 * scale between physics and screen units, base material values, store identifiers, prices and
 * texts, the reference screen size, and asset paths with float sizes for the menu, UI, field, fog,
 * clouds, lives, sounds, bombs, balls and bonuses. Every field except DEBUG is final, so the
 * values are fixed and shared by any class that reads them. Asset paths are relative names grouped
 * by folder prefix, and each size sits next to the texture it belongs to.
 */
package be.syderel.igoal.common;

public class Definition {

	/**
	 * Category bits are distinct powers of two (player 1 is bit 0, monster 2 is bit 1, scenery 4
	 * is bit 2), so they combine with OR and are tested with AND.
	 */
	public static final short CATEGORY_SCENERY = 0x004;
	/**
	 * As a short, -1 has all sixteen bits set, so this mask includes every category, including any
	 * added later.
	 */
	public static final short MASK_SCENERY = -1;

	public static final short CATEGORY_MONSTER = 0x0002;
	/**
	 * 5 is player|scenery (1|4) and leaves out the monster bit: CATEGORY_MONSTER & MASK_MONSTER is
	 * 2 & 5 = 0, while CATEGORY_PLAYER & MASK_MONSTER is 1 & 5 = 1.
	 */
	public static final short MASK_MONSTER = 0x005;

	public static final short CATEGORY_PLAYER = 0x0001;
	/**
	 * 6 is monster|scenery (2|4) and leaves out the player bit; a new category needs its own power
	 * of two and must be added to each mask that should include it.
	 */
	public static final short MASK_PLAYER = 0x006;

	public static final boolean ENABLE_COLLIDE = true;

	/**
	 * One box unit equals 100 world units.
	 */
	public static final float BOX_TO_WORLD = 100.0f;
	/**
	 * Derived so the two factors stay inverse: 1 / 100.0f gives 0.01f, so 250 world units become
	 * 2.5 box units and 2.5 box units become 250 world units again.
	 */
	public static final float WORLD_TO_BOX = 1 / BOX_TO_WORLD;

	public static final float BOX_WORLD_GAP = 5.0f;

	/**
	 * Base material values: density 1, no friction, and restitution 1, which in the usual physics
	 * sense is a fully elastic bounce.
	 */
	public static final float BASE_DENSITY = 1.0f;
	public static final float BASE_FRICTION = 0.0f;
	public static final float BASE_RESTITUTION = 1.0f;

	/**
	 * Identifiers of the two store products.
	 */
	public static final String SKU_BOMB = "bomb_shield";
	public static final String SKU_BALL = "extra_ball";

	/**
	 * Prices are floats, so 3.59f holds the nearest binary value rather than exactly 3.59; round
	 * when formatting, and avoid equality tests or sums that must be exact.
	 */
	public static final float STORE_BOMB_PRICE = 3.59f;
	public static final float STORE_BALL_PRICE = 1.79f;

    /**
     * The text is wrapped by hand with explicit \n breaks of roughly 30 characters per line, as
     * are the help texts below; changing the wording means moving the breaks too.
     */
    public static final String STORE_BALL = "With this optionm you will \nalways play the game with 4 \nballs instead of 3.";
	public static final String STORE_SHIELD = "With this optionm you will not \nloose the game when you hit a \nbomb.";

	/**
	 * The only non-final field here, so it can be switched at runtime and every reader sees the
	 * current value.
	 */
	public static boolean DEBUG = false;

	/**
	 * Reference portrait size of 640 by 1136; FOG_OVERLAY_WIDTH and FOG_OVERLAY_HEIGHT equal these
	 * values exactly.
	 */
	public static final int SCREEN_WIDTH = 640;
	public static final int SCREEN_HEIGHT = 1136;

	/**
	 * Font files carry no folder prefix, unlike the textures that follow.
	 */
	public static final String FONT = "sniglet.fnt";
	public static final String FONT_DROID_SANS = "droidsans.fnt";
	public static final String FONT_DROID_SANS_BOLD = "droidsans_bold.fnt";

	/** Menu */
	public static final String MENU_IGOAL_TEXTURE = "menu/igoal.png";
	/**
	 * Four buttons come as pairs: a small icon under menu/ and a larger image under menu/new/
	 * (play, store, top, ticket).
	 */
	public static final String MENU_PLAY_ICON_TEXTURE = "menu/play_icon.png";
	public static final String MENU_PLAY_TEXTURE = "menu/new/play.png";
	public static final String MENU_STORE_ICON_TEXTURE = "menu/store_icon.png";
	public static final String MENU_STORE_TEXTURE = "menu/new/store.png";
	public static final String MENU_TOP_ICON_TEXTURE = "menu/top_icon.png";
	public static final String MENU_TICKET_TEXTURE = "menu/new/ticket.png";
	public static final String MENU_TOP_TEXTURE = "menu/new/top.png";
	public static final String MENU_TICKET_ICON_TEXTURE = "menu/ticket_icon.png";
	public static final String MENU_POINTS_ICON_TEXTURE = "menu/points_icon.png";
	public static final String MENU_BACKGROUND_TEXTURE = "menu/background.png";

    /**
     * Each popup kind, general, store, help and top five, has its own background image.
     */
    public static final String MENU_POPUP_TEXTURE = "menu/popup.png";
    public static final String MENU_STORE_POPUP_TEXTURE = "menu/store_popup.png";
    public static final String MENU_QUESTION_POPUP_TEXTURE = "menu/question_popup.png";
    public static final String MENU_TOP5_POPUP_TEXTURE = "menu/top5.png";

	public static final String MENU_STORE_BALL_TEXTURE = "menu/store_ball.png";
	public static final String MENU_STORE_SHIELD_TEXTURE = "menu/store_shield.png";
	public static final String MENU_STORE_PRICE_TEXTURE = "menu/store_price.png";
	public static final String MENU_STORE_RESTORE_TEXTURE = "menu/store_restore.png";
    /**
     * Each of the player, bomb, bonus, fumigene and share images has a matching QUESTION_*_TEXT
     * further down; the icon has none.
     */
    public static final String MENU_QUESTION_ICON_TEXTURE = "menu/question_icon.png";
    public static final String MENU_QUESTION_PLAYER_TEXTURE = "menu/question_player.png";
    public static final String MENU_QUESTION_BOMB_TEXTURE = "menu/question_bomb.png";
    public static final String MENU_QUESTION_BONUS_TEXTURE = "menu/question_bonus.png";
    public static final String MENU_QUESTION_FUMIGENE_TEXTURE = "menu/question_fumigene.png";
    public static final String MENU_QUESTION_SHARE_TEXTURE = "menu/question_share.png";

	public static final String MENU_FACEBOOK_ICON_TEXTURE = "menu/facebook_icon.png";
	public static final String MENU_TWITTER_ICON_TEXTURE = "menu/twitter_icon.png";

	/**
	 * Buttons come in pairs where the _IN path is a second image of the same button; the UI and
	 * gameover buttons below follow the same suffix.
	 */
	public static final String MENU_CLOSE_TEXTURE = "menu/close.png";
	public static final String MENU_CLOSE_IN_TEXTURE = "menu/close_in.png";

	/** Game ui */
	public static final String UI_FACEBOOK_TEXTURE = "ui/facebook.png";
	public static final String UI_FACEBOOK_IN_TEXTURE = "ui/facebook_in.png";
	public static final String UI_TWITTER_TEXTURE = "ui/twitter.png";
	public static final String UI_TWITTER_IN_TEXTURE = "ui/twitter_in.png";
	public static final String UI_CONTINUE_TEXTURE = "ui/continue.png";
	public static final String UI_CONTINUE_IN_TEXTURE = "ui/continue_in.png";
	public static final String UI_QUIT_TEXTURE = "ui/quit.png";
	public static final String UI_QUIT_IN_TEXTURE = "ui/quit_in.png";
	public static final String UI_SAVE_QUIT_TEXTURE = "ui/save_quit.png";
	public static final String UI_SAVE_QUIT_IN_TEXTURE = "ui/save_quit_in.png";
	public static final String UI_PAUSE_POPUP = "ui/pause_popup.png";

	public static final String PAUSE_TEXTURE = "ui/pause.png";
	public static final String PAUSE_IN_TEXTURE = "ui/pause_in.png";

	public static final float PAUSE_HEIGHT = 74;

	/** Field */
	public static final String FIELD_CROWD_MUSIC = "field/crowd.mp3";

	/** Gameover */
	public static final String GAMEOVER_BACKGROUND_TEXTURE = "gameover/background.png";
	public static final String GAMEOVER_QUIT_TEXTURE = "gameover/quit.png";
	public static final String GAMEOVER_QUIT_IN_TEXTURE = "gameover/quit_in.png";

    /** Tutorial */
    public static final String QUESTION_PLAYER_TEXT = "You are the goal keeper and \n" +
            "you have to block and stop \n" +
            "the balls from going into the \n" +
            "goal. Place your finger on \n" +
            "the red and orange circle to \n" +
            "stop as many goals as \n" +
            "possible !";


    /**
     * Each help text joins literal pieces into one constant string; every piece but the last ends
     * in \n, so there is no trailing break.
     */
    public static final String QUESTION_BOMB_TEXT = "Watch out for the bombs. If \n" +
            "you hit one, you'll end up \n" +
            "starting over immediately !";

    public static final String QUESTION_BONUS_TEXT = "Quickly catch the cup with \n" +
            "you goal keeper to get 10 \n" +
            "easy points.";


    public static final String QUESTION_FUMIGENE_TEXT = "Watch out don't touch the \n" +
            "smoke bombs or the balls \n" +
            "will pick up speed !";


    public static final String QUESTION_SHARE_TEXT = "Share iGoal on Facebook \n" +
            "and Twitter and make \n" +
            "higher scores !";

	public static final float SHADOW_GAP = 0.17f;

	/**
	 * Equal to BALL_SIZE and BALL_SHADOW (all 80), so a change to one of them usually means
	 * checking the others.
	 */
	public static final float ATLAS_BALL_GRID = 80.0f;

	/** Goal */
	public static final String GOAL_TEXTURE = "field/goal.png";
	/**
	 * Goal post size and the goal's offsets from the left and bottom edges, all floats.
	 */
	public static final float GOAL_POST_WIDTH = 15.0f;
	public static final float GOAL_POST_HEIGHT = 10.0f;
	public static final float GOAL_POSITION_FROM_LEFT = 80.0f;
	public static final float GOAL_POSITION_FROM_BOT = 65.0f;

	/** Grass */
	public static final String GRASS_TEXTURE = "field/grass.png";

	/** Player */
	public static final String PLAYER_TEXTURE = "player/player.png";
	/**
	 * The player is 86 square, while its shadow is 248 by 246, almost three times as large on each
	 * side.
	 */
	public static final float PLAYER_SIZE = 86.0f;
	public static final float PLAYER_SHADOW_WIDTH = 248.0f;
	public static final float PLAYER_SHADOW_HEIGHT = 246.0f;
	public static final String PLAYER_SHADOW_TEXTURE = "player/player_shadow.png";

	public static final float FOG_OVERLAY_WIDTH = 640.0f;
	public static final float FOG_OVERLAY_HEIGHT = 1136.0f;
	public static final String FOG_OVERLAY_TEXTURE = "fog/overlay.png";

	/**
	 * The three fog layers differ slightly in size (490x358, 486x206, 484x204), so each texture
	 * keeps its own width and height.
	 */
	public static final float FOG_1_WIDTH = 490.0f;
	public static final float FOG_1_HEIGHT = 358.0f;
	public static final String FOG_1_TEXTURE = "fog/fog_1.png";

	public static final float FOG_2_WIDTH = 486.0f;
	public static final float FOG_2_HEIGHT = 206.0f;
	public static final String FOG_2_TEXTURE = "fog/fog_2.png";

	public static final float FOG_3_WIDTH = 484.0f;
	public static final float FOG_3_HEIGHT = 204.0f;
	public static final String FOG_3_TEXTURE = "fog/fog_3.png";

	/** Cloud */
	public static final float CLOUD_1_WIDTH = 245.0f;
	/**
	 * Clouds likewise each carry their own size next to their texture.
	 */
	public static final float CLOUD_1_HEIGHT = 117.0f;
	public static final String CLOUD_1_TEXTURE = "cloud/cloud_1.png";

	public static final float CLOUD_2_WIDTH = 116.0f;
	public static final float CLOUD_2_HEIGHT = 50.0f;
	public static final String CLOUD_2_TEXTURE = "cloud/cloud_2.png";

	public static final float CLOUD_3_WIDTH = 117.0f;
	public static final float CLOUD_3_HEIGHT = 78.0f;
	public static final String CLOUD_3_TEXTURE = "cloud/cloud_3.png";

	/** Life */
	public static final float LIFE_WIDTH = 124.0f;
	/**
	 * One size shared by every life image, including the box and the locked variant.
	 */
	public static final float LIFE_HEIGHT = 38.0f;

	public static final String LIFE_1_TEXTURE = "ui/life_1.png";
	public static final String LIFE_2_TEXTURE = "ui/life_2.png";
	public static final String LIFE_3_TEXTURE = "ui/life_3.png";
	public static final String LIFE_4_TEXTURE = "ui/life_4.png";
	/**
	 * Only the fourth life has a locked image, in line with STORE_BALL's offer of 4 balls instead
	 * of 3.
	 */
	public static final String LIFE_4_LOCKED_TEXTURE = "ui/life_4_locked.png";
	public static final String LIFE_BOX_TEXTURE = "ui/life_box.png";

	/** Sound */
	public static final String WHISTLE_NEW_SOUND = "whistle_new.mp3";
	/**
	 * Whistle and level-up sounds sit at the top level; ball, bomb and bonus sounds use folder
	 * prefixes.
	 */
	public static final String WHISTLE_END_SOUND = "whistle_end.mp3";
	public static final String LEVEL_UP_SOUND = "levelup.mp3";
	public static final String GOAL_SOUND = "ball/goal.mp3";

	/**
	 * Three shot sounds, one file each.
	 */
	public static final String SHOT_1_SOUND = "ball/shot_1.mp3";
	public static final String SHOT_2_SOUND = "ball/shot_2.mp3";
	public static final String SHOT_3_SOUND = "ball/shot_3.mp3";

	public static final String BOMB_BURNING_SOUND = "bomb/burning.mp3";
	public static final String BOMB_EXPLODE_SOUND = "bomb/explode.mp3";

	public static final String BONUS_SPAWN_SOUND = "bonus/spawn.mp3";
	public static final String BONUS_HIT_SOUND = "bonus/hit.mp3";

	/** Bomb */
	public static final String BOMB_TEXTURE = "bomb/bomb.png";
	/**
	 * Bombs and balls share the same 80 size and 80 shadow value.
	 */
	public static final float BOMB_SIZE = 80.0f;
	public static final float BOMB_SHADOW = 80.0f;
	public static final String BOMB_SHADOW_TEXTURE = "bomb/bomb_shadow.png";

	/** Ball */
	public static final float BALL_SIZE = 80.0f;
	public static final float BALL_SHADOW = 80.0f;

	/**
	 * Three ball rotation atlases, each a separate .pack file.
	 */
	public static final String BALL_1_ATLAS = "ball/ball_rotation_1.pack";
	public static final String BALL_2_ATLAS = "ball/ball_rotation_2.pack";
	public static final String BALL_3_ATLAS = "ball/ball_rotation_3.pack";

	public static final String BALL_SHADOW_TEXTURE = "ball/ball_shadow.png";

	/** Bonus */
	public static final float BONUS_WIDTH = 100.0f;
	public static final float BONUS_HEIGHT = 118.0f;

	public static final String BONUS_IN_ATLAS = "bonus/bonus_out.pack";
	public static final String BONUS_OUT_ATLAS = "bonus/bonus_in.pack";

	public static final String BONUS_TEXTURE = "bonus/bonus.png";
}
