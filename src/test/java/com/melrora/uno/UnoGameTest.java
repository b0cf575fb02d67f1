/*
 * Tests the game by running it, or a single turn, on a Dialogs thread and answering each dialog in
 * the order it comes up, then checking the returned winner, the hands, deck and pile, and the
 * logged output. Most games get their players from a names string of console input, then have
 * their hands and deck swapped for fixed cards through the lists reached by reflection, so every
 * dialog and log line is known ahead. Each test calls expect or turn in exactly the order the
 * dialogs appear, and end() fails if one is left.
 */
package com.melrora.uno;

import static com.melrora.uno.ActionCard.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class UnoGameTest {
	/**
	 * The usual starting card, so any red card or any 5 can be played on it.
	 */
	private static final Card RED_5 = new NormalCard(COLOR_RED, 5);

	//Sets each player's hand, in order, and makes the given card the only one in the deck.
	private static UnoGame game(String names, Card start, Card[]... hands) throws Exception {
		UnoGame game = Dialogs.game(names);
		List<Player> players = Dialogs.players(game);
		for(int i=0; i<hands.length; i+=1) {
			players.get(i).hand = new ArrayList<Card>(List.of(hands[i]));
		}
		// A one-card deck makes the starting card known; once run() takes it, the deck is empty,
		// as the starting-card test checks.
		game.getDeck().hand = new ArrayList<Card>(List.of(start));
		return game;
	}

	private static Card[] cards(Card... cards) { return cards; }

	@Test
	void playersAreReadFromTheConsoleAndDealtSevenCards() throws Exception {
		// The line of spaces is skipped and the empty line ends the input, so "Carl" is never
		// read.
		UnoGame game = Dialogs.game("Ann\n  \nBob\n\nCarl\n");
		assertEquals("[Ann, Bob]", Dialogs.players(game).toString());
		for(Player player : Dialogs.players(game)) {
			assertEquals(7, player.getNumberOfCards());
		}
		// Two players dealt seven cards each from the full 108 leave 94.
		assertEquals(108 - 14, game.getDeck().getNumberOfCards());
		//Input stops after the tenth name.
		game = Dialogs.game("1\n2\n3\n4\n5\n6\n7\n8\n9\n10\n11\n");
		assertEquals(10, game.playerCount());

		Map<String, Integer> counts = new HashMap<String, Integer>();
		// Counting by toString merges cards that print alike, such as the two blue 9s.
		for(Card card : new Deck("the deck", true).hand) {
			counts.merge(card.toString(), 1, Integer::sum);
		}
		assertEquals(108, counts.values().stream().mapToInt(Integer::intValue).sum());
		Map.of("red 0", 1, "blue 9", 2, "green skip", 2, "yellow reverse", 2, "red +2", 2,
				"wild card", 4, "wild +4", 4)
				.forEach((card, count) -> assertEquals(count, counts.get(card), card));
	}

	@Test
	void theStartingCardComesFromTheDeckAndIsLogged() throws Exception {
		UnoGame game = game("Ann\nBob\n\n", RED_5, cards(new NormalCard(COLOR_RED, 7)));
		// run() returns the winner, which end() hands back; Ann's only card wins the game on her
		// first turn.
		Dialogs dialogs = new Dialogs(game::run);
		// In the hand, "*" marks a card that can be played and "-" one that cannot.
		dialogs.turn("Ann", "* 0: red 7", "0");
		dialogs.end();
		assertEquals(0, game.getDeck().getNumberOfCards());
		assertTrue(dialogs.log().contains("The starting card is a red 5\n"), dialogs.log());
	}

	@Test
	void turnDialogsAreLeftOutWhenAPlayerMovesAgainAfterASkip() throws Exception {
		UnoGame game = game("Ann\nBob\n\n", RED_5,
				cards(new ActionCard(COLOR_RED, ACTION_SKIP), new NormalCard(COLOR_RED, 9)));
		Dialogs dialogs = new Dialogs(game::run);
		dialogs.expect("Ann's turn.", null);
		// The counts are shown before the skip is played, so Ann still has both cards; after the
		// skip her hand comes straight back with no turn dialogs.
		dialogs.expect("Ann: 2 cards\nBob: 7 cards\n", null);
		dialogs.expect("* 0: red skip", "0");
		dialogs.expect("You have the following cards...\n* 0: red 9\n", "0");
		assertEquals("Ann", dialogs.end().toString());
	}

	@Test
	void aPlayedCardGoesOntoTheDiscardPileAndBadEntriesAskAgain() throws Exception {
		UnoGame game = game("Ann\nBob\n\n", RED_5,
				cards(new NormalCard(COLOR_BLUE, 3), new NormalCard(COLOR_RED, 7)));
		Player ann = Dialogs.players(game).get(0);
		//Start as run() does.
		game.getDiscardPile().draw();
		Dialogs dialogs = new Dialogs(() -> {ann.playTurn(); return null;});
		// Trace: "one" is not a number; cancelling is refused the same way; "2" and "-1" are
		// outside ids 0 and 1; "0" is the blue 3, which cannot go on a red 5; "1" finally plays
		// the red 7.
		dialogs.turn("Ann", "- 0: blue 3\n* 1: red 7\n", "one");
		//Each error is followed by the hand again, with the next entry.
		String[][] entries = {{"Please enter only the number", null},
				{"Please enter only the number", "2"}, {"You entered an invalid ID.", "-1"},
				{"You entered an invalid ID.", "0"}, {"You cannot play that card.", "1"}};
		for(String[] entry : entries) {
			dialogs.expect(entry[0], null);
			dialogs.expect("You have the following cards", entry[1]);
		}
		dialogs.end();
		assertEquals("red 7", game.getPreviousCard().toString());
		assertEquals("[blue 3]", ann.hand.toString());
		assertTrue(dialogs.log().contains("Ann played a red 7\n"), dialogs.log());
	}

	@Test
	void aPlayerWithNothingToPlayDrawsACard() throws Exception {
		UnoGame game = Dialogs.game("Ann\nBob\n\n");
		Player ann = Dialogs.players(game).get(0);
		ann.hand = new ArrayList<Card>(List.of(new NormalCard(COLOR_BLUE, 3)));
		// Putting the red 5 on the pile directly makes it the card to match.
		game.discard(RED_5);
		Dialogs dialogs = new Dialogs(() -> {ann.playTurn(); return null;});
		dialogs.turn("Ann", "- 0: blue 3\n\nYou cannot play any of these cards.", null);
		dialogs.end();
		assertEquals(2, ann.getNumberOfCards());
		// The card she drew leaves 108 minus 14 dealt minus 1.
		assertEquals(108 - 15, game.getDeck().getNumberOfCards());
		assertTrue(dialogs.log().contains("Ann drew a card.\n"), dialogs.log());
	}

	@Test
	void cardsMatchByColourNumberOrActionAndWildCardsMatchEverything() {
		Card blue5 = new NormalCard(COLOR_BLUE, 5), red7 = new NormalCard(COLOR_RED, 7);
		Card redSkip = new ActionCard(COLOR_RED, ACTION_SKIP);
		Card blueSkip = new ActionCard(COLOR_BLUE, ACTION_SKIP);
		Card blueReverse = new ActionCard(COLOR_BLUE, ACTION_REVERSE);
		Card wild = new WildCard(), draw4 = new Draw4Card();
		//Normal cards.
		assertTrue(red7.equals(RED_5));
		assertTrue(blue5.equals(RED_5));
		assertFalse(blue5.equals(red7));
		assertFalse(blue5.equals(redSkip));
		// A normal card matches an action card only by colour, as blue 5 against the red skip
		// shows.
		assertTrue(red7.equals(redSkip));
		//Action cards.
		assertTrue(redSkip.equals(red7));
		assertTrue(redSkip.equals(blueSkip));
		assertFalse(redSkip.equals(blueReverse));
		assertFalse(redSkip.equals(blue5));
		//Wild cards play on anything, and anything plays on them.
		for(Card card : List.of(blue5, redSkip, wild, draw4)) {
			assertTrue(wild.equals(card));
			assertTrue(draw4.equals(card));
			assertTrue(card.equals(wild));
			assertTrue(card.equals(draw4));
		}
	}

	@Test
	void aSkipMovesPastTheNextPlayer() throws Exception {
		// Carl ends with no cards after one play, so he wins while Ann still holds her red 1.
		UnoGame game = game("Ann\nBob\nCarl\n\n", RED_5,
				cards(new ActionCard(COLOR_RED, ACTION_SKIP), new NormalCard(COLOR_RED, 1)),
				cards(new NormalCard(COLOR_RED, 8)), cards(new NormalCard(COLOR_RED, 2)));
		Dialogs dialogs = new Dialogs(game::run);
		dialogs.turn("Ann", "* 0: red skip", "0");
		dialogs.turn("Carl", "* 0: red 2", "0");
		assertEquals("Carl", dialogs.end().toString());
		assertTrue(dialogs.log().contains("> Bob was skipped.\n"), dialogs.log());
	}

	@Test
	void aReverseTurnsTheOrderAroundAndActsAsASkipForTwo() throws Exception {
		// After the reverse the order runs Ann, Carl, Bob; Carl keeps his red 3 and Bob wins by
		// emptying his hand.
		UnoGame game = game("Ann\nBob\nCarl\n\n", RED_5,
				cards(new ActionCard(COLOR_RED, ACTION_REVERSE), new NormalCard(COLOR_RED, 1)),
				cards(new NormalCard(COLOR_RED, 4)),
				cards(new NormalCard(COLOR_RED, 2), new NormalCard(COLOR_RED, 3)));
		Dialogs dialogs = new Dialogs(game::run);
		dialogs.turn("Ann", "* 0: red reverse", "0");
		dialogs.turn("Carl", "* 0: red 2", "0");
		dialogs.turn("Bob", "* 0: red 4", "0");
		assertEquals("Bob", dialogs.end().toString());

		//With two players, a reverse skips the other player, and its player wins on it.
		game = game("Ann\nBob\n\n", RED_5, cards(new ActionCard(COLOR_RED, ACTION_REVERSE)));
		dialogs = new Dialogs(game::run);
		dialogs.turn("Ann", "* 0: red reverse", "0");
		assertEquals("Ann", dialogs.end().toString());
		assertTrue(dialogs.log().contains("> Bob was skipped.\n"), dialogs.log());
	}

	@Test
	void drawTwoAndWildDrawFourMakeTheNextPlayerDraw() throws Exception {
		UnoGame game = game("Ann\nBob\n\n", RED_5,
				cards(new ActionCard(COLOR_RED, ACTION_DRAW_TWO), new Draw4Card()));
		Player ann = Dialogs.players(game).get(0);
		game.getDiscardPile().draw();
		// The six extra cards let Bob draw 2 and then 4 from the deck, taking him from 7 to 13.
		game.getDeck().hand.addAll(List.of(new WildCard(), new WildCard(), new WildCard(),
				new WildCard(), new WildCard(), new WildCard()));
		// Both turns are Ann's, since playTurn is called twice directly rather than through run().
		Dialogs dialogs = new Dialogs(() -> {ann.playTurn(); ann.playTurn(); return null;});
		dialogs.turn("Ann", "* 0: red +2", "0");
		dialogs.turn("Ann", "* 0: wild +4", "0");
		dialogs.end();
		assertEquals(13, Dialogs.players(game).get(1).getNumberOfCards());
		assertTrue(dialogs.log().contains("> Bob was forced to draw 2 cards.\n"
				+ "Ann played a wild +4\n> Bob was forced to draw 4 cards.\n"), dialogs.log());
	}

	@Test
	void anEmptyDeckIsRefilledFromTheDiscardPileButItsTopCard() throws Exception {
		UnoGame game = Dialogs.game("Ann\nBob\n\n");
		Player ann = Dialogs.players(game).get(0);
		Card red1 = new NormalCard(COLOR_RED, 1), red2 = new NormalCard(COLOR_RED, 2);
		// With the deck empty, the next draw has to refill it from the pile of red 1, red 2 and
		// red 5.
		game.getDeck().hand.clear();
		game.discard(red1);
		game.discard(red2);
		game.discard(RED_5);
		Dialogs dialogs = new Dialogs(() -> {ann.draw(); return null;});
		dialogs.end();
		// Refilling keeps the red 5 on top and moves the other two into the deck; one goes to Ann
		// as her eighth card, and which one is not fixed, hence the sets.
		assertEquals(Set.of(red1, red2), Set.of(ann.hand.get(7), game.getDeck().hand.get(0)));
		assertEquals(1, game.getDeck().getNumberOfCards());
		assertSame(RED_5, game.getPreviousCard());
		assertTrue(dialogs.log().contains("The deck ran out of cards and was replaced.\n"),
				dialogs.log());
	}

	@Test
	void aWholeGameFromTheConsoleEndsWithAWinner() throws Exception {
		// main builds its own game and reads the names from this input.
		System.setIn(new ByteArrayInputStream("Ann\nBob\n\n".getBytes()));
		Dialogs dialogs = new Dialogs(() -> {UnoRunner.main(new String[0]); return null;});
		//Each player plays the first card marked playable.
		Pattern playable = Pattern.compile("\\* (\\d+):");
		for(String message = dialogs.next(); message != null; message = dialogs.next()) {
			Matcher id = playable.matcher(message);
			// A null answer cancels a hand with nothing to play, which makes the player draw, and
			// gets OK on message dialogs.
			dialogs.answer(id.find() ? id.group(1) : null);
		}
		dialogs.end();
		//The last player to play a card wins.
		assertTrue(Pattern.matches("(?s).*\n(\\w+) played a .*\n\\1 wins!\n", dialogs.log()),
				dialogs.log());
		// The log must begin with the prompt for names, before anything else is printed.
		assertTrue(dialogs.log().startsWith("Please enter 2-10 names"), dialogs.log());
	}
}
