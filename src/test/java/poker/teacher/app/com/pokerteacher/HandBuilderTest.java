/*
 * Tests the rules and the dealing that the games rest on. checkHand must give the hand number on
 * five and on seven cards, and compareHand must rank equal and different types and give a tie to
 * the first hand. Each HandBuilder generator must deal seven cards of its type whose five-card
 * core keeps that type. generateHand and randomCards must take their cards out of the deck. Cards
 * are written as number, suit pairs, with numbers 2 to 14 (14 the ace) and suits 1 to 4.
 */
package poker.teacher.app.com.pokerteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/** The rules under every job: hand types, comparing hands, dealing, the deck. */
public class HandBuilderTest extends Host {

    /** Cards from number, suit pairs. */
    static ArrayList<Card> cards(int... numberSuit) {
        ArrayList<Card> cards = new ArrayList<>();
        // Reads the arguments two at a time; an odd count throws at numberSuit[i + 1].
        for (int i = 0; i < numberSuit.length; i += 2) {
            cards.add(card(numberSuit[i], numberSuit[i + 1]));
        }
        return cards;
    }

    Hand hand(int... numberSuit) {
        return ranked(cards(numberSuit));
    }

    @Test
    public void checkHandOnFiveCards() {
        // Hand numbers run 1 high card, 2 pair, 3 two pairs, 4 three of a kind, 5 straight, 6
        // flush, 7 full house, 8 four of a kind, 9 straight flush and 10 royal flush.
        assertEquals(1, rules.checkHand(cards(2, 1, 5, 2, 9, 3, 11, 4, 13, 1)));
        assertEquals(2, rules.checkHand(cards(9, 1, 9, 2, 3, 3, 11, 4, 13, 1)));
        assertEquals(3, rules.checkHand(cards(9, 1, 9, 2, 3, 3, 3, 4, 13, 1)));
        assertEquals(4, rules.checkHand(cards(9, 1, 9, 2, 9, 3, 3, 4, 13, 1)));
        assertEquals(5, rules.checkHand(cards(6, 1, 7, 2, 8, 3, 9, 4, 10, 1)));
        // The ace also counts low, so A-2-3-4-5 is a straight.
        assertEquals("ace-low straight", 5, rules.checkHand(cards(14, 1, 2, 2, 3, 3, 4, 4, 5, 1)));
        assertEquals("no wrap past the ace", 1, rules.checkHand(cards(12, 1, 13, 2, 14, 3, 2, 4, 3, 1)));
        assertEquals(6, rules.checkHand(cards(2, 3, 7, 3, 9, 3, 11, 3, 13, 3)));
        assertEquals(7, rules.checkHand(cards(9, 1, 9, 2, 9, 3, 3, 4, 3, 1)));
        assertEquals(8, rules.checkHand(cards(9, 1, 9, 2, 9, 3, 9, 4, 3, 1)));
        assertEquals(9, rules.checkHand(cards(5, 2, 6, 2, 7, 2, 8, 2, 9, 2)));
        assertEquals("ace-low straight flush", 9, rules.checkHand(cards(14, 4, 2, 4, 3, 4, 4, 4, 5, 4)));
        assertEquals(10, rules.checkHand(cards(10, 1, 11, 1, 12, 1, 13, 1, 14, 1)));
    }

    @Test
    public void checkHandOnSevenCards() {
        // With seven cards, the royal flush 10-A of suit 3 must be found even beside a king of
        // suit 1, whichever of the two kings comes first.
        assertEquals("royal flush beside a king of another suit", 10,
                rules.checkHand(cards(10, 3, 11, 3, 12, 3, 13, 3, 13, 1, 14, 3, 2, 2)));
        assertEquals("royal flush beside a king of another suit, sorted first", 10,
                rules.checkHand(cards(13, 1, 10, 3, 11, 3, 12, 3, 13, 3, 14, 3, 2, 2)));
        // Suit 3 holds 10, J, Q, K and 2, and the ace is suit 1, so only the flush counts.
        assertEquals("a flush with an ace of another suit is no royal flush", 6,
                rules.checkHand(cards(10, 3, 11, 3, 12, 3, 13, 3, 2, 3, 14, 1, 4, 2)));
        // The expected 9 comes from 5-9 of suit 3; 7-J is only a plain straight, because its 10 is
        // suit 1.
        assertEquals("straight flush under a higher card", 9, rules.checkHand(cards(5, 3, 6, 3, 7, 3, 8, 3, 9, 3, 10, 1, 11, 3)));
        assertEquals("a flush that is no straight flush", 6, rules.checkHand(cards(5, 3, 6, 3, 7, 3, 8, 3, 10, 3, 9, 1, 2, 2)));
        assertEquals(8, rules.checkHand(cards(4, 1, 4, 2, 4, 3, 4, 4, 13, 1, 13, 2, 13, 3)));
        assertEquals("full house", 7, rules.checkHand(cards(9, 1, 9, 2, 9, 3, 3, 4, 3, 1, 12, 2, 2, 3)));
        // Seven cards can hold two triples, K K K and 9 9 9, and they count as a full house.
        assertEquals("two triples", 7, rules.checkHand(cards(13, 1, 13, 2, 13, 3, 9, 1, 9, 2, 9, 3, 2, 4)));
        assertEquals("three of a kind", 4, rules.checkHand(cards(9, 1, 9, 2, 9, 3, 3, 4, 5, 1, 12, 2, 2, 3)));
        assertEquals("ace-low straight", 5, rules.checkHand(cards(2, 1, 3, 2, 4, 3, 5, 4, 9, 1, 13, 2, 14, 3)));
        // 3-4-5-6-7 with a spare 5 is still a straight.
        assertEquals("straight around a pair", 5, rules.checkHand(cards(3, 1, 4, 2, 5, 3, 5, 4, 6, 1, 7, 2, 12, 3)));
        // Three pairs still count as two pairs.
        assertEquals("three pairs", 3, rules.checkHand(cards(3, 1, 3, 2, 8, 3, 8, 4, 12, 1, 12, 2, 2, 3)));
        assertEquals(2, rules.checkHand(cards(3, 1, 3, 2, 8, 3, 9, 4, 12, 1, 13, 2, 2, 3)));
        assertEquals(1, rules.checkHand(cards(3, 1, 4, 2, 8, 3, 9, 4, 12, 1, 13, 2, 2, 3)));
    }

    @Test
    public void compareHandOnEqualTypes() {
        // compareHand gives true when the first hand wins. For example, a nine pair beats an eight
        // pair despite the other hand's ace, while equal nine pairs with 3, 4 and Q lose to 3, 4
        // and K.
        assertTrue("higher pair", rules.compareHand(hand(9, 1, 9, 2, 3, 3, 4, 4, 5, 1), hand(8, 1, 8, 2, 12, 3, 13, 4, 14, 1)));
        assertFalse("kicker", rules.compareHand(hand(9, 1, 9, 2, 3, 3, 4, 4, 12, 1), hand(9, 3, 9, 4, 3, 1, 4, 2, 13, 2)));
        assertTrue("second pair", rules.compareHand(hand(12, 1, 12, 2, 10, 3, 10, 4, 9, 1), hand(12, 3, 12, 4, 5, 1, 5, 2, 13, 2)));
        assertFalse("first pair", rules.compareHand(hand(4, 1, 4, 2, 5, 3, 5, 4, 14, 1), hand(12, 3, 12, 4, 9, 1, 9, 2, 7, 2)));
        assertTrue("three of a kind", rules.compareHand(hand(9, 1, 9, 2, 9, 3, 2, 4, 3, 1), hand(5, 1, 5, 2, 5, 3, 13, 4, 14, 2)));
        // A-2-3-4-5 loses to 2-6, so the ace-low straight tops at 5.
        assertFalse("the ace-low straight is the lowest", rules.compareHand(hand(14, 1, 2, 2, 3, 3, 4, 4, 5, 1), hand(2, 1, 3, 2, 4, 3, 5, 4, 6, 1)));
        assertTrue("straight top", rules.compareHand(hand(10, 1, 11, 2, 12, 3, 13, 4, 14, 1), hand(9, 1, 10, 2, 11, 3, 12, 4, 13, 1)));
        assertTrue("flush top", rules.compareHand(hand(2, 3, 5, 3, 10, 3, 13, 3, 14, 3), hand(3, 4, 4, 4, 5, 4, 7, 4, 8, 4)));
        assertFalse("full house triple", rules.compareHand(hand(5, 1, 5, 2, 5, 3, 13, 4, 13, 1), hand(10, 1, 10, 2, 10, 3, 6, 4, 6, 1)));
        assertTrue("four of a kind", rules.compareHand(hand(12, 1, 12, 2, 12, 3, 12, 4, 9, 1), hand(3, 1, 3, 2, 3, 3, 3, 4, 9, 4)));
        assertFalse("straight flush top", rules.compareHand(hand(3, 3, 4, 3, 5, 3, 6, 3, 7, 3), hand(7, 4, 8, 4, 9, 4, 10, 4, 11, 4)));
        // The seven-card hand holds the same straight flush plus the 8 and 9 of suit 2, which make
        // only a plain straight to 9; the two tie, and the first hand gets true.
        assertTrue("a straight flush of just its five cards against the same in seven", rules.compareHand(
                hand(3, 4, 4, 4, 5, 4, 6, 4, 7, 4), hand(3, 4, 4, 4, 5, 4, 6, 4, 7, 4, 8, 2, 9, 2)));
        assertTrue("a tie counts for the first hand", rules.compareHand(hand(9, 1, 9, 2, 3, 3, 4, 4, 5, 1), hand(9, 3, 9, 4, 3, 1, 4, 2, 5, 2)));
        assertTrue("a higher type wins", rules.compareHand(hand(2, 1, 2, 2, 3, 3, 3, 4, 5, 1), hand(9, 3, 9, 4, 3, 1, 13, 2, 14, 2)));
    }

    @Test
    public void everyGeneratorGivesItsTypeAndExtrasDoNotRaiseIt() {
        for (int type = 1; type <= 10; type++) {
            ArrayList<Card> deck = deck();
            // A fresh deck is used for each type, with the shuffle and empty noExtra that
            // generateHand sets up first, so a generator can be called on its own.
            HandBuilder builder = new HandBuilder(10, 2, deck, 0);
            // what generateHand does before it calls the generator of the type that it drew
            Collections.shuffle(deck);
            builder.noExtra = new ArrayList<>();
            switch (type) {
                case 10: builder.generateRoyalFlushCards(); break;
                case 9: builder.generateStraightFlushCards(); break;
                // generatePair serves five types, told apart by its arguments; its third argument
                // equals the type the test expects.
                case 8: builder.generatePair(4, 1, 8); break;
                case 7: builder.generatePair(3, 2, 7); break;
                case 6: builder.generateFlushCards(); break;
                case 5: builder.generateStraightCards(); break;
                case 4: builder.generatePair(3, 1, 4); break;
                case 3: builder.generatePair(2, 2, 3); break;
                case 2: builder.generatePair(2, 1, 2); break;
                default: builder.generateHighestCards(); break;
            }
            ArrayList<Card> dealt = new ArrayList<>(builder.tempCardArray);
            assertEquals(7, dealt.size());
            // The seven dealt cards must score exactly the type, so the extra cards do not lift
            // it, and returnNoExtra's five must score it too.
            assertEquals(type, rules.checkHand(new ArrayList<>(dealt)));
            assertEquals(5, builder.returnNoExtra().size());
            assertEquals(type, rules.checkHand(new ArrayList<>(builder.returnNoExtra())));
            // 52 less the 7 dealt leaves 45, and no dealt card may remain in the deck.
            assertEquals(45, deck.size());
            for (Card card : dealt) {
                assertFalse(deck.contains(card));
            }
        }
    }

    @Test
    public void generateHandAndRandomCardsDealWhatTheySay() {
        // two hands from each deck, as the call-or-fold game deals them
        for (int round = 0; round < 10; round++) {
            ArrayList<Card> deck = deck();
            // Rounds 0-4 build with 10 and rounds 5-9 with 3; with 3, only hand numbers 1 and 2
            // are accepted.
            HandBuilder builder = new HandBuilder(round < 5 ? 10 : 3, 0, deck, 0);
            Set<Card> dealt = new HashSet<>();
            for (int i = 0; i < 2; i++) {
                Hand hand = builder.generateHand(i);
                assertEquals(5, hand.getCards().size());
                assertEquals(rules.checkHand(new ArrayList<>(hand.getCards())), hand.getHandNumber());
                assertTrue(round < 5 || hand.getHandNumber() <= 2);
                dealt.addAll(hand.getCards());
            }
            // Two hands of five from one deck give 10 distinct cards, leaving 42 of the 52.
            assertEquals(10, dealt.size());
            assertEquals(42, deck.size());
        }

        // a random hand after another hand of the same builder
        ArrayList<Card> deck = deck();
        HandBuilder builder = new HandBuilder(10, 4, deck, 0);
        builder.generateHand(0);
        Hand random = builder.randomCards();
        assertEquals(9, random.getCards().size());
        // Together the two calls take 18 cards (52 less 34), and the random hand holds 9 of them.
        assertEquals(34, deck.size());
        assertEquals(rules.checkHand(new ArrayList<>(random.getCards())), random.getHandNumber());
    }

    /** A highest possible hand of 4 draws three of a kind, and nothing higher. */
    @Test
    public void aHighestHandOfFourDrawsThreeOfAKind() throws Exception {
        // handNumber is private, so it is called through reflection; the 2000 draws give each of 1
        // to 4 room to turn up, and nothing outside that set may appear.
        Method handNumber = HandBuilder.class.getDeclaredMethod("handNumber");
        handNumber.setAccessible(true);
        HandBuilder builder = new HandBuilder(4, 0, deck(), 0);
        Set<Object> drawn = new HashSet<>();
        for (int i = 0; i < 2000; i++) {
            drawn.add(handNumber.invoke(builder));
        }
        assertEquals(new HashSet<Object>(Arrays.asList(1, 2, 3, 4)), drawn);
    }

    /** The drill's deck: 13 cards a suit from 2 to ace, each with its own drawable c001..c052. */
    @Test
    public void theDeckOrderThatRefreshAllCardsRelieOn() throws Exception {
        for (int i = 1; i <= 52; i++) {
            // Checks that the ids c001 to c052 are consecutive, so c001 + i - 1 reaches the
            // drawable of card i.
            assertEquals(R.drawable.c001 + i - 1, R.drawable.class.getField(String.format("c%03d", i)).getInt(null));
        }
        MassExercise drill = open("Drill", MassExercise.class);
        // The drill's remaining deck plus its dealt hand covers all 52 cards.
        List<Card> all = new ArrayList<>(drill.deck);
        all.addAll(drill.hand.getCards());
        Set<Integer> images = new HashSet<>();
        for (Card card : all) {
            // Each card's image must be the one that card(number, suit) gives for it, and the 52
            // images must be distinct.
            assertEquals(card(card.getNumber(), card.getSuit()).getImage(), card.getImage());
            images.add(card.getImage());
        }
        assertEquals(52, images.size());
    }

    /** A new deck as the games build it. */
    static ArrayList<Card> deck() {
        ArrayList<Card> deck = new ArrayList<>();
        // Suits 1-4 form the outer loop and numbers 2-14 the inner one, giving 52 cards in that
        // order.
        for (int suit = 1; suit <= 4; suit++) {
            for (int number = 2; number <= 14; number++) {
                deck.add(card(number, suit));
            }
        }
        return deck;
    }
}
