package com.melrora.uno;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: runs the game's code on a thread of its own, with standard output logged, and
 * answers its dialogs from the test's thread through the Swing component tree.
 */
class Dialogs {
	private final List<Window> stale = List.of(Window.getWindows());
	private final PrintStream out = System.out;
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();
	private final Thread thread;
	private volatile Object result;
	private volatile Throwable failure;
	private JOptionPane pane;

	Dialogs(Callable<?> body) {
		System.setOut(new PrintStream(log, true));
		thread = new Thread(() -> {
			try {
				result = body.call();
			} catch(Throwable exc) {
				failure = exc;
			}
		});
		thread.start();
	}

	/**
	 * Makes a game held by UnoRunner, with players read by createPlayers from the given input.
	 */
	static UnoGame game(String input) throws Exception {
		UnoGame game = new UnoGame();
		Field field = UnoRunner.class.getDeclaredField("game");
		field.setAccessible(true);
		field.set(null, game);
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		game.createPlayers();
		return game;
	}

	@SuppressWarnings("unchecked")
	static List<Player> players(UnoGame game) throws Exception {
		Field field = UnoGame.class.getDeclaredField("players");
		field.setAccessible(true);
		return (List<Player>) field.get(game);
	}

	/**
	 * Waits until a dialog has been up for 30 ms with the game's thread waiting in it, and returns
	 * its message; returns null when the game's thread ends first.
	 */
	String next() throws Exception {
		long since = 0, deadline = System.currentTimeMillis() + 10000;
		pane = null;
		while(thread.isAlive()) {
			JOptionPane showing = showingPane();
			long now = System.currentTimeMillis();
			if(showing != pane) {
				pane = showing;
				since = now;
			} else if(pane != null && now - since >= 30
					&& thread.getState() == Thread.State.WAITING) {
				return String.valueOf(pane.getMessage());
			}
			assertTrue(now < deadline, "No dialog came up.");
			Thread.sleep(10);
		}
		pane = null;
		return null;
	}

	/**
	 * Answers the dialog that next() found: an input dialog with the input, or cancels it when
	 * the input is null; a message dialog with OK.
	 */
	void answer(String input) throws Exception {
		JOptionPane answered = pane;
		SwingUtilities.invokeAndWait(() -> {
			if(input != null) {answered.setInputValue(input);}
			answered.setValue(input == null && answered.getWantsInput() ?
					JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION);
		});
	}

	//Waits for a dialog whose message contains the text, and answers it.
	void expect(String text, String input) throws Exception {
		String message = next();
		assertNotNull(message, "The game ended before a dialog with: " + text);
		assertTrue(message.contains(text), message);
		answer(input);
	}

	//Answers a whole turn: the two turn dialogs, then the hand, which must list the text.
	void turn(String name, String listed, String input) throws Exception {
		expect(name + "'s turn.", null);
		expect("Here's what everyone else has", null);
		expect(listed, input);
	}

	//Waits for the game's thread to end without another dialog, and returns what it returned.
	Object end() throws Exception {
		assertNull(next(), "A dialog is still up.");
		System.setOut(out);
		if(failure != null) {fail("The game's thread failed.", failure);}
		return result;
	}

	String log() { return log.toString(); }

	private JOptionPane showingPane() {
		//A window under construction is listed, and counts as showing, before it is displayable.
		for(Window window : Window.getWindows()) {
			if(window instanceof JDialog && window.isDisplayable() && window.isShowing()
					&& !stale.contains(window)) {
				return (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
			}
		}
		return null;
	}
}
