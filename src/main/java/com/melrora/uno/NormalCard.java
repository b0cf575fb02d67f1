package com.melrora.uno;

public class NormalCard extends Card {
	/**
	 * The face number, 0..9 as built by Deck.
	 */
	private byte value;
	
	public NormalCard(int color, int value) {
		super(color);
		this.value = (byte) value;
	}
	
	public String toString() {
		return getColorName() + " " + value;
	}
	
	//Equals (check-for-matching) method.
	public boolean equals(Card otherCard) {
		//If the colors match, return true.
		if(color == otherCard.color) {
			return true;
		}
		
		//If the other card is a NormalCard...
		if(otherCard instanceof NormalCard) {
			//Get the other card as a NormalCard.
			NormalCard otherNormalCard = (NormalCard) otherCard;
			//If the values match...
			if(value == otherNormalCard.value) {
				//Return true.
				return true;
			} else {
				//Return false.
				return false;
			}
		}
		
		//If the other card is a wildcard, return true.
		if(otherCard.color == Card.COLOR_WILD) {return true;}
		
		// Reached only for a non-normal card of another color that is not wild, such as a blue
		// skip against a red 3.
		return false;
	}
}
