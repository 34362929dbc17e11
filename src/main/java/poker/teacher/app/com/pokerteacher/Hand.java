package poker.teacher.app.com.pokerteacher;

import java.util.ArrayList;

public class Hand {
	private ArrayList<Card> cards;
	private int handNumber;
	
	/**
	 * The list is copied, so the caller may clear or reuse the list it passed in.
	 */
	public Hand(ArrayList<Card> cards, int handNumber){
		this.cards = new ArrayList<Card>();
		this.cards.addAll(cards);
		this.handNumber = handNumber;
	}
	
	public Hand dupicate(){
		ArrayList<Card> dupicateCards = new ArrayList<Card>();
		dupicateCards.addAll(cards);
		return new Hand(dupicateCards, handNumber);
	}
	
	public void clear(){
		if (cards != null)
			cards.clear();
		handNumber = -1;
	}
	public int getHandNumber(){
		return handNumber;
	}
	/**
	 * Returns the internal list itself, so changes made through it change this hand.
	 */
	public ArrayList<Card> getCards(){
		return cards;
	}
}
