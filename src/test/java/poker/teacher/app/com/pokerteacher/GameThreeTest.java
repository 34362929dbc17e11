/*
 * Checks the shared-cards game with fixed nine-card hands laid over the dealt one, so that each
 * outcome is known in advance. It walks through the explanation and selects and deselects slots,
 * with a toast when too few are picked. It runs every row of the call or fold scoring table for
 * best, worse and empty picks. It also plays the simpler mode with four hidden cards, where
 * tapping a card picks nothing and the two seven-card hands are compared whole.
 */
package poker.teacher.app.com.pokerteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Shared cards: yours are slots 0-6, the opponent's 2-8; pick your best five and call or fold. */
public class GameThreeTest extends Host {

    /** You hold three aces against three kings. */
    static Hand winning() {
        // Your slots 0-6 are A A A K 7 4 2, three aces; the opponent's slots 2-8 are A K 7 4 2 K
        // K, three kings.
        return new Hand(new ArrayList<>(Arrays.asList(card(14, 4), card(14, 3), card(14, 2), card(13, 1), card(7, 4),
                card(4, 3), card(2, 2), card(13, 2), card(13, 3))), 0);
    }

    /** You hold three kings against three aces. */
    static Hand losing() {
        // Your slots 0-6 are K K A K 7 4 2, three kings; the opponent's slots 2-8 are A K 7 4 2 A
        // A, three aces.
        return new Hand(new ArrayList<>(Arrays.asList(card(13, 2), card(13, 3), card(14, 2), card(13, 1), card(7, 4),
                card(4, 3), card(2, 2), card(14, 4), card(14, 3))), 0);
    }

    /**
     * Slots 0-4 give your best five in either hand: three aces in winning() and three kings in
     * losing().
     */
    static final int[] BEST = {0, 1, 2, 3, 4};
    /**
     * Slots 0, 3, 4, 5 and 6 drop two cards of your three of a kind, leaving A K 7 4 2 in
     * winning() and K K 7 4 2 in losing().
     */
    static final int[] NOT_BEST = {0, 3, 4, 5, 6};

    @Test
    public void explanationThenPickTheBestFiveAndCall() {
        GameThree game = open("Shared cards", GameThree.class);
        assertEquals("These are the shared cards", text(game, R.id.game_three_explanation));
        tap(game, R.id.game_two_explanation_button);
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_three_hand1).getVisibility());
        tap(game, R.id.game_two_explanation_button);
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_three_hand2).getVisibility());
        tap(game, R.id.game_two_explanation_button);
        assertEquals(View.VISIBLE, game.findViewById(R.id.gameThreeCallButton_boundary).getVisibility());
        // the call button that the walk-through shows takes no touch before the cards are dealt
        touch(game.findViewById(R.id.gameThreeCallButton));
        // Points still reading 5 show that the touch was not taken.
        assertEquals("5", text(game, R.id.moneyTextView));
        tap(game, R.id.game_two_explanation_button);
        assertEquals(View.GONE, game.findViewById(R.id.game_two_explanation_button_boundary).getVisibility());
        for (int i = 0; i < 9; i++) {
            assertEquals(game.sharedHand.getCards().get(i).getImage(), face(game, game.cardsImageViews[i]));
        }

        // The fixed hand replaces the dealt one after the deal, so the picks below are scored
        // against winning().
        game.sharedHand = winning();
        tap(game, game.cardsImageViews[0]);
        tap(game, game.cardsImageViews[1]);
        tap(game, game.cardsImageViews[6]);
        tap(game, R.id.gameThreeCallButton);
        // Three slots are picked (0, 1 and 6), so Call asks for two more; wavable[6] reads -1
        // while slot 6 is picked.
        assertEquals("Please select 2 more cards", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, game.wavable[6]);
        // Tapping slot 6 again unpicks it, its wavable entry goes back to the slot's view, and two
        // picks remain.
        tap(game, game.cardsImageViews[6]);
        assertEquals(game.cardsImageViews[6], game.wavable[6]);
        assertEquals(2, game.selections);
        tap(game, game.cardsImageViews[2]);
        tap(game, game.cardsImageViews[3]);
        tap(game, game.cardsImageViews[4]);
        // Slots 0-4 are now picked, the best five of winning(), so the call scores +4 and 5
        // becomes 9; touch is used because the call button now takes a touch.
        touch(game.findViewById(R.id.gameThreeCallButton));
        assertEquals("9", text(game, R.id.moneyTextView));
        assertEquals(View.INVISIBLE, game.findViewById(R.id.gameThreeCallButton_boundary).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.gameThreeContinueButton_boundary).getVisibility());
        tap(game, R.id.gameThreeContinueButton);
        assertTrue(game.isFinishing());
        assertEquals(9, shadowOf(game).getResultIntent().getIntExtra("Total points", -1));
    }

    /** A finger's tap, which a view that is not clickable does not take. */
    static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        run(1000);
    }

    /** Each row of the table in callOrFoldClicked: call, the pick, the winner, the points. */
    @Test
    public void scoringTable() {
        // Each row holds call (true) or fold, the slots picked, winning() or losing(), the change
        // in points and the expected explanation. For example, calling with NOT_BEST on winning()
        // costs 2, and the text names your best possible hand. Calling with no pick at all earns 2
        // on winning() and costs 4 on losing().
        Object[][] rows = {
                {true, BEST, true, 4, ""},
                {true, NOT_BEST, false, -4, "Your best possible hand is a THREE OF A KIND which is LOWER than your opponents THREE OF A KIND."},
                {false, BEST, false, 2, ""},
                {false, NOT_BEST, true, -2, "Your best possible hand is a THREE OF A KIND which is HIGHER than your opponents THREE OF A KIND."},
                {true, NOT_BEST, true, -2, "Your best possible hand is a THREE OF A KIND."},
                {true, BEST, false, -1, "Your THREE OF A KIND is LOWER than your opponents THREE OF A KIND."},
                {false, BEST, true, -1, "Your THREE OF A KIND is HIGHER than your opponents THREE OF A KIND."},
                {false, NOT_BEST, false, 0, ""},
                {true, new int[0], true, 2, ""},
                {true, new int[0], false, -4, "Your best possible hand is a THREE OF A KIND which is LOWER than your opponents THREE OF A KIND."},
                {false, new int[0], true, -4, "Your best possible hand is a THREE OF A KIND which is HIGHER than your opponents THREE OF A KIND."},
                {false, new int[0], false, 2, ""},
        };
        for (Object[] row : rows) {
            // A fresh game is opened for each row, so each starts at 5 points with no picks.
            GameThree game = open("Shared cards", GameThree.class, "show explanation", false);
            game.sharedHand = (Boolean) row[2] ? winning() : losing();
            for (int i : (int[]) row[1]) {
                tap(game, game.cardsImageViews[i]);
            }
            tap(game, (Boolean) row[0] ? R.id.gameThreeCallButton : R.id.gameThreeFoldButton);
            String what = Arrays.deepToString(row);
            // Progress holds the points, so the row's change is measured from 5; the whole row is
            // printed in any failure message.
            assertEquals(what, 5 + (Integer) row[3], game.progressBar.progress);
            assertEquals(what, row[4], text(game, R.id.game_three_explanation));
        }
    }

    @Test
    public void fourHiddenCardsMakeTheSimpleGame() {
        // With four cards hidden, slots 5-8 show the blue back until the call, and tapping a card
        // picks nothing.
        GameThree game = open("Shared cards", GameThree.class, "number of cards to hide", 4, "show explanation", false);
        for (int i = 0; i < 9; i++) {
            assertEquals(i < 5 ? game.sharedHand.getCards().get(i).getImage() : R.drawable.bluebackground,
                    face(game, game.cardsImageViews[i]));
        }
        tap(game, game.cardsImageViews[0]);
        assertEquals(0, game.selections);

        // This mode compares your seven cards (slots 0-6) with the opponent's (slots 2-8) as
        // wholes, with no pick.
        boolean win = rules.compareHand(ranked(game.sharedHand.getCards().subList(0, 7)),
                ranked(game.sharedHand.getCards().subList(2, 9)));
        tap(game, R.id.gameThreeCallButton);
        assertEquals(String.valueOf(5 + (win ? 4 : -4)), text(game, R.id.moneyTextView));
        // After the call the four hidden slots show their faces.
        for (int i = 5; i < 9; i++) {
            assertEquals(game.sharedHand.getCards().get(i).getImage(), face(game, game.cardsImageViews[i]));
        }
        tap(game, R.id.gameThreeContinueButton);
        assertTrue(game.isFinishing());
        assertEquals(5 + (win ? 4 : -4), shadowOf(game).getResultIntent().getIntExtra("Total points", -1));
    }
}
