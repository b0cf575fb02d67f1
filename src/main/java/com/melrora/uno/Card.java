/*
 * Base for every card; the color byte indexes COLOR_NAMES, so it must stay within 0 to 4.
 */
package com.melrora.uno;

public abstract class Card {
	//Color names and colors
	public static final String[] COLOR_NAMES =
		{"red","blue","green","yellow","wild"};
	public static final byte COLOR_RED = 0, COLOR_BLUE = 1, COLOR_GREEN = 2,
			COLOR_YELLOW = 3, COLOR_WILD = 4;
	
	protected byte color;
	
	//Constructor
	public Card(int color) {
		this.color = (byte) color;
	}
	
	//Color name method.
	public String getColorName() { return COLOR_NAMES[color]; }

	//Color method.
	public byte getColor() {return color;}

	public abstract String toString();
	/**
	 * Subclasses report whether this card may be played on otherCard, the top discard.
	 */
	public abstract boolean equals(Card otherCard);
}
