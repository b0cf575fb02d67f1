/*
 * Builds the shared game that other classes reach via getGame, reads players, then prints the
 * winner.
 */
package com.melrora.uno;

public class UnoRunner {
	private static UnoGame game;
	
	static UnoGame getGame() {return game;}
	
	public static void main(String args[]){
		game = new UnoGame();
		game.createPlayers();
		
		Player winner = game.run();
		System.out.println();
		System.out.println(winner + " wins!");
	}
}
