/*
 * Tests the network path against a GameServer on port 18765 of this machine. The first test posts
 * arrests for two keys directly and plays a round to game over, which adds a post. It polls the
 * server until the totals merge, then returns to the menu and checks that the Top 5 table fills
 * only after topButton is pressed. The second test runs with no server: getTop answers null and
 * the table stays empty.
 */
package be.syderel.igoal;

import static be.syderel.igoal.GameHarness.click;
import static be.syderel.igoal.GameHarness.find;
import static be.syderel.igoal.GameHarness.get;
import static be.syderel.igoal.GameHarness.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import be.syderel.igoal.entities.Field;
import be.syderel.igoal.manager.NetworkManager;
import be.syderel.igoal.manager.PreferencesManager;
import be.syderel.igoal.ui.GameUi;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import gameserver.GameServer;

import java.util.concurrent.locks.LockSupport;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.Test;

/**
 * The Top 5 popup and the arrests posted at game over, against the game server's stand-in on this
 * machine.
 */
public class NetworkTest {

	static {
		// Set in a static block, so the value is in place before NetworkManager is first built;
		// that object reads the property once, into a final field. The port matches the server
		// started below.
		System.setProperty("igoal.server", "http://localhost:18765");
	}

	/**
	 * A new Igoal and Recorder are created for each test, since JUnit makes a new instance for
	 * every test method.
	 */
	private final Igoal game = new Igoal(new GameHarness.Recorder());

	private Table top5() {
		// Takes the first child of topGroup whose class is exactly Table; subclasses do not match.
		return find((Group) get(game.getScreen(), "topGroup"), actor -> actor.getClass() == Table.class);
	}

	private static String text(Table table, int index) {
		// Labels are read by child index, name then score for each row, so row i sits at children
		// 2i and 2i+1.
		return ((Label) table.getChildren().get(index)).getText().toString();
	}

	@Test
	public void top5ShowsTheServersTotalsAndGameOverPostsTheArrests() throws Exception {
		GameServer server = new GameServer(18765);
		server.start();
		try {
			GameHarness.run(game, step(() -> {
				PreferencesManager.getInstance().saveFacebookKey("alice");
				NetworkManager.getInstance().postArrest(5);
				PreferencesManager.getInstance().saveFacebookKey("bob");
				NetworkManager.getInstance().postArrest(4);
				NetworkManager.getInstance().postArrest(3);
				click(get(game.getScreen(), "playButton"));
				Field field = get(game.getScreen(), "field");
				// Three goals end the round, and 2 arrests are posted under the key saved last.
				// With the 4 and 3 already posted under that key, its total is 9, the value the
				// next step waits for.
				field.setBallArrested(2);
				field.setBallInGoal(3);
			}), () -> {
				// Polled on every frame, because the post made at game over may reach the server
				// after this step has started. The entry at index 0 must hold the largest total,
				// 9.
				JSONArray top = NetworkManager.getInstance().getTop();
				return top.size() == 2 && "9".equals(((JSONObject) top.get(0)).get("score"));
			}, step(() -> {
				click(((GameUi) get(game.getScreen(), "gameUi")).getQuitButton());
				// The new menu asks for the Top 5; its answer reaches the table only through the
				// render thread, held here for 1 s.
				LockSupport.parkNanos(1_000_000_000L);
				assertEquals(0, top5().getChildren().size);
			}), step(() -> click(get(game.getScreen(), "topButton"))),
					() -> top5().getChildren().size == 4, step(() -> {
						// Ranks count from 0: the second key's total of 9 comes first, and the
						// first key's 5 comes second.
						assertEquals("0. bob", text(top5(), 0));
						assertEquals("9", text(top5(), 1));
						assertEquals("1. alice", text(top5(), 2));
						assertEquals("5", text(top5(), 3));
					}));
		} finally {
			server.stop();
		}
	}

	@Test
	public void withoutAServerTheTop5StaysEmpty() throws Exception {
		GameHarness.run(game, step(() -> {
			// getTop catches the refused connection and answers null, so the table below has
			// nothing to show.
			assertNull(NetworkManager.getInstance().getTop());
			click(get(game.getScreen(), "topButton"));
		}), step(() -> Thread.yield()), step(() -> assertEquals(0, top5().getChildren().size)));
	}
}
