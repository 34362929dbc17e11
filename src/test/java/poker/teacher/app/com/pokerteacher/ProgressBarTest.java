/*
 * Builds CustomProgressBar straight over an opened screen's views. For lessons it checks the marks
 * drawn from a steps array and how advanceProgress rewrites that array. For games it checks the
 * score text, the bar, the signed change and its color, and the star as points move.
 */
package poker.teacher.app.com.pokerteacher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Color;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;

/** CustomProgressBar: the lessons' marks and the games' score. */
public class ProgressBarTest extends Host {

    /**
     * Only four marks are checked, one per entry of the steps array.
     */
    static final int[] MARKS = {R.id.progressImageView1, R.id.progressImageView2, R.id.progressImageView3, R.id.progressImageView4};

    @Test
    public void tutorialMarks() {
        HighestCard lesson = open("Highest card", HighestCard.class);
        // Step codes: 1 right, 2 wrong, 3 current, 0 empty, drawn as the faces listed below.
        int[] steps = {1, 2, 3, 0};
        CustomProgressBar bar = new CustomProgressBar(lesson, steps);
        // progress counts the answered steps: the 1 and the 2 give 2.
        assertEquals(2, bar.progress);
        int[] faces = {R.drawable.greencircle, R.drawable.redcircle, R.drawable.currentcircle, R.drawable.empty};
        for (int i = 0; i < 4; i++) {
            assertEquals(faces[i], face(lesson, MARKS[i]));
            assertEquals(40, lesson.findViewById(MARKS[i]).getLayoutParams().width);
        }
        // A right answer turns the current step (index 2) into 1 and makes the next step (index 3)
        // current. The wrong answer that follows turns that step into 2, and progress reaches 4.
        bar.advanceProgress(true);
        assertArrayEquals(new int[]{1, 2, 1, 3}, steps);
        assertEquals(R.drawable.currentcircle, face(lesson, MARKS[3]));
        bar.advanceProgress(false);
        assertArrayEquals(new int[]{1, 2, 1, 2}, steps);
        assertEquals(R.drawable.redcircle, face(lesson, MARKS[3]));
        assertEquals(4, bar.progress);
    }

    @Test
    public void gameScore() {
        GameOne game = open("Call or fold", GameOne.class, "show explanation", false);
        // no target given: 50 points to win, two percent a point
        CustomProgressBar bar = new CustomProgressBar(game, 0, 10, 100);
        ProgressBar progress = game.findViewById(R.id.progressBar);
        TextView score = game.findViewById(R.id.moneyTextView);
        TextView change = game.findViewById(R.id.mobileTextView);
        assertEquals("110", score.getText().toString());
        assertEquals(20, progress.getProgress());

        // The score counts down a point at a time: 109 after 150 ms and 107 by 450 ms. The bar
        // ends at 7 × 2 = 14.
        bar.advanceGameProgress(-3);
        run(150);
        assertEquals("109", score.getText().toString());
        run(300);
        assertEquals("107", score.getText().toString());
        assertEquals(14, progress.getProgress());
        assertEquals("-3", change.getText().toString());
        assertEquals(Color.RED, change.getCurrentTextColor());

        // A change of zero shows "0" with no sign, and the color stays red.
        bar.advanceGameProgress(0);
        assertEquals("0", change.getText().toString());
        assertEquals(Color.RED, change.getCurrentTextColor());

        // 7 + 43 = 50 points reaches the target, so the star animates. After the count the score
        // reads 150 and the bar 50 × 2 = 100.
        bar.advanceGameProgress(43);
        assertEquals("+43", change.getText().toString());
        assertEquals(Color.GREEN, change.getCurrentTextColor());
        assertNotNull("the star grows at the target", game.findViewById(R.id.star).getAnimation());
        run(4500);
        assertEquals("150", score.getText().toString());
        assertEquals(100, progress.getProgress());
    }
}
