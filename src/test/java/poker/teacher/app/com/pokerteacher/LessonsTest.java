/*
 * Plays each of the ten lessons through its menu button: the first question is answered wrong and
 * the rest right, until the lesson finishes. A lesson that has a low_card1 view is answered by
 * picking cards into the middle slots with buildAHand; any other lesson is answered by tapping a
 * hand or a card with tapAHand. Both helpers return the sorted faces of the right answer. play
 * compares those faces with the cards shown in the correction dialog, and checks the dialog's
 * header and the progress marks. The helpers read the lesson's private answer fields through
 * Host.field.
 */
package poker.teacher.app.com.pokerteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The ten lessons, each opened from the menu and answered to its end: the first question wrong,
 * the others right.
 */
public class LessonsTest extends Host {

    /**
     * Each of the ten lesson tests passes play the menu button's text and the class that the
     * button must start.
     */
    @Test
    public void highestCard() {
        play("Highest card", HighestCard.class);
    }

    @Test
    public void pairs() {
        play("Pairs", Pairs.class);
    }

    @Test
    public void twoPairs() {
        play("Two pairs", TwoPairs.class);
    }

    @Test
    public void threeOfKind() {
        play("Three of a kind", ThreeOfKind.class);
    }

    @Test
    public void straight() {
        play("Straight", Straight.class);
    }

    @Test
    public void flush() {
        play("Flush", Flush.class);
    }

    @Test
    public void fullHouse() {
        play("Full house", FullHouse.class);
    }

    @Test
    public void fourOfKind() {
        play("Four of a kind", FourOfKind.class);
    }

    @Test
    public void straightFlush() {
        play("Straight flush", StraightFlush.class);
    }

    @Test
    public void royalFlush() {
        play("Royal flush", RoyalFlush.class);
    }

    /** The second royal flush question sets a straight flush against the royal flush. */
    @Test
    public void royalFlushAgainstAStraightFlush() {
        RoyalFlush lesson = open("Royal flush", RoyalFlush.class);
        // The first question is answered right, and the Continue tap that follows loads the second
        // question.
        buildAHand(lesson, true);
        tap(lesson, R.id.firstCheckButton);
        ViewGroup left = lesson.findViewById(R.id.hand1);
        ArrayList<Card> cards = new ArrayList<>();
        for (int i = 0; i < left.getChildCount(); i++) {
            // Host.card numbers the drawables as (suit - 1) * 13 + number - 2 from c001, so the
            // index is turned back into a card: index 25 gives number 25 % 13 + 2 = 14 and suit 25
            // / 13 + 1 = 2.
            int index = face(left.getChildAt(i)) - R.drawable.c001;
            cards.add(card(index % 13 + 2, index / 13 + 1));
        }
        // The left hand, rebuilt from its faces, must rank 9 under checkHand.
        assertEquals(9, rules.checkHand(cards));
    }

    private <T extends Activity> void play(String button, Class<T> type) {
        T lesson = open(button, type);
        // The question number also indexes progressArray and the progress marks.
        int question = 0;
        while (!lesson.isFinishing()) {
            boolean right = question > 0;
            // Every visible card and mark must be whole on screen before each answer.
            assertShownWhole(lesson.getWindow().getDecorView());
            // Only lessons that build a hand have a low_card1 view.
            List<Integer> shown = lesson.findViewById(R.id.low_card1) != null
                    ? buildAHand(lesson, right) : tapAHand(lesson, right);

            // After answering, the latest dialog is the correction dialog.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(right ? "Correct!!" : "Incorrect",
                    ((TextView) dialog.findViewById(R.id.correctionTextViewHeader)).getText().toString());
            assertTrue(((TextView) dialog.findViewById(R.id.correctionTextView)).getText().length() > 0);
            // Only visible correction cards count. Both lists are sorted faces, so the order in
            // which they are shown does not matter.
            List<Integer> inDialog = new ArrayList<>();
            for (int id : new int[]{R.id.correction_hand1_card1, R.id.correction_hand1_card2,
                    R.id.correction_hand1_card3, R.id.correction_hand1_card4, R.id.correction_hand1_card5}) {
                if (dialog.findViewById(id).getVisibility() == View.VISIBLE) {
                    inDialog.add(face(dialog.findViewById(id)));
                }
            }
            Collections.sort(inDialog);
            assertEquals("the dialog shows the right cards of question " + question, shown, inDialog);

            CustomProgressBar bar = field(lesson, "progressBar");
            // progressArray codes a right answer as 1 and a wrong one as 2, and the marks show
            // these as green and red.
            assertEquals(right ? 1 : 2, bar.progressArray[question]);
            int[] marks = {R.id.progressImageView1, R.id.progressImageView2, R.id.progressImageView3,
                    R.id.progressImageView4, R.id.progressImageView5, R.id.progressImageView6, R.id.progressImageView7};
            assertEquals(right ? R.drawable.greencircle : R.drawable.redcircle, face(lesson, marks[question]));
            // The last question has no next mark to show as current.
            if (question + 1 < bar.progressArray.length) {
                assertEquals(R.drawable.currentcircle, face(lesson, marks[question + 1]));
            }
            question++;
            // The check button now reads Continue; after the last question the tap finishes the
            // lesson and ends the loop.
            tap(lesson, R.id.firstCheckButton);
        }
        // The loop runs once per question, so its count must equal the number of progress entries.
        assertEquals(((CustomProgressBar) field(lesson, "progressBar")).progressArray.length, question);
        assertEquals(Activity.RESULT_OK, shadowOf(lesson).getResultCode());

        // A second run is left with back, which must end the lesson with a cancelled result.
        T again = open(button, type);
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    /** Taps the right hand (or a wrong one) and returns the sorted faces of the right hand. */
    private List<Integer> tapAHand(Activity lesson, boolean right) {
        // correctID holds either a whole hand group or a single card view.
        int correct = field(lesson, "correctID");
        List<Integer> faces = new ArrayList<>();
        View answer = lesson.findViewById(correct);
        // For a hand, only the children that show a face count.
        if (answer instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) answer).getChildCount(); i++) {
                if (face(((ViewGroup) answer).getChildAt(i)) != 0) {
                    faces.add(face(((ViewGroup) answer).getChildAt(i)));
                }
            }
        } else {
            faces.add(face(answer));
        }
        assertFalse(faces.isEmpty());
        // A wrong answer taps the other hand, or the other of the first two cards.
        int wrong = answer instanceof ViewGroup ? (correct == R.id.hand1 ? R.id.hand2 : R.id.hand1)
                : (correct == R.id.hand1_card1 ? R.id.hand1_card2 : R.id.hand1_card1);
        // The check button stays hidden until an answer is tapped.
        assertFalse(lesson.findViewById(R.id.firstCheckButton).getVisibility() == View.VISIBLE);
        tap(lesson, right ? correct : wrong);
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.firstCheckButton).getVisibility());
        Collections.sort(faces);
        return faces;
    }

    /**
     * Checks with too few picks, then picks the right cards (or one wrong card among them) and
     * checks; returns the sorted faces of the right cards.
     */
    private List<Integer> buildAHand(Activity lesson, boolean right) {
        int max = field(lesson, "maxSelection");
        // Checking with nothing picked yields a toast that asks for all maxSelection cards.
        tap(lesson, R.id.firstCheckButton);
        assertEquals("Please select " + max + " more cards", ShadowToast.getTextOfLatestToast());

        int[] lower = field(lesson, "lower_hands");
        List<Integer> correct = new ArrayList<>();
        // The lesson declares up to five correctID fields. Host.field throws an AssertionError for
        // a field that is not declared, which ends the loop, and an id that repeats is kept once.
        for (String name : new String[]{"correctID", "correctID2", "correctID3", "correctID4", "correctID5"}) {
            try {
                int id = field(lesson, name);
                if (!correct.contains(id)) {
                    correct.add(id);
                }
            } catch (AssertionError noSuchField) {
                break;
            }
        }
        List<Integer> faces = new ArrayList<>();
        for (int id : correct) {
            faces.add(face(lesson, id));
        }
        List<Integer> others = new ArrayList<>();
        // The other candidates are the visible lower cards that are not part of the answer.
        for (int id : lower) {
            if (!correct.contains(id) && lesson.findViewById(id).getVisibility() == View.VISIBLE) {
                others.add(id);
            }
        }
        List<Integer> picks = new ArrayList<>(correct);
        // For a wrong answer, the first right card is swapped for another card.
        if (!right) {
            picks.set(0, others.remove(0));
        }
        // The picks are filled up to maxSelection with other cards: with 5 to pick and 2 right
        // ids, 3 others are added. Only the right cards' faces go into the result.
        while (picks.size() < max) {
            picks.add(others.remove(0));
        }
        // the first pick goes up and comes back down, then all are picked
        int firstFace = face(lesson, picks.get(0));
        // A picked card moves to the first middle slot and leaves its lower slot empty.
        tap(lesson, picks.get(0));
        assertEquals(firstFace, face(lesson, R.id.mid_card1));
        assertEquals(0, face(lesson, picks.get(0)));
        // the empty second slot takes no tap
        tap(lesson, R.id.mid_card2);
        assertEquals(firstFace, face(lesson, R.id.mid_card1));
        // Tapping the middle card sends it back to its lower slot.
        tap(lesson, R.id.mid_card1);
        assertEquals(firstFace, face(lesson, picks.get(0)));
        int[] middle = {R.id.mid_card1, R.id.mid_card2, R.id.mid_card3, R.id.mid_card4, R.id.mid_card5};
        // Picks fill the middle slots in the order they were tapped.
        for (int i = 0; i < picks.size(); i++) {
            int pickFace = face(lesson, picks.get(i));
            tap(lesson, picks.get(i));
            assertEquals(pickFace, face(lesson, middle[i]));
        }
        // Checking a full selection turns the check button into Continue.
        tap(lesson, R.id.firstCheckButton);
        assertEquals("Continue", text(lesson, R.id.firstCheckButton));
        Collections.sort(faces);
        return faces;
    }
}
