/*
 * Wild +4 card that can be played on any card.
 */
package com.melrora.uno;

public class Draw4Card extends ActionCard {
	public Draw4Card() {
		super(Card.COLOR_WILD,ActionCard.ACTION_DRAW_FOUR);
	}
	
	public boolean equals(Card otherCard) {
		return true;
	}

}
