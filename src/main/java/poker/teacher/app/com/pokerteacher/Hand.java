/*
 * Holds a list of cards with an integer score; the game code reads both, and -1 marks a cleared
 * hand.
 */
package poker.teacher.app.com.pokerteacher;

import java.util.ArrayList;

public class Hand {
	private ArrayList<Card> cards;
	private int handNumber;
	
	/**
	 * Copies the given list, so callers may reuse it afterwards; getCards returns this internal
	 * list itself.
	 */
	public Hand(ArrayList<Card> cards, int handNumber){
		this.cards = new ArrayList<Card>();
		this.cards.addAll(cards);
		this.handNumber = handNumber;
	}
	
	public Hand duplicate(){
		ArrayList<Card> duplicateCards = new ArrayList<Card>();
		duplicateCards.addAll(cards);
		return new Hand(duplicateCards, handNumber);
	}
	
	public void clear(){
		if (cards != null)
			cards.clear();
		handNumber = -1;
	}
	public int getHandNumber(){
		return handNumber;
	}
	public ArrayList<Card> getCards(){
		return cards;
	}
}
