/*
 * Plays the drill through seven hands. For each hand it checks the five faces and the hand number
 * against the rules, answers the first hand right and every later one wrong, and then taps the
 * other answer to see that it is ignored. It then checks the progress marks and the Continue
 * button. After the seventh Continue the drill is finishing with RESULT_OK and still holds its
 * last hand.
 */
package poker.teacher.app.com.pokerteacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;

/** The drill: a random hand, four buttons scored against HandBuilder's hand number. */
public class DrillTest extends Host {

    /**
     * Index n - 1 is the button for hand number n, from high card (1) up to three of a kind (4).
     */
    static final int[] BUTTONS = {R.id.massExerciseOneHighCardButton, R.id.massExerciseOnePairButton,
            R.id.massExerciseOneTwoPairButton, R.id.massExerciseOneThreeOfKindButton};
    static final int[] CARDS = {R.id.mass_exercise_one_hand1_card1, R.id.mass_exercise_one_hand1_card2,
            R.id.mass_exercise_one_hand1_card3, R.id.mass_exercise_one_hand1_card4, R.id.mass_exercise_one_hand1_card5};
    static final int[] MARKS = {R.id.progressImageView1, R.id.progressImageView2, R.id.progressImageView3,
            R.id.progressImageView4, R.id.progressImageView5, R.id.progressImageView6, R.id.progressImageView7};

    @Test
    public void sevenHandsAnsweredOnceEachThenResultOk() {
        MassExercise drill = open("Drill", MassExercise.class);
        for (int answered = 0; answered < 7; answered++) {
            Hand hand = drill.hand;
            for (int i = 0; i < 5; i++) {
                assertEquals(hand.getCards().get(i).getImage(), face(drill, CARDS[i]));
            }
            assertShownWhole(drill.getWindow().getDecorView());
            int number = hand.getHandNumber();
            // A copy goes to checkHand, so the hand's own card list is not the one handed over.
            assertEquals(rules.checkHand(new ArrayList<>(hand.getCards())), number);
            // a straight or better has no button of its own: any answer is taken
            int right = BUTTONS[Math.min(number, 4) - 1], wrong = BUTTONS[number % 4];
            tap(drill, answered == 0 ? right : wrong);
            if (number <= 4) {
                // This hand's slot holds 1 after a right answer and 2 after a wrong one.
                assertEquals(answered == 0 ? 1 : 2, drill.progressBar.progressArray[answered]);
                assertEquals(answered == 0 ? R.drawable.greencircle : R.drawable.redcircle, face(drill, MARKS[answered]));
            }
            assertEquals(View.VISIBLE, drill.findViewById(R.id.massExerciseOneContinueButton).getVisibility());
            // the other answer to the same hand is not scored
            tap(drill, answered == 0 ? wrong : right);
            // Progress counts answered hands, not taps, so the second tap leaves it at answered +
            // 1.
            assertEquals(answered + 1, drill.progressBar.progress);
            if (answered < 6) {
                // Once this hand is answered, the next hand's slot already holds 3.
                assertEquals(3, drill.progressBar.progressArray[answered + 1]);
            }
            tap(drill, R.id.massExerciseOneContinueButton);
            // Continue after the seventh answer ends the drill and deals no further hand
            assertEquals(answered == 6, drill.isFinishing());
            // On the last pass no new hand is dealt, so drill.hand is still the same object; on
            // earlier passes Continue replaces it.
            assertEquals(answered == 6, hand == drill.hand);
            assertEquals(answered == 6 ? View.VISIBLE : View.GONE,
                    drill.findViewById(R.id.massExerciseOneContinueButton).getVisibility());
        }
        assertEquals(Activity.RESULT_OK, shadowOf(drill).getResultCode());
    }
}
