/*
 * Plays one round of betting rounds. Two cards show at the deal, five after Call, and all nine
 * after Raise, when the pot is paid out; Continue then deals again with the bank carried over.
 * Worked numbers: the bank reads 95 with 10 in the pot, and Call changes neither. Raise leaves 110
 * on a win or 90 on a loss, and the next deal takes 5 from that, giving 105 or 85.
 */
package poker.teacher.app.com.pokerteacher;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

/** Betting rounds: nine cards turned in three stages, the pot and the bank. */
public class GameFourTest extends Host {

    @Test
    public void stagesMoveThePotAndTheBank() {
        GameFour game = open("Betting rounds", GameFour.class);
        shows(game, 2);
        assertEquals("10", text(game, R.id.game_four_pot));
        assertEquals("95", text(game, R.id.game_four_bank));

        tap(game, R.id.gameFourCallButton);
        shows(game, 5);
        assertEquals("10", text(game, R.id.game_four_pot));
        assertEquals("95", text(game, R.id.game_four_bank));

        // The outcome is read before Raise so that the expected bank can be chosen.
        boolean win = game.youHaveWinningHand;
        tap(game, R.id.gameFourRaiseButton);
        shows(game, 9);
        assertEquals("0", text(game, R.id.game_four_pot));
        assertEquals(win ? "110" : "90", text(game, R.id.game_four_bank));
        assertEquals(View.GONE, game.findViewById(R.id.gameFourCallButton).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.gameFourContinueButton).getVisibility());

        tap(game, R.id.gameFourContinueButton);
        shows(game, 2);
        assertEquals("10", text(game, R.id.game_four_pot));
        assertEquals(win ? "105" : "85", text(game, R.id.game_four_bank));
        assertEquals(View.VISIBLE, game.findViewById(R.id.gameFourRaiseButton).getVisibility());
    }

    /** The first cards show their faces, the rest the red back. */
    private static void shows(GameFour game, int turned) {
        for (int i = 0; i < 9; i++) {
            assertEquals(i < turned ? game.fullHand.getCards().get(i).getImage() : R.drawable.redbackground,
                    face(game, game.cardsImageViews[i]));
        }
    }
}
