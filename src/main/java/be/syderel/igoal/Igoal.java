/*
 * Entry point of the game: it stores the platform ActionResolver handed to the constructor, and
 * when libGDX calls create it shows the menu screen, which receives this game.
 */
package be.syderel.igoal;

import be.syderel.igoal.controller.ActionResolver;
import be.syderel.igoal.screen.MenuScreen;

import com.badlogic.gdx.Game;

public class Igoal extends Game {

    /**
     * Assigned by the constructor through the setter; null is not rejected.
     */
    private ActionResolver actionResolver;

	public Igoal(ActionResolver actionResolver) {
		setActionResolver(actionResolver);
	}
	
	@Override
	public void create () {
		setScreen(new MenuScreen(this));
	}

    public ActionResolver getActionResolver() {
        return actionResolver;
    }

    public void setActionResolver(ActionResolver actionResolver) {
        this.actionResolver = actionResolver;
    }
}
