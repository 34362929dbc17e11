package poker.teacher.app.com.pokerteacher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Builds poker hands of a chosen type from a shared deck. Hand types are numbered 1 (high card) up
 * to 10 (royal flush), and checkHand uses the same numbering. The working lists are reused from
 * call to call.
 */
public class HandBuilder
{
	ArrayList<Card> tempCardArray, tempCardArray2, deck, noExtra;
	int highestHandPossible, numberOfExtraCards, gameID;
	long handID;
	boolean fourOfKindFlag;
	ServerHelper serverHelper;

	// getter for the no-extra (exactly 5 card) version of this hand
	public ArrayList<Card> returnNoExtra() {
		return noExtra != null ? noExtra : new ArrayList<Card>();
	}

	public HandBuilder(int highestPossible, int numberExtras, ArrayList<Card> theDeck, int theGameID)
	{
		highestHandPossible = highestPossible;
		numberOfExtraCards = numberExtras;
		// The caller's deck list is kept, not copied, so every shuffle and removal here changes
		// that same list.
		deck = theDeck;
		// The id is the creation time, so every hand this builder sends to the server shares one
		// handID.
		handID = System.currentTimeMillis();
		gameID = theGameID;
		tempCardArray = new ArrayList<Card>();
		tempCardArray2 = new ArrayList<Card>();
		fourOfKindFlag = false;
		serverHelper = new ServerHelper();
	}

	// picks a type of hand to generate based on the set difficulty
	private int handNumber()
	{
		int i;
		if (highestHandPossible == 10)
		{
			int RF = 3;
			int SF = 9;
			int FK = 21;
			int FH = 45;
			int F = 95;
			int S = 155;
			int TK = 245;
			int TP = 365;
			int P = 610;
			// randInt includes both ends, so the draw has 1001 values. For example, 0..2 gives a
			// royal flush, 3..8 a straight flush, 365..609 a pair and 610..1000 a high card.
			int temp = randInt(0, 1000);
			i = temp < RF ? 10 : temp < SF ? 9 : temp < FK ? 8 : temp < FH ? 7 :
			temp < F ? 6 : temp < S ? 5 : temp < TK ? 4 : temp < TP ? 3 : temp < P ? 2 : 1;
		}
		else if (highestHandPossible > 7)
		{
			int FK = 610;
			int FH = 365;
			int F = 245;
			int S = 155;
			int TK = 95;
			int TP = 45;
			int P = 21;
			// Starting the draw at 12 drops the bands below it. With these thresholds, 12..20
			// gives 8, 21..44 gives 7, and 610..1000 gives 1.
			int temp = randInt(12, 1000);
			i = temp < P ? 8 : temp < TP ? 7 : temp < TK ? 6 : temp < S ? 5 : temp < F ? 4 : temp < FH ? 3 : temp < FK ? 2 : 1;
		}
		else if (highestHandPossible > 5)
		{
			int F = 610;
			int S = 365;
			int TK = 245;
			int TP = 155;
			int P = 95;
			// With a start of 78, 78..94 gives a flush (6), 95..154 a straight, and 610..1000 a
			// high card.
			int temp = randInt(78, 1000);
			i = temp < P ? 6 : temp < TP ? 5 : temp < TK ? 4 : temp < S ? 3 :  temp < F ? 2 : 1;
		}
		else if (highestHandPossible > 3)
		{
			int TK = 250;
			int TP = 500;
			int P = 720;
			int temp = randInt(228, 1000);
			i = temp < TK ? 4 : temp < TP ? 3 : temp < P ? 2 : 1;
		}
		else
		{
			int P = 750;
			int temp = randInt(0, 1000);
			// 0..749 (750 of 1001 values) gives a pair, the rest a high card.
			i = temp < P ? 2 : 1;
		}
		return i;
	}

	/**
	 * yourHand is passed through to the server with the hand type and the cards.
	 */
	public Hand generateHand(int yourHand)
	{
		// Every generator takes cards from the end of the deck, so the deck is shuffled first.
		Collections.shuffle(deck);
		tempCardArray.clear();
		tempCardArray = new ArrayList<Card>();
		tempCardArray2.clear();
		tempCardArray2 = new ArrayList<Card>();
		noExtra = new ArrayList<Card>();

		// generate our hand type and ignore royal flushes after one four of a kind
		int handNumber = handNumber();
		// Once this builder has produced a four of a kind, royal flushes are drawn again and never
		// returned. The flag is never cleared, so this holds for the builder's whole life.
		while(fourOfKindFlag && handNumber == 10)
		{
			handNumber = handNumber();
		}

		// The hand type reaches the server before the cards are chosen.
		serverHelper.sendHand(handID, gameID, handNumber, yourHand);

		// generate the actual cards!
		switch (handNumber)
		{
			case 10: generateRoyalFlushCards();				break;
			case 9:  generateStraightFlushCards();			break;
			case 8:  generatePair(4, 1, handNumber);
					 fourOfKindFlag = true;					break;
			case 7:  generatePair(3, 2, handNumber);		break;
			case 6:  generateFlushCards();					break;
			case 5:	 generateStraightCards();				break;
			case 4:  generatePair(3, 1, handNumber);		break;
			case 3:	 generatePair(2, 2, handNumber);		break;
			case 2:  generatePair(2, 1, handNumber);		break;
			default: generateHighestCards();				break;
		}

		// send them to the server, then return a new hand with them!
		ArrayList<Card> serverTempCardArray = new ArrayList<Card>();
		serverTempCardArray.addAll(tempCardArray);
		serverHelper.sendCards(handID, yourHand, serverTempCardArray);
		return new Hand(tempCardArray, handNumber);
	}

	// generate normal hand, (1) check if it's valid hand
	public void generateHighestCards()
	{
		boolean flag = false;

		// keep drawing cards until there is no higher hand
		while (!flag) {
			flag = true;
			// Looks at the top numberOfExtraCards + 5 cards without removing them. A rejected set
			// stays in the deck and is reshuffled.
			for (int i = 1; i < numberOfExtraCards + 6; i++) {
				Card temp = deal(deck.size() - i);
				tempCardArray.add(temp);
			}
			// Only a plain high card hand (type 1) is accepted. Any pair, straight or flush means
			// drawing again.
			if (checkHand(tempCardArray) != 1){
				flag = false;
				tempCardArray.clear();
				Collections.shuffle(deck);
			}
		}
		// These removals drop exactly the cards copied above, because the deck is not reordered
		// after acceptance.
		for (int i = 0; i < numberOfExtraCards + 5; i++) {
			deck.remove(deck.size() - 1);
		}
		Collections.sort(tempCardArray, new Card());
		// After sorting, the last five cards are the highest, and those form the five-card
		// version.
		for (int i = 0; i < 5; i++) {
			noExtra.add(tempCardArray.get(tempCardArray.size() - i - 1));
		}
		// shuffle the cards back up
		Collections.shuffle(tempCardArray);
	}

	// generate pairs and triples, (2/3/4/7/8) check if a higher hand
	public void generatePair(int x, int z, int handNumber)
	{
		for (int j = 0; j < z; j++) {
			Card temp = deal();
			// The top card is used only if the deck still holds x cards of its rank and the hand
			// has none of that rank yet. Otherwise the deck is reshuffled and the same group is
			// tried again (j--).
			if (countNumberOccurrences(temp.getNumber(), deck) >= x &&
					countNumberOccurrences(temp.getNumber(), tempCardArray) <= 0) {
				int nextCard;
				tempCardArray.add(temp);
				deck.remove(deck.size() - 1);
				for (int i = 0; i < x - 1; i++) {
					nextCard = indexOfNextNumberOccurrence(temp.getNumber(), deck);
					tempCardArray.add(deck.get(nextCard));
					deck.remove(nextCard);
				}
				// After the triple of a full house, the second group only needs to be a pair.
				if (x == 3) {
					x--;
				}
			}
			else {
				Collections.shuffle(deck);
				j--;
			}
		}
		noExtra.addAll(tempCardArray);
		ArrayList<Card> simpleArray = new ArrayList<Card>();
		// draw extra cards that don't change the hand type
		while (tempCardArray.size() != numberOfExtraCards + 5) {
			Card temp = deal();
			tempCardArray.add(temp);
			// checkHand sorts the list in place, so the rejected card is removed by identity, not
			// by position. deal() does not remove the card, so a rejected card stays in the deck.
			if (checkHand(tempCardArray) != handNumber) {
				tempCardArray.remove(temp);
				Collections.shuffle(deck);
			}
			else {
				simpleArray.add(temp);
				deck.remove(deck.size() - 1);
			}
		}
		Collections.sort(simpleArray, new Card());
		// Tops up the five-card version with the highest accepted extra cards.
		while (noExtra.size() != 5){
			noExtra.add(simpleArray.get(simpleArray.size() - 1));
		    simpleArray.remove(simpleArray.size() - 1);
		}
		Collections.shuffle(tempCardArray);
	}

	// generate straight, (5) check if a higher hand
	public void generateStraightCards()
	{
		boolean flag = false;
		int startNumber;
		while (!flag)
		{
			Card temp = deal();
			// An ace starts an ace-low run (1..5). Starts above 10 are refused because the run
			// would go past the ace (10 goes up to 14).
			startNumber = temp.getNumber();
			// remember ace is both 1 and 14 here
			if (startNumber == 14)
			{
				startNumber = 1;
			}
			else if (startNumber > 10)
			{
				Collections.shuffle(deck);
				continue;
			}

			// keep drawing while there is a straight
			tempCardArray.add(temp);
			int i;
			for (i = 1; i < 5; i++)
			{
				// Cards are only looked up here. They leave the deck through removeAll once the
				// straight is accepted.
				int nextCard = indexOfNextNumberOccurrence(startNumber + i, deck);
				if (nextCard == -1)
				{
					tempCardArray.clear();
					Collections.shuffle(deck);
					break;
				}
				tempCardArray.add(deck.get(nextCard));
			}
			if (i < 5)
			{
				// the straight could not be completed, try again
				continue;
			}
			// If all five cards share the first card's suit, the hand is a straight flush, so it
			// is rejected.
			if (countSuitOccurrences(tempCardArray.get(0).getSuit(), tempCardArray) > 4)
			{
				tempCardArray.clear();
				Collections.shuffle(deck);
			}
			else
			{
				flag = true;
			}
		}
		deck.removeAll(tempCardArray);
		noExtra.addAll(tempCardArray);
		fillUpAndShuffle(tempCardArray, 5);
	}

	// generate flush, (6) check if a higher hand
	public void generateFlushCards()
	{
		boolean flag = false;
		int nextCard;
		Card temp;
		while (!flag)
		{
			temp = deal();
			// At least five cards of the suit must still be in the deck, or the four lookups below
			// could fail.
			if (countSuitOccurrences(temp.getSuit(), deck) < 5)
			{
				Collections.shuffle(deck);
			}
			else
			{
				tempCardArray.add(temp);
				// remove the card that is the first card
				deck.remove(temp);
				for (int i = 0; i < 4; i++)
				{
					nextCard = indexOfNextSuitOccurrence(temp.getSuit(), deck);
					temp = deck.get(nextCard);
					tempCardArray.add(temp);
					deck.remove(temp);
				}
				// The five suited cards may form a straight flush. In that case they go back into
				// the deck and the draw is repeated.
				if (checkHand(tempCardArray) == 6)
				{
					flag = true;
				}
				else {
					deck.addAll(tempCardArray);
					tempCardArray.clear();
					Collections.shuffle(deck);
				}
			}
		}
		noExtra.addAll(tempCardArray);
		fillUpAndShuffle(tempCardArray, 6);
	}

	// generate straight flush, (9) check if a higher hand
	public void generateStraightFlushCards()
	{
		boolean flag = false;
		int startNumber, suit;
		while (!flag)
		{
			Card temp = deal();
			startNumber = temp.getNumber();
			suit = temp.getSuit();
			if (startNumber == 14)
			{
				startNumber = 1;
			}
			else if (startNumber > 9)
			{
				Collections.shuffle(deck);
				continue;
			}
			// This is a quick filter. The run itself is checked card by card below.
			if (countSuitOccurrences(suit, deck) < 5)
			{
				Collections.shuffle(deck);
				continue;
			}
			tempCardArray.add(temp);
			int i;
			for (i = 1; i < 5; i++)
			{
				int nextCard = indexOfNextNumberOccurrence(suit, startNumber + i, deck);
				if (nextCard == -1)
				{
					tempCardArray.clear();
					Collections.shuffle(deck);
					break;
				}
				tempCardArray.add(deck.get(nextCard));
			}
			if (i >= 5)
			{
				flag = true;
			}
		}
		deck.removeAll(tempCardArray);
		noExtra.addAll(tempCardArray);
		fillUpAndShuffle(tempCardArray, 9);
	}

	// generate royal flush cards, (10) check if a higher hand
	public void generateRoyalFlushCards()
	{
		boolean flag = false;
		int startNumber, suit;
		while (!flag)
		{
			// Starts from the first 10 in the shuffled deck and needs the jack through the ace in
			// that 10's suit.
			Card temp = deck.get(indexOfNextNumberOccurrence(10, deck));
			startNumber = temp.getNumber();
			suit = temp.getSuit();
			if (countSuitOccurrences(suit, deck) < 5)
			{
				Collections.shuffle(deck);
				continue;
			}
			tempCardArray.add(temp);
			int i;
			for (i = 1; i < 5; i++)
			{
				int nextCard = indexOfNextNumberOccurrence(suit, startNumber + i, deck);
				if (nextCard == -1)
				{
					tempCardArray.clear();
					Collections.shuffle(deck);
					break;
				}
				tempCardArray.add(deck.get(nextCard));
			}
			if (i >= 5)
			{
				flag = true;
			}
		}
		deck.removeAll(tempCardArray);
		noExtra.addAll(tempCardArray);
		fillUpAndShuffle(tempCardArray, 10);
	}

	/**
	 * Adds cards from the top of the deck until there are numberOfExtraCards + 5. A card is kept
	 * only if the hand stays handNumberWanted. Because checkHand sorts hand and not the deck, the
	 * top card is still the one just dealt when it is removed.
	 */
	private void fillUpAndShuffle(ArrayList<Card> hand, int handNumberWanted)
	{
		// now draw random cards
		while (hand.size() < numberOfExtraCards + 5)
		{
			Card temp = deal();
			hand.add(temp);
			if (checkHand(hand) != handNumberWanted)
			{
				hand.remove(temp);
				Collections.shuffle(deck);
			}
			else
			{
				deck.remove(deck.size() - 1);
			}
		}
		Collections.shuffle(hand);
	}

	// return the classification of the hand that is passed in
	public int checkHand(ArrayList<Card> hand)
	{
		// identify how many cards we have of each kind (both suit and number)
		int highestSameSuit = 1, highestSameNumber = 1, number = 1, temp;
		// Any suit with 5 or more cards has its first card at index size-5 or lower, so checking
		// the first size-4 positions is enough. The rank loop below works the same way for pairs
		// and stops at size-1.
		for (int i = 0; i < hand.size() - 4; i++) {
			temp = countSuitOccurrences(hand.get(i).getSuit(), hand);
			if (temp > highestSameSuit) {
				highestSameSuit = temp;
			}
		}
		for (int i = 0; i < hand.size() - 1; i++) {
			temp = countNumberOccurrences(hand.get(i).getNumber(), hand);
			if (temp > highestSameNumber) {
				highestSameNumber = temp;
				number = hand.get(i).getNumber();
			}
		}
		Collections.sort(hand, new Card());

		// figure out if it is a royal flush
		if (highestSameSuit > 4 && hand.get(hand.size() - 1).getNumber() == 14) {
			temp = 1;

			for (int i = hand.size() - 1; i > 2; i--) {
				if (hand.get(i).getNumber() == 14) {
					int j;
					for (j = 1; j < hand.size(); j++){
						if (indexOfNextNumberOccurrence(hand.get(i).getSuit(),
								hand.get(i).getNumber() - j, hand) > -1){
							temp++;
						}
						else {
							if (temp >= 5) {
								return 10;
							}
							else {
								temp = 1;
							}

							break;
						}
					}
					if (temp >= 5) {
						return 10;
					}
				}
			}
		}

		if (highestSameSuit > 4) {
			temp = 1;
			for (int i = hand.size() - 1; i > 2; i--) {
				for (int j = 1; j < hand.size(); j++) {
					if (indexOfNextNumberOccurrence(hand.get(i).getSuit(), hand.get(i).getNumber() - j, hand) > -1) {
						temp++;
					} else if (hand.get(i).getNumber() - j == 1 && temp == 4 &&
							indexOfNextNumberOccurrence(hand.get(i).getSuit(), 14, hand) > -1) {
						return 9;
					} else {
						if (temp >= 5) {
							return 9;
						} else {
							temp = 1;
						}
						break;
					}
				}
				if (temp >= 5) {
					return 9;
				}
			}
		}

		if (highestSameNumber == 4) {
			return 8;
		}
		if (highestSameNumber == 3) {
			for (int i = 0; i < hand.size() - 1; i++) {
				if (hand.get(i).getNumber() != number &&
						countNumberOccurrences(hand.get(i).getNumber(), hand) >= 2) {
					return 7;
				}
			}
		}
		if (highestSameSuit > 4) {
			return 6;
		}

		temp = 1;
		// Scans down through the sorted ranks. Equal ranks are skipped and a gap resets the run.
		// For example, 3 4 5 5 6 7 reaches 5.
		for (int i = hand.size() - 2; i > -1; i--) {
			if (hand.get(i + 1).getNumber() != hand.get(i).getNumber()) {
				if (hand.get(i + 1).getNumber() - 1 == hand.get(i).getNumber()) {
					temp++;
					if (temp == 5) {
						return 5;
					}
				} else {
					temp = 1;
				}
			}
		}
		// This is the ace-low straight. For 2 3 4 5 9 A, the final run 5-4-3-2 has length 4, the
		// top card is an ace and the lowest is a 2.
		if (temp == 4 && hand.get(hand.size() - 1).getNumber() == 14 && hand.get(0).getNumber() == 2)
			return 5;

		if (highestSameNumber == 3) {
			return 4;
		}
		if (highestSameNumber == 2) {
			for (int i = 0; i < hand.size() - 1; i++) {
				if (hand.get(i).getNumber() != number &&
						countNumberOccurrences(hand.get(i).getNumber(), hand) == 2) {
					return 3;
				}
			}
		}
		if (highestSameNumber == 2) {
			return 2;
		}
		return 1;
	}

	// generate a completely random hand (not biased or anything)
	public Hand randomCards()
	{
		Collections.shuffle(deck);
		tempCardArray.clear();
		for (int i = 0; i < numberOfExtraCards + 5; i++)
		{
			tempCardArray.add(deal());
			deck.remove(deck.size() - 1);
		}
		int handNumber = checkHand(tempCardArray);
		serverHelper.sendHand(handID, gameID, handNumber, 0);
		Collections.shuffle(tempCardArray);

		ArrayList<Card> serverTempCardArray = new ArrayList<Card>();
		serverTempCardArray.addAll(tempCardArray);
		serverHelper.sendCards(handID, 0, serverTempCardArray);
		return new Hand(tempCardArray, handNumber);
	}

	// build a hand from the clicked cards of a random set of cards
	public Hand buildHandFromRandom(Hand fullHand, int[] clicked) {
		tempCardArray.clear();
		for (int i = 0; i < clicked.length; i++) {
			tempCardArray.add(fullHand.getCards().get(clicked[i]));
		}
		return new Hand(tempCardArray, checkHand(tempCardArray));
	}

	// compare two hands to determine which is higher (true if first param hand is higher)
	public boolean compareHand(Hand hand1, Hand hand2) {
		// extract the ints that tell us what hand it is
		int value1 = hand1.getHandNumber();
		int value2 = hand2.getHandNumber();

		// pass the cards into the temp arrays
		tempCardArray.clear();
		tempCardArray2.clear();
		tempCardArray.addAll(hand1.getCards());
		tempCardArray2.addAll(hand2.getCards());

		// sort the temp arrays
		Collections.sort(tempCardArray, new Card());
		Collections.sort(tempCardArray2, new Card());

		// if both players have a different hand value, the highest hand wins
		if (value1 > value2) {
			return true;
		}
		if (value1 < value2) {
			return false;
		}

		// if both hands are of the same number, figure out who's is higher
		if (value1 == 10) {
			// two royal flushes is technically impossible so if they are equal then it is a tie
			return true;
		}
		if (value1 == 9) {
			// check for the highest straight flush
			// remember that if a straight flush doesn't start and end with the same suit, it is not a straight flush.
			int ret = 1, number1 = 0;
			for (int i = tempCardArray.size() - 1; i > 2; i--) {
				for (int j = 1; j <= tempCardArray.size(); j++) {
					if (indexOfNextNumberOccurrence(tempCardArray.get(i).getSuit(),
							tempCardArray.get(i).getNumber() - j, tempCardArray) > -1) {
						ret++;
					} else {
						if (tempCardArray.get(i).getNumber() - j == 1 && ret == 4 &&
								indexOfNextNumberOccurrence(tempCardArray.get(i).getSuit(), 14, tempCardArray) > -1) {
							number1 = tempCardArray.get(i).getNumber();
						} else if (ret >= 5) {
							number1 = tempCardArray.get(i).getNumber();
						} else {
							ret = 1;
						}
						break;
					}
				}
				if (number1 != 0) {
					break;
				}
			}
			ret = 1;
			int number2 = 0;
			for (int i = tempCardArray2.size() - 1; i > 2; i--) {
				for (int j = 1; j <= tempCardArray2.size(); j++) {
					if (indexOfNextNumberOccurrence(tempCardArray2.get(i).getSuit(),
							tempCardArray2.get(i).getNumber() - j, tempCardArray2) > -1) {
						ret++;
					} else {
						if (tempCardArray2.get(i).getNumber() - j == 1 && ret == 4 &&
								indexOfNextNumberOccurrence(tempCardArray2.get(i).getSuit(), 14, tempCardArray2) > -1) {
							number2 = tempCardArray2.get(i).getNumber();
						} else if (ret >= 5) {
							number2 = tempCardArray2.get(i).getNumber();
						} else {
							ret = 1;
						}
						break;
					}
				}
				if (number2 != 0) {
					break;
				}
			}
			// Compares the top rank of each straight flush. Equal ranks count as a win for hand1.
			return !(number2 > number1);
		}

		// check to see which four of a kind is higher
		if (value1 == 8) {
			int x = checkOrRemoveHighestPair(4);
			if (x == 1)
			{
				return true;
			}
			else if (x == -1)
			{
				return false;
			}
		}

		// first figure out which triple is higher; then which pair is higher if the same triple
		if (value1 == 7) {
			int x = checkOrRemoveHighestPair(3);
			if (x == 1)
			{
				return true;
			}
			else if (x == -1)
			{
				return false;
			}
			x = checkOrRemoveHighestPair(2);
			if (x == 1)
			{
				return true;
			}
			else if (x == -1)
			{
				return false;
			}
		}

		// keep only the cards of the flush suit, the highest card then decides
		if (value1 == 6) {
			// Only the flush suit's cards are kept, and the final highest-card comparison decides.
			int suit2 = 0, suit1 = 0;
			for (int i = tempCardArray.size() - 1; i > -1; i--) {
				if (countSuitOccurrences(tempCardArray.get(i).getSuit(), tempCardArray) >= 5) {
					suit1 = tempCardArray.get(i).getSuit();
				}
			}
			for (int i = tempCardArray2.size() - 1; i > -1; i--) {
				if (countSuitOccurrences(tempCardArray2.get(i).getSuit(), tempCardArray2) >= 5) {
					suit2 = tempCardArray2.get(i).getSuit();
				}
			}
			for (int i = 0; i < tempCardArray.size(); i++) {
				if (tempCardArray.get(i).getSuit() != suit1) {
					tempCardArray.remove(i);
					i--;
				}
			}
			for (int i = 0; i < tempCardArray2.size(); i++) {
				if (tempCardArray2.get(i).getSuit() != suit2) {
					tempCardArray2.remove(i);
					i--;
				}
			}
		}

		// find the highest straight
		if (value1 == 5) {
			int ret = 1, number1 = tempCardArray.get(tempCardArray.size() - 1).getNumber();
			for (int i = tempCardArray.size() - 2; i > 2; i--) {
				if (tempCardArray.get(i + 1).getNumber() != tempCardArray.get(i).getNumber()) {
					if (tempCardArray.get(i + 1).getNumber() - 1 == tempCardArray.get(i).getNumber()) {
						ret++;
						if (ret == 5) {
							break;
						}
					} else {
						ret = 1;
						number1 = tempCardArray.get(i).getNumber();
					}
				}
			}
			ret = 1;
			int number2 = tempCardArray2.get(tempCardArray2.size() - 1).getNumber();
			for (int i = tempCardArray2.size() - 2; i > 2; i--) {
				if (tempCardArray2.get(i + 1).getNumber() != tempCardArray2.get(i).getNumber()) {
					if (tempCardArray2.get(i + 1).getNumber() - 1 == tempCardArray2.get(i).getNumber()) {
						ret++;
						if (ret == 5) {
							break;
						}
					} else {
						ret = 1;
						number2 = tempCardArray2.get(i).getNumber();
					}
				}
			}
			return !(number2 > number1);
		}

		// figure out which triple is higher
		if (value1 == 4) {
			int x = checkOrRemoveHighestPair(3);
			if (x == 1)
			{
				return true;
			}
			else if (x == -1)
			{
				return false;
			}
		}

		// first highest first pair; then highest second pair
		if (value1 == 3)
		{
			int x = checkOrRemoveHighestPair(2);
			if (x == 1)
			{
				return true;
			}
			else if (x == -1)
			{
				return false;
			}
			x = checkOrRemoveHighestPair(2);
			if (x == 1)
			{
				return true;
			}
			else if (x == -1)
			{
				return false;
			}
		}

		// identify the pair that is highest
		if (value1 == 2) {
			int x = checkOrRemoveHighestPair(2);
			if (x == 1)
			{
				return true;
			}
			else if (x == -1)
			{
				return false;
			}
		}

		// otherwise the highest remaining card wins
		return checkOrRemoveHighestCard();
	}

	// returns whether the first set of cards is the higher hand or not based on highest card
	private boolean checkOrRemoveHighestCard()
	{
		// make sure you are sorted correctly
		Collections.sort(tempCardArray, new Card());
		Collections.sort(tempCardArray2, new Card());
		while (tempCardArray.size() > 0 && tempCardArray2.size() > 0)
		{
			int highest1 = tempCardArray.get(tempCardArray.size() - 1).getNumber();
			int highest2 = tempCardArray2.get(tempCardArray2.size() - 1).getNumber();
			if (highest1 > highest2)
			{
				return true;
			}
			else if (highest2 > highest1)
			{
				return false;
			}
			tempCardArray.remove(tempCardArray.size() - 1);
			tempCardArray2.remove(tempCardArray2.size() - 1);
		}
		return true;
	}

	// compares the highest pair/triple/four of a kind: 1 if the first set is higher, -1 if lower,
	// 0 if equal (then those cards are removed from both sets)
	private int checkOrRemoveHighestPair(int numberOfCards)
	{
		int number1, number2, ret;
		number1 = 0;
		number2 = 0;

		for (int i = tempCardArray.size() - 1; i > -1; i--) {
			if (countNumberOccurrences(tempCardArray.get(i).getNumber(), tempCardArray) == numberOfCards) {
				if (number1 < tempCardArray.get(i).getNumber()) {
					number1 = tempCardArray.get(i).getNumber();
				}
			}
		}
		for (int i = tempCardArray2.size() - 1; i > -1; i--) {
			if (countNumberOccurrences(tempCardArray2.get(i).getNumber(), tempCardArray2) == numberOfCards) {
				if (number2 < tempCardArray2.get(i).getNumber()) {
					number2 = tempCardArray2.get(i).getNumber();
				}
			}
		}

		if (number1 > number2) {
			ret = 1;
		}
		else if (number2 > number1) {
			ret = -1;
		}
		else {
			for (int i = 0; i < numberOfCards; i++) {
				tempCardArray.remove(indexOfNextNumberOccurrence(number1, tempCardArray));
				tempCardArray2.remove(indexOfNextNumberOccurrence(number2, tempCardArray2));
			}
			ret = 0;
		}
		return ret;
	}

	// get a random number between lower and higher
	private int randInt(int min, int max) {
		Random rand = new Random();
		return rand.nextInt((max - min) + 1) + min;
	}

	private int indexOfNextNumberOccurrence(int number, ArrayList<Card> hand) {
		for (int i = 0; i < hand.size(); i++) {
			if (hand.get(i).getNumber() == number) {
				return i;
			}
		}
		return -1;
	}

	private int indexOfNextNumberOccurrence(int suit, int number, ArrayList<Card> hand) {
		for (int i = 0; i < hand.size(); i++) {
			if (hand.get(i).getNumber() == number && hand.get(i).getSuit() == suit) {
				return i;
			}
		}
		return -1;
	}

	private int indexOfNextSuitOccurrence(int suit, ArrayList<Card> hand) {
		for (int i = 0; i < hand.size(); i++) {
			if (hand.get(i).getSuit() == suit) {
				return i;
			}
		}
		return -1;
	}

	private int  countNumberOccurrences(int number, ArrayList<Card> list) {
		int count = 0;
		for (int i = 0; i < list.size(); i++) {
			if (number == list.get(i).getNumber()) {
				count++;
			}
		}
		return count;
	}

	private int  countSuitOccurrences(int suit, ArrayList<Card> list) {
		int count = 0;
		for (int y = 0; y < list.size(); y++) {
			if (list.get(y).getSuit() == suit) {
				count++;
			}
		}
		return count;
	}

	// deal the top card in the deck
	public Card deal() {
		return this.deck.get(this.deck.size() - 1);
	}

	// deal the card at the specified index
	public Card deal(int index) {
		return this.deck.get(index);
	}
}
