package com.melrora.uno;

import java.util.ArrayList;
import java.util.Scanner;

public class UnoGame {
	//Deck and discard pile variables
	private Deck deck;
	/**
	 * Starts empty. run() moves one deck card onto it before the first turn, so getPreviousCard is
	 * not null during turns.
	 */
	private Deck discardPile;
	//Skip state and reverse state variables.
	boolean isReversed = false;
	/**
	 * Set by a skip so the following switchPlayers(false) keeps previousPlayerIndex on the player
	 * who skipped.
	 */
	private boolean skipWasPlayed;
	private ArrayList<Player> players;
	/**
	 * previousPlayerIndex starts at 1 so the first player is not taken for a repeat turn. This
	 * needs at least two players.
	 */
	private byte currentPlayerIndex = 0, previousPlayerIndex = 1;
	
	//Constructor
	public UnoGame() {
		//Set up deck and discard pile.
		deck = new Deck("the deck",true);
		discardPile = new Deck("the discard pile", false);
		players = new ArrayList<Player>();
	}
	
	/**
	 * Creates the correct number of players from user input.
	 */
	void createPlayers() {
		System.out.println("Please enter 2-10 names on separate lines...");
		System.out.println("(Press enter twice when done)");
		Scanner scan = new Scanner(System.in);
		// Stops at ten names. Lines made only of spaces are ignored until two players exist, and
		// after that they end input.
		while(players.size() < 10) {
			String name = scan.nextLine();
			if(name.replaceAll(" ", "").length() > 0) {
				// Each new Player takes seven cards, so ten players use 70 of the 108.
				players.add(new Player(name));
			} else if(players.size() >= 2) {
				break;
			}
		}
	}
	
	//Game execution method.
	public Player run() {
		System.out.println("LOG:");
		System.out.println();
		//Discard a card from the deck.
		discardPile.draw();
		// The starting card may be an action or wild card. It is shown, but its play() is not
		// called.
		System.out.println("The starting card is a " + getPreviousCard());
		//Repeat...
		while(true) {
			//Let the current player play a turn. A skip moves currentPlayerIndex on inside it.
			Player player = players.get(currentPlayerIndex);
			player.playTurn();
			//If the player who just played has won...
			if(player.hasWon()) {
				//Return that player.
				return player;
			} else {
				//Switch players.
				switchPlayers(false);
			}
		}
	}
	
	/**
	 * Lists the players in this game along with the hand count that corresponds
	 * to each one.
	 * 
	 * @return The players in this game with their respective hand counts.
	 */
	String playerHandCounts() {
		//Instantiate the output variable.
		String list = "";
		//For each player...
		for(Player p : players) {
			//Add 'player: cards#' to the output.
			list += p + ": " + p.getNumberOfCards() + " cards\n";
		}
		//Return the finished list.
		return list;
	}
	
	/**
	 * Discards a specified card into this game's discard pile.
	 * 
	 * @param card The card to discard.
	 */
	void discard(Card card) {
		//Add the specified card to the discard pile.
		discardPile.addCard(card);
	}
	
	//Next player index method.
	byte nextPlayerIndex() {
		//If this game is acting in the reverse order...
		if(isReversed) {
			//If currentPlayerIndex is 0...
			if(currentPlayerIndex == 0) {
				//Return the index of the last player, according to this
				//game's turn order.
				return (byte) (playerCount() - 1);
			} else {
				//Otherwise, return the previous player's index.
				return (byte) (currentPlayerIndex - 1);
			}
		//Otherwise, if the game is acting in the normal order...
		} else {
			//If the current player is the last player (according to
			//this game's turn order)...
			if(currentPlayerIndex == playerCount() - 1) {
				//Return the first player's index.
				return 0;
			} else {
				//Otherwise, return the next player's index.
				return (byte) (currentPlayerIndex + 1);
			}
		}
	}
	
	//Player switching method.
	void switchPlayers(boolean isFromSkip) {
		//If a skip was played...
		if(skipWasPlayed && !isFromSkip) {
			//This was the turn AFTER the skip, so reset the state.
			skipWasPlayed = false;
		} else {
			//Otherwise, record the current player as the previous one.
			previousPlayerIndex = currentPlayerIndex;
		}		
		
		// With three players in normal order, player 0 plays a skip. switchPlayers(true) sets
		// previous 0, current 1 and the flag. run() then calls switchPlayers(false), which clears
		// the flag, keeps previous 0 and moves current to 2. With two players, current returns to
		// 0 and previous is 0.
		if(isFromSkip) {
			//Remember that a skip was played.
			skipWasPlayed = true;
		}
		//Set the current player to the next player, whatever that applies
		//to the current situation.
		currentPlayerIndex = nextPlayerIndex();
	}
	
	//Accessor methods.
	Player nextPlayer() { return players.get(nextPlayerIndex()); }
	Deck getDeck() { return deck; }
	Deck getDiscardPile() { return discardPile; }
	Card getPreviousCard() { return discardPile.getTopCard(); }
	byte playerCount() { return (byte) players.size(); }
	/**
	 * playTurn compares this with the current player. They are equal only when a player moves
	 * again after a skip, and then the turn dialogs are left out.
	 */
	Player getPreviousPlayer() { return players.get(previousPlayerIndex); }
}
