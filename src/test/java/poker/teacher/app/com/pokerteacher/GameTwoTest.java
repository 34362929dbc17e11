/*
 * Plays best five of seven. Tapping one of the seven dealt slots moves its card to the next picked
 * slot (7-11) and leaves the dealt slot blank; tapping a picked slot puts the card back. Continue
 * first checks that five cards are picked, then scores the pick against the whole dealt hand: the
 * winning pick scores +4 and the losing one -4. A second tap of Continue finishes the game. After
 * a losing pick, the best hand's five cards are marked by hiding their borders.
 */
package poker.teacher.app.com.pokerteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Best five of seven: picks, put-back, the toast, and Check against the dealt hand. */
public class GameTwoTest extends Host {

    @Test
    public void picksPutBackAndTheBestPickWins() {
        GameTwo game = open("Best five of seven", GameTwo.class);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.game_two_hand2).getVisibility());
        tap(game, R.id.game_two_explanation_button);
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_two_hand2).getVisibility());
        assertEquals("Your selected cards move here. You can remove them by tapping them.", text(game, R.id.game_two_text_view));
        tap(game, R.id.game_two_explanation_button);
        assertEquals(View.VISIBLE, game.findViewById(R.id.gameTwoContinueButton_boundary).getVisibility());
        tap(game, R.id.game_two_explanation_button);
        assertEquals(View.GONE, game.findViewById(R.id.game_two_explanation_layout).getVisibility());
        for (int i = 0; i < 7; i++) {
            assertEquals(game.hand.getCards().get(i).getImage(), face(game, game.cardsImageViews[i]));
        }

        tap(game, R.id.gameTwoContinueButton);
        // With no card picked, five more are asked for.
        assertEquals("Please select 5 more cards", ShadowToast.getTextOfLatestToast());
        int image = game.hand.getCards().get(3).getImage();
        // Slot 3's card moves to slot 7, the first picked slot, and slot 3 shows no image (0);
        // tapping slot 7 reverses both and leaves no picks.
        tap(game, game.cardsImageViews[3]);
        assertEquals(image, face(game, game.cardsImageViews[7]));
        assertEquals(0, face(game, game.cardsImageViews[3]));
        tap(game, game.cardsImageViews[7]);
        assertEquals(image, face(game, game.cardsImageViews[3]));
        assertEquals(0, face(game, game.cardsImageViews[7]));
        assertEquals(0, game.selections);

        for (int i : pick(game.hand, true)) {
            tap(game, game.cardsImageViews[i]);
        }
        // A winning pick on 5 points gives 9, and the button then reads Continue.
        tap(game, R.id.gameTwoContinueButton);
        assertEquals("9", text(game, R.id.moneyTextView));
        assertEquals("Continue", text(game, R.id.gameTwoContinueButton));
        tap(game, R.id.gameTwoContinueButton);
        assertTrue(game.isFinishing());
        assertEquals(9, shadowOf(game).getResultIntent().getIntExtra("Total points", -1));
    }

    @Test
    public void aLosingPickShowsWhichCardsMadeTheBestHand() {
        GameTwo game = open("Best five of seven", GameTwo.class, "show explanation", false);
        // returnNoExtra gives the five cards that make the dealt hand's type; they are copied
        // before any pick is made.
        List<Card> best = new ArrayList<>(game.builder.returnNoExtra());
        for (int i : pick(game.hand, false)) {
            tap(game, game.cardsImageViews[i]);
        }
        tap(game, R.id.gameTwoContinueButton);
        assertEquals("1", text(game, R.id.moneyTextView));
        // The "lost level" flag is read from the activity's own intent.
        assertTrue(game.getIntent().getBooleanExtra("lost level", false));

        // the borders that go are those of the best hand's cards, picked or not
        List<Card> unbordered = new ArrayList<>();
        // Borders 0-6 sit on the dealt slots and borders 7-11 on the picked ones; clicked[i - 7]
        // gives the dealt index of the card in picked slot i, so each hidden border maps back to a
        // card.
        for (int i = 0; i < 12; i++) {
            if (game.findViewById(game.borderImageViews[i]).getVisibility() == View.INVISIBLE) {
                unbordered.add(game.hand.getCards().get(i < 7 ? i : game.clicked[i - 7]));
            }
        }
        // Five hidden borders, one for each best card, wherever that card now sits.
        assertEquals(5, unbordered.size());
        for (Card card : best) {
            // Cards are matched by number and suit rather than by object.
            assertTrue(unbordered.stream().anyMatch(c -> c.getNumber() == card.getNumber() && c.getSuit() == card.getSuit()));
        }
    }

    /** Five of the seven cards that the game's rules score as a win (or as a loss) against the whole hand. */
    int[] pick(Hand hand, boolean winning) {
        // Leaves out each pair of the seven slots in turn, 21 pairs from (0,1) to (5,6), and
        // returns the first five kept whose ranked hand compares with the whole hand as asked.
        // Because compareHand gives a tie to the first hand, a five equal to the best five counts
        // as winning.
        for (int skip1 = 0; skip1 < 7; skip1++) {
            for (int skip2 = skip1 + 1; skip2 < 7; skip2++) {
                int[] picks = new int[5];
                ArrayList<Card> cards = new ArrayList<>();
                for (int i = 0, k = 0; i < 7; i++) {
                    if (i != skip1 && i != skip2) {
                        picks[k++] = i;
                        cards.add(hand.getCards().get(i));
                    }
                }
                if (rules.compareHand(ranked(cards), hand) == winning) {
                    return picks;
                }
            }
        }
        // Reached only when no five of the seven give the asked outcome.
        throw new AssertionError("no such pick");
    }
}
