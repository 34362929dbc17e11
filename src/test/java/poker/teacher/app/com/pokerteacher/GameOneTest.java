/*
 * Plays call or fold twice. The first run steps through the four explanation texts, checks that
 * the deal comes only after the last step, calls, and checks the points, the failure text and the
 * intent handed back. The second run opens without the explanation and folds. It checks the points
 * and the form bodies posted for both hands, the cards, the fold and the winner, all keyed by the
 * builder's hand id.
 */
package poker.teacher.app.com.pokerteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.List;

import org.junit.Test;

/** Call or fold: the explanation, the deal, the score, the result and the hand's statistics. */
public class GameOneTest extends Host {

    @Test
    public void explanationThenCallIsScoredAndReturned() {
        GameOne game = open("Call or fold", GameOne.class);
        assertEquals("This is where your hand will go", text(game, R.id.game_one_explanation_text_view));
        assertEquals(View.INVISIBLE, game.findViewById(R.id.game_one_hand2).getVisibility());
        tap(game, R.id.game_one_explanation_button);
        assertEquals("This is where your opponents hand will go", text(game, R.id.game_one_explanation_text_view));
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_one_hand2).getVisibility());
        tap(game, R.id.game_one_explanation_button);
        assertEquals("Call if the hand you get is higher", text(game, R.id.game_one_explanation_text_view));
        tap(game, R.id.game_one_explanation_button);
        assertEquals("Fold if the hand you get is lower", text(game, R.id.game_one_explanation_text_view));
        // After the third step the builder is still null, so no hand is dealt until the fourth
        // tap.
        assertNull(game.builder);
        tap(game, R.id.game_one_explanation_button);
        assertEquals(View.GONE, game.findViewById(R.id.game_one_explanation_layout).getVisibility());
        for (int i = 0; i < 5; i++) {
            // Slots 0-4 show your hand and slots 5-9 the opponent's.
            assertEquals(game.yourHand.getCards().get(i).getImage(), face(game.cardsImageViews[i]));
            assertEquals(game.computersHand.getCards().get(i).getImage(), face(game.cardsImageViews[i + 5]));
        }

        // compareHand also gives true on a tie, so a tie is scored as a win here.
        boolean win = rules.compareHand(game.yourHand, game.computersHand);
        tap(game, R.id.gameOneCallButton);
        // Points start at 5, so a called win gives 9 and a called loss gives 1.
        int points = 5 + (win ? 4 : -4);
        assertEquals(String.valueOf(points), text(game, R.id.moneyTextView));
        assertEquals(win ? "+4" : "-4", text(game, R.id.mobileTextView));
        // handNames is indexed by hand number minus one, so a pair (2) reads handNames[1]; after a
        // win the text is empty.
        assertEquals(win ? "" : "Your " + game.handNames[game.yourHand.getHandNumber() - 1]
                + " is lower than your opponents " + game.handNames[game.computersHand.getHandNumber() - 1] + ".",
                text(game, R.id.failureExplanationTextView));
        assertEquals(View.VISIBLE, game.findViewById(R.id.gameOneContinueButton_boundary).getVisibility());

        tap(game, R.id.gameOneContinueButton);
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        Intent result = shadowOf(game).getResultIntent();
        assertEquals(points, result.getIntExtra("Total points", -1));
        // The default is win, so a missing "lost level" extra cannot pass as !win.
        assertEquals(!win, result.getBooleanExtra("lost level", win));
    }

    @Test
    public void foldWithoutExplanationIsScoredAndTheHandIsPosted() throws InterruptedException {
        // With the explanation off, the cards are dealt at once and the explanation button is
        // gone.
        GameOne game = open("Call or fold", GameOne.class, "show explanation", false);
        assertEquals(View.GONE, game.findViewById(R.id.game_one_explanation_button_boundary).getVisibility());
        assertEquals(game.computersHand.getCards().get(4).getImage(), face(game.cardsImageViews[9]));
        boolean win = game.youHaveWinningHand;
        assertEquals(rules.compareHand(game.yourHand, game.computersHand), win);
        tap(game, R.id.gameOneFoldButton);
        // Folding costs 2 when your hand would have won and earns 2 when it would have lost, so 5
        // becomes 3 or 7; only a folded winner gets an explanation.
        assertEquals(String.valueOf(5 + (win ? -2 : 2)), text(game, R.id.moneyTextView));
        assertEquals(win ? "Your " + game.handNames[game.yourHand.getHandNumber() - 1] + " is higher than your opponents "
                + game.handNames[game.computersHand.getHandNumber() - 1] + "." : "",
                text(game, R.id.failureExplanationTextView));

        String id = "HandID=" + game.builder.handID;
        List<String> hands = posted("insertHand", 2);
        assertEquals(2, hands.size());
        // YourHand=1 marks your hand and 0 the opponent's; both bodies carry the same hand id and
        // GameNumber=1.
        assertTrue(hands.contains("HandNumber=" + game.yourHand.getHandNumber() + "&YourHand=1&" + id + "&GameNumber=1"));
        assertTrue(hands.contains("HandNumber=" + game.computersHand.getHandNumber() + "&YourHand=0&" + id + "&GameNumber=1"));
        List<String> cards = posted("insertCards", 2);
        Card first = game.yourHand.getCards().get(0);
        // Your hand's body must start with its first card's number and suit as cardNumber0 and
        // cardSuit0, and it must also hold a cardSuit4 field for the fifth card.
        assertTrue(cards.toString(), cards.stream().anyMatch(c -> c.startsWith("YourHand=1&" + id
                + "&cardNumber0=" + first.getNumber() + "&cardSuit0=" + first.getSuit() + "&") && c.contains("cardSuit4=")));
        assertEquals(List.of("Called=0&" + id), posted("insertCalled", 1));
        // Called=0 records the fold; Winner is 0 when your hand wins and 1 when it loses.
        assertEquals(List.of("Winner=" + (win ? 0 : 1) + "&" + id), posted("insertWinner", 1));
    }
}
