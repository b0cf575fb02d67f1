package com.melrora.uno;

import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * Each Player constructor draws seven cards from UnoRunner.getGame().getDeck(), so the game must
 * already be assigned with a populated deck.
 */
public class Player {
	private String name;
	protected ArrayList<Card> hand;
	
	//Constructor
	public Player(String name) {
		this.name = name;
		//Set up card list
		hand = new ArrayList<Card>();
		//If this player isn't the deck itself...
		if(!(this instanceof Deck)) {
			//Draw cards until there are 7 in the hand.
			while(hand.size() < 7) {draw();}
		}
	}
	
	//Turn method.
	public void playTurn() {
		//Alias UnoGame for later use.
		UnoGame game = UnoRunner.getGame();

		//If this player isn't taking another turn right after a skip...
		if(game.getPreviousPlayer() != this) {
			//Let the user know that it is the player's turn.
			JOptionPane.showMessageDialog(null,this + "'s turn.");
			//Show the player what other players are holding.
			JOptionPane.showMessageDialog(null,
					("Here's what everyone else has...\n\n" +
							game.playerHandCounts()), this.toString(),
							JOptionPane.INFORMATION_MESSAGE);
		}
		//If this player can play a card...
		if(canPlayAnything()) {
			// Read only after the loop breaks on a playable card. IDs are the hand indexes printed
			// by listOfCards.
			byte cardID;
			//Let this player play cards until one works...
			while(true) {
				// Byte.parseByte throws NumberFormatException on a cancelled dialog (null), on
				// text, or on a number beyond 127. Negative or too-large IDs fail in hand.get.
				// Each bad entry shows an error and asks again.
				try {
					//Ask which card the player wants to play.
					cardID = Byte.parseByte(
							JOptionPane.showInputDialog(null,
									("You have the following cards...\n" +
											listOfCards() +
											"\nEnter the ID number of " +
									"the card you want to play."),
									toString(), JOptionPane.QUESTION_MESSAGE));
					
					//If the above card is compatible with the top card...
					if(hand.get(cardID).equals(game.getPreviousCard())) {
						//Exit this while loop.
						break;
					} else {
						//Show a message telling the user something went wrong.
						JOptionPane.showMessageDialog(null,
								"You cannot play that card.", this.toString(),
								JOptionPane.ERROR_MESSAGE);
					}
				} catch(NumberFormatException exc) {
					//Show a message telling the user something went wrong.
					JOptionPane.showMessageDialog(null,
							"Please enter only the number next\nto the card " +
							"you want to play.", this.toString(),
									JOptionPane.ERROR_MESSAGE);
				} catch(IndexOutOfBoundsException exc2) {
					//Show a message telling the user something went wrong.
					JOptionPane.showMessageDialog(null,
							"You entered an invalid ID.", this.toString(),
									JOptionPane.ERROR_MESSAGE);
				}
			}
			//Locate the card on the player's hand
			Card card = hand.get(cardID);
			//Discard the card.
			discard(card);
			//Print a "played" message.
			System.out.println(this + " played a " + card);
			
			//If the card is an ActionCard...
			if(card instanceof ActionCard) {
				//Cast the card as an ActionCard.
				ActionCard action = (ActionCard) card;
				//Play the action.
				action.play();
			}
		//If this player has no cards to play...
		} else {
			//Tell the player they must draw a card.
			JOptionPane.showMessageDialog(null,
					("You have the following cards...\n" +
							listOfCards() + "\nYou cannot play any of these "+
					"cards.\nYou must draw one instead."), this.toString(),
					JOptionPane.INFORMATION_MESSAGE);
			//Have this player draw a card.
			draw();
			//Print a "drew" message.
			System.out.println(this + " drew a card.");
		}
	}
	
	//Draw method.
	public void draw() {
		//If the deck is empty, cycle the discard pile into it.
		if(UnoRunner.getGame().getDeck().hand.size() == 0) {
			UnoRunner.getGame().getDiscardPile().replaceIntoDeck();
		}
		// Takes a random card from anywhere in the deck. Removal is by identity, since Card does
		// not override Object.equals.
		Card card = UnoRunner.getGame().getDeck().randomCard();
		UnoRunner.getGame().getDeck().hand.remove(card);
		hand.add(card);
	}
	
	/**
	 * Discards a specified card into the discard pile.
	 * 
	 * @param card The card to discard.
	 */
	private void discard(Card card) {
		// The card goes on the discard pile first, where it becomes the top card for the next
		// match.
		UnoRunner.getGame().discard(card);
		hand.remove(card);
	}
	
	/**
	 * Private method that returns a list of this player's cards.
	 * 
	 * @return A list of this player's cards.
	 */
	private String listOfCards() {
		//Instantiate the list variable.
		String list = "";
		//For each card in the player's hand...
		for(int i=0; i<hand.size(); i+=1) {
			//If the card is a valid one...
			if(hand.get(i).equals(UnoRunner.getGame().getPreviousCard())) {
				//Add a line to the list with an asterisk prefix.
				list += "* " + i + ": " + hand.get(i) + "\n";
			//Otherwise...
			} else {
				//Just add a line with a dash prefix.
				list += "- " + i + ": " + hand.get(i) + "\n";
			}
		}
		//Return the finished list.
		return list;
	}
	
	/**
	 * Returns the number of cards this player is holding.
	 * @return The number of cards this player is holding.
	 */
	public byte getNumberOfCards() {
		// The cast assumes fewer than 128 cards in hand.
		return (byte) hand.size();
	}
	
	//String conversion and winner-determination methods.
	public String toString() { return name; }
	/**
	 * An empty hand after a turn ends the game in run().
	 */
	public boolean hasWon() {
		if(hand.size() == 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns whether this player can play any card.
	 * 
	 * @return Whether this player can play any card.
	 */
	private boolean canPlayAnything() {
		// No card text contains an asterisk, so one appears only as the playable marker from
		// listOfCards.
		return listOfCards().contains("*");
	}
}
