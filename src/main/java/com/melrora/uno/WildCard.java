/*
 * Plain wild card that can be played on any card.
 */
package com.melrora.uno;

public class WildCard extends Card {
	public WildCard() {
		super(Card.COLOR_WILD);
	}
	
	public String toString() {
		return "wild card";
	}
	
	public boolean equals(Card otherCard) {
		return true;
	}
}
