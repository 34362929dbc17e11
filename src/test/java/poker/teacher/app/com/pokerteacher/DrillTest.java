package poker.teacher.app.com.pokerteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.view.View;

import java.util.ArrayList;

import org.junit.Test;

/** The drill: a random hand, four buttons scored against HandBuilder's hand number. */
public class DrillTest extends Host {

    static final int[] BUTTONS = {R.id.massExerciseOneHighCardButton, R.id.massExerciseOnePairButton,
            R.id.massExerciseOneTwoPairButton, R.id.massExerciseOneThreeOfKindButton};
    static final int[] CARDS = {R.id.mass_exercise_one_hand1_card1, R.id.mass_exercise_one_hand1_card2,
            R.id.mass_exercise_one_hand1_card3, R.id.mass_exercise_one_hand1_card4, R.id.mass_exercise_one_hand1_card5};
    static final int[] MARKS = {R.id.progressImageView1, R.id.progressImageView2};

    @Test
    public void aRightThenAWrongAnswerAndContinueDealsAgain() {
        MassExercise drill = open("Drill", MassExercise.class);
        for (int answered = 0; answered < 2; ) {
            Hand hand = drill.hand;
            for (int i = 0; i < 5; i++) {
                assertEquals(hand.getCards().get(i).getImage(), face(drill, CARDS[i]));
            }
            assertShownWhole(drill.getWindow().getDecorView());
            int number = hand.getHandNumber();
            assertEquals(rules.checkHand(new ArrayList<>(hand.getCards())), number);
            // a straight or better has no button: it is dealt again
            if (number <= 4) {
                boolean right = answered == 0;
                tap(drill, right ? BUTTONS[number - 1] : BUTTONS[number % 4]);
                assertEquals(right ? 1 : 2, drill.progressBar.progressArray[answered]);
                assertEquals(right ? R.drawable.greencircle : R.drawable.redcircle, face(drill, MARKS[answered]));
                assertEquals(View.VISIBLE, drill.findViewById(R.id.massExerciseOneContinueButton).getVisibility());
                // the other answer to the same hand is not scored
                tap(drill, right ? BUTTONS[number % 4] : BUTTONS[number - 1]);
                assertEquals(answered + 1, drill.progressBar.progress);
                assertEquals(3, drill.progressBar.progressArray[answered + 1]);
                answered++;
            }
            tap(drill, R.id.massExerciseOneContinueButton);
            assertNotSame(hand, drill.hand);
            assertEquals(View.GONE, drill.findViewById(R.id.massExerciseOneContinueButton).getVisibility());
        }
    }
}
