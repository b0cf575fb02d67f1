package com.melrora.uno;

/**
 * The action byte indexes ACTIONS, so it must stay in 0..3. Deck builds 0..2 here, and Draw4Card
 * supplies 3.
 */
public class ActionCard extends Card {
	//action byte reference
	public static final String[] ACTIONS = {"skip","reverse","+2","+4"};
	//action bytes
	public static final byte ACTION_SKIP = 0, ACTION_REVERSE = 1,
			ACTION_DRAW_TWO = 2, ACTION_DRAW_FOUR = 3;
	private byte action;

	//Constructor
	public ActionCard(int color, int action) {
		super(color);
		this.action = (byte) action;
	}
	
	//Action method.
	public void play() {
		UnoGame game = UnoRunner.getGame();
		//If the action was a skip...
		if(action == ACTION_SKIP) {
			//Skip next player.
			System.out.println("> " + game.nextPlayer() + " was skipped.");
			// This moves the turn onto the skipped player. run() then calls switchPlayers(false),
			// which moves past them.
			game.switchPlayers(true);
		//If the action was a reverse...
		} else if(action == ACTION_REVERSE) {
			//Reverse turn order.
			if(game.playerCount() == 2) {
				System.out.println("> " + game.nextPlayer() + " was skipped.");
				game.switchPlayers(true);
			} else {
				// nextPlayerIndex reads this flag, so the new direction takes effect at the next
				// switch.
				game.isReversed = !game.isReversed;
			}
		//If the action was a draw-two...
		} else if(action == ACTION_DRAW_TWO) {
			//Next player draws 2 cards.
			game.nextPlayer().draw();
			game.nextPlayer().draw();
			System.out.println("> " + game.nextPlayer() +
					" was forced to draw 2 cards.");
		//If the action was a draw-four...
		} else if(action == ACTION_DRAW_FOUR) {
			//Next player draws 4 cards.
			for(int i=1; i<=4; i+=1) {
				game.nextPlayer().draw();
			}
			System.out.println("> " + game.nextPlayer() +
					" was forced to draw 4 cards.");
		}
	}
	
	public String toString() {
		return getColorName() + " " + ACTIONS[action];
	}
	public boolean equals(Card otherCard) {
		//If the colors match, return true.
		if(color == otherCard.color) {
			// A color match wins first, so a red skip matches any red card of any kind.
			return true;
		}
		
		//If they're both action cards...
		if(otherCard instanceof ActionCard) {
			//Get the other card as an ActionCard.
			ActionCard otherActionCard = (ActionCard) otherCard;
			//If both cards have the same action, return true.
			if(action == otherActionCard.action) {
				return true;
			}
		}
		
		//If the other card is a wildcard, return true.
		if(otherCard.color == Card.COLOR_WILD) {return true;}
		//If everything failed, return false.
		return false;
	}
}
