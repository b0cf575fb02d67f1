package com.melrora.uno;

import java.util.Random;

/**
 * A Deck reuses Player's hand as its pile. The Player constructor deals no cards to a Deck, since
 * the game's deck is still being built.
 */
public class Deck extends Player {
	public Deck(String name, boolean autopopulate) {
		super(name);
		if(autopopulate) {
			populate();
		}
	}
	
	//Deck population method.
	private void populate() {
		//For each color
		for(int c=0; c<Card.COLOR_WILD; c+=1) {
			//Add NormalCard 0.
			hand.add(new NormalCard(c,0));
			//For 9 card values (starting at 1)...
			for(int i=1; i<=9; i+=1) {
				//Add two NormalCards.
				hand.add(new NormalCard(c,i));
				hand.add(new NormalCard(c,i));
			}
			// Adds two each of skip, reverse and +2 per color; a stops before ACTION_DRAW_FOUR
			// because +4 cards come from Draw4Card. That is 25 per color, 100 plus 8 wild cards,
			// 108 in all.
			for(int i=1; i<=2; i+=1) {
				//For each action ...
				for(int a=0; a<ActionCard.ACTION_DRAW_FOUR; a+=1) {
					//Add an ActionCard.
					hand.add(new ActionCard(c,a));
				}
			}
		}
		//For 4 wildcards...
		for(int i=1; i<=4; i+=1) {
			//Add a WildCard and a Draw4Card.
			hand.add(new WildCard());
			hand.add(new Draw4Card());
		}
	}
	
	/**
	 * Replacement method that cycles the cards in the
	 * discard pile into the deck.
	 */
	void replaceIntoDeck() {
		//While more than one card is left in this pile...
		while(hand.size() > 1) {
			//Move the first card of this pile into
			//the game's deck.
			UnoRunner.getGame().getDeck().addCard(hand.get(0));
			// The last card stays because getTopCard reads the end of the list, so the current top
			// card remains in play.
			hand.remove(0);
		}
		//Notify the user.
		System.out.println("The deck ran out of cards and was replaced.");
	}
	
	//Add card method.
	public void addCard(Card newCard) {
		hand.add(newCard);
	}
	
	//Random card method.
	public Card randomCard() {
		Random rand = new Random();
		// Picks any card, not the top one. nextInt throws IllegalArgumentException when the pile
		// is empty.
		return hand.get(rand.nextInt(hand.size()));
	}
	
	//Top card accessor method.
	public Card getTopCard() {
		if(hand.size() > 0) {
			// The end of the list is the top. Returns null only for an empty pile.
			return hand.get(hand.size()-1);
		}
		return null;
	}
}
