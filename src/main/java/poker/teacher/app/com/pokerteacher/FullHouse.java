/*
 * Runs a three-question full-house lesson as one Activity that swaps layouts between questions.
 * The field next picks the question, and nextActivity advances it: questions 0 and 2 use the
 * select-one layout, where the learner taps one of two face-up hands, and question 1 uses the
 * complete-the layout, where five of ten lower cards are moved into upper slots. Each question
 * loads card images into drawable, the correct view IDs and the correctionDrawable shown in the
 * CorrectionDialog. The progress bar is rebuilt on each layout change from the previous bar's
 * progressArray, so its progress carries across questions.
 */
package poker.teacher.app.com.pokerteacher;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;

/**
 * Question state lives in fields because the click listeners and nextActivity share it across
 * callbacks; each question overwrites only the entries it uses.
 */
public class FullHouse extends Activity {
    //images for the display, retype in switch
    //correct hand IDs for equals methods


    int[] drawable = new int[10];
    /**
     * View IDs of the five upper slots; slot kk pairs with upperOrigins[kk].
     */
    int[] upper_hands;
    /**
     * View IDs of the ten lower cards, in the same order as lower_drawable, so one index finds
     * both the view and its image.
     */
    int[] lower_hands;
    /**
     * For each upper slot, the index into lower_hands of the card placed there, or -1 when the
     * slot is empty; the count of non -1 entries always equals selections.
     */
    int[] upperOrigins;
    /**
     * Kept separately from drawable so a card sent back from an upper slot can be redrawn with its
     * own image.
     */
    int[] lower_drawable;
    /**
     * Single-choice questions only use correctID; the complete question treats all five as the
     * accepted set of lower cards.
     */
    int correctID;
    int correctID2;
    int correctID3;
    int correctID4;
    int correctID5;
    TextView questionTextView;
    Button continueButton;
    /**
     * Set once an answer is judged, which blocks further taps until the next question resets it.
     */
    boolean finished;
    int[] correctionDrawable;
    /**
     * Only changed through lowerClicked and upperClicked, so it counts how many of the currently
     * placed cards belong to the correct set.
     */
    int correctSelections;
    int selections;
    /**
     * Seed passed to CustomProgressBar only for the first bar; later bars reuse the previous
     * progressArray.
     */
    int[] initial = new int[]{3,0,0};
    /**
     * Incremented after every nextActivity call, so it holds the index of the question that will
     * run next.
     */
    int next;
    CustomProgressBar progressBar;
    String answer;
    AnimationHelper animationHelper;
    /**
     * Number of cards the complete question needs; it also sizes the correction dialog there.
     */
    int maxSelection = 5;

    /**
     * R.id and R.drawable values are compile-time constants, so these ID tables can be filled
     * before onCreate.
     */
    public FullHouse()
    {
        upper_hands = new int[] {R.id.mid_card1,R.id.mid_card2,R.id.mid_card3,
                R.id.mid_card4,R.id.mid_card5};
        lower_hands = new int[] {R.id.low_card1,R.id.low_card2,R.id.low_card3,R.id.low_card4,R.id.low_card5,
                R.id.low_card6,R.id.low_card7,R.id.low_card8,R.id.low_card9,R.id.low_card10};
        upperOrigins = new int[5];
        lower_drawable = new int[10];
        correctionDrawable = new int[5]; //for the highlighted cards/5 hand
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The helper is created before the first question, which flips cards through it.
        animationHelper = new AnimationHelper(this);
        // The layout must be set before nextActivity, because question 0 writes to
        // questionTextView and the hand views.
        initializeSelectOne();
        next = 0;
        nextActivity();
    }

    /**
     * Loads the question chosen by next and then increments it, so successive Continue taps walk
     * through 0, 1, 2 and then end the Activity.
     */
    private void nextActivity()
    {
        switch (next)
        {
            // Left hand is drawable[0..4] and right hand drawable[5..9]; singleFlipDisplay maps
            // them to hand1 and hand2, so correctID is hand1 and the correction shows the left
            // five.
            case 0:
                //full house on left
                correctionDrawable[0] = R.drawable.c051;
                drawable[0] = R.drawable.c051;
                correctionDrawable[1] = R.drawable.c004;
                drawable[1] = R.drawable.c004;
                correctionDrawable[2] = R.drawable.c012;
                drawable[2] = R.drawable.c012;
                correctionDrawable[3] = R.drawable.c030;
                drawable[3] = R.drawable.c030;
                correctionDrawable[4] = R.drawable.c025;
                drawable[4] = R.drawable.c025;
                drawable[5] = R.drawable.c007;
                drawable[6] = R.drawable.c047;
                drawable[7] = R.drawable.c028;
                drawable[8] = R.drawable.c027;
                drawable[9] = R.drawable.c006;
                correctID = R.id.hand1;

                //display
                questionTextView.setText("Which hand contains BOTH a THREE OF A KIND and a PAIR?");
                singleFlipDisplay();
                answer = "The hand on the left contains BOTH a THREE OF A KIND and a PAIR, so is called a FULL HOUSE";
                break;
            // Cards are written to both arrays: drawable drives the first display and
            // lower_drawable lets upperClicked restore a returned card.
            case 1:
                //fullhouse on lower
                lower_drawable[0] = R.drawable.c007;
                drawable[0] = R.drawable.c007;
                lower_drawable[1] = R.drawable.c046;
                drawable[1] = R.drawable.c046;
                lower_drawable[2] = R.drawable.c049;
                drawable[2] = R.drawable.c049;
                lower_drawable[3] = R.drawable.c018;
                drawable[3] = R.drawable.c018;
                lower_drawable[4] = R.drawable.c009;
                drawable[4] = R.drawable.c009;
                lower_drawable[5] = R.drawable.c044;
                drawable[5] = R.drawable.c044;
                lower_drawable[6] = R.drawable.c008;
                drawable[6] = R.drawable.c008;
                lower_drawable[7] = R.drawable.c020;
                drawable[7] = R.drawable.c020;
                lower_drawable[8] = R.drawable.c032;
                drawable[8] = R.drawable.c032;
                lower_drawable[9] = R.drawable.c029;
                drawable[9] = R.drawable.c029;

                // The accepted picks are the 1st, 2nd, 4th, 6th and 8th lower cards, the same five
                // images listed in correctionDrawable below.
                correctID = R.id.low_card1;
                correctID2 = R.id.low_card2;
                correctID3 = R.id.low_card4;
                correctID4 = R.id.low_card6;
                correctID5 = R.id.low_card8;

                correctionDrawable[0] = R.drawable.c007;
                correctionDrawable[1] = R.drawable.c046;
                correctionDrawable[2] = R.drawable.c018;
                correctionDrawable[3] = R.drawable.c044;
                correctionDrawable[4] = R.drawable.c020;

                // Called before displayLowerCards because setContentView replaces every view, so
                // the card images must be drawn onto the new layout.
                initializeCompleteActivity("Create a FULL HOUSE using the cards below");
                displayLowerCards();
                answer = "The hand shown contains BOTH a THREE OF A KIND and a PAIR, so is a FULL HOUSE";
                break;
            case 2:
                //full house on right
                initializeSelectOne();
                drawable[0] = R.drawable.c025;
                drawable[1] = R.drawable.c051;
                drawable[2] = R.drawable.c043;
                drawable[3] = R.drawable.c004;
                drawable[4] = R.drawable.c030;
                drawable[5] = R.drawable.c048;
                correctionDrawable[0] = R.drawable.c048;
                drawable[6] = R.drawable.c009;
                correctionDrawable[1] = R.drawable.c009;
                drawable[7] = R.drawable.c031;
                correctionDrawable[2] = R.drawable.c031;
                drawable[8] = R.drawable.c022;
                correctionDrawable[3] = R.drawable.c022;
                drawable[9] = R.drawable.c018;
                correctionDrawable[4] = R.drawable.c018;
                // Right hand is drawable[5..9], which is also what correctionDrawable holds, so
                // hand2 is the answer.
                correctID = R.id.hand2;

                questionTextView.setText("Which hand is the higher FULL HOUSE?");
                answer = "The hand on the right is a 10 full of 6s, which beats a 5 full of Kings";
                singleFlipDisplay();
                break;
            case 3:
                // RESULT_OK tells the caller the whole lesson was completed, as opposed to the
                // RESULT_CANCELED sent by onBackPressed.
                setResult(RESULT_OK);
                finish();
            default:
                break;
        }
        next++;
    }

    /**
     * Sets up a question with two tappable hands; callers must fill drawable and the text after
     * this, because setContentView discards the previous views.
     */
    private void initializeSelectOne()
    {
        setContentView(R.layout.select_one_layout);

        // A new bar is built for the new layout, passing the old bar's progressArray so progress
        // survives the layout change.
        if (progressBar != null) {
            progressBar = new CustomProgressBar(this,progressBar.progressArray);
        }
        else
            progressBar = new CustomProgressBar(this, initial);
        questionTextView = (TextView) findViewById(R.id.questionTextView);
        continueButton = (Button) findViewById(R.id.firstCheckButton);
        continueButton.setText("Continue");
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the button before nextActivity runs ensures it stays hidden until clicked
                // shows it again after an answer.
                continueButton.setVisibility(View.INVISIBLE);
                nextActivity();
                finished = false;
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked(v);
            }
        };
        findViewById(R.id.hand1).setOnClickListener(listener);
        findViewById(R.id.hand2).setOnClickListener(listener);

        ((ViewGroup.MarginLayoutParams) findViewById(R.id.hand3).getLayoutParams()).rightMargin = 0;
        ((ViewGroup.MarginLayoutParams) findViewById(R.id.hand4).getLayoutParams()).rightMargin = 0;
        ((ViewGroup.MarginLayoutParams) findViewById(R.id.hand5).getLayoutParams()).rightMargin = 0;

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) findViewById(R.id.hand2).getLayoutParams();
        params2.rightMargin = 0;
        findViewById(R.id.hand2).setLayoutParams(params2);
        params2 = (RelativeLayout.LayoutParams) findViewById(R.id.hand3).getLayoutParams();
        params2.rightMargin = 0;
        params2.width = 0;
        findViewById(R.id.hand3).setLayoutParams(params2);
        params2 = (RelativeLayout.LayoutParams) findViewById(R.id.hand4).getLayoutParams();
        params2.rightMargin = 0;
        params2.width = 0;
        findViewById(R.id.hand4).setLayoutParams(params2);
        params2 = (RelativeLayout.LayoutParams) findViewById(R.id.hand5).getLayoutParams();
        params2.rightMargin = 0;
        params2.width = 0;
        findViewById(R.id.hand5).setLayoutParams(params2);


        finished = false;
        // Stays hidden until an answer is given, so the learner cannot skip a question.
        continueButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets up the pick-five question: lower taps move a card up, upper taps send it back, and the
     * Check button judges the picks.
     */
    private void initializeCompleteActivity(String question)
    {
        setContentView(R.layout.complete_the_layout);

        if (progressBar != null) {
            progressBar = new CustomProgressBar(this,progressBar.progressArray);
        }
        else
            progressBar = new CustomProgressBar(this, initial);

        // Marks every upper slot empty; lowerClicked fills the first -1 slot it finds.
        Arrays.fill(upperOrigins,-1);

        questionTextView = (TextView) findViewById(R.id.questionTextView);
        questionTextView.setText(question);
        continueButton = (Button) findViewById(R.id.firstCheckButton);
        continueButton.setText("Check");
        continueButton.setVisibility(View.VISIBLE);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkButtonClicked();
            }
        });

        View.OnClickListener lowerListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lowerClicked(v);
            }
        };
        findViewById(R.id.low_card1).setOnClickListener(lowerListener);
        findViewById(R.id.low_card2).setOnClickListener(lowerListener);
        findViewById(R.id.low_card3).setOnClickListener(lowerListener);
        findViewById(R.id.low_card4).setOnClickListener(lowerListener);
        findViewById(R.id.low_card5).setOnClickListener(lowerListener);
        findViewById(R.id.low_card6).setOnClickListener(lowerListener);
        findViewById(R.id.low_card7).setOnClickListener(lowerListener);
        findViewById(R.id.low_card8).setOnClickListener(lowerListener);
        findViewById(R.id.low_card9).setOnClickListener(lowerListener);
        findViewById(R.id.low_card10).setOnClickListener(lowerListener);

        View.OnClickListener upperListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upperClicked(v);
            }
        };
        findViewById(R.id.mid_card1).setOnClickListener(upperListener);
        findViewById(R.id.mid_card2).setOnClickListener(upperListener);
        findViewById(R.id.mid_card3).setOnClickListener(upperListener);
        findViewById(R.id.mid_card4).setOnClickListener(upperListener);
        findViewById(R.id.mid_card5).setOnClickListener(upperListener);

        // Both counters start at zero for each pick-five question so earlier picks do not leak
        // into the check.
        selections = 0;
        correctSelections = 0;

        finished = false;
    }

    /**
     * Every card view is given the blue background before its flip, then each is flipped to its
     * image from drawable in hand order.
     */
    private void singleFlipDisplay()
    {
        findViewById(R.id.hand1_card1).setBackgroundResource(R.drawable.bluebackground);
        findViewById(R.id.hand1_card2).setBackgroundResource(R.drawable.bluebackground);
        findViewById(R.id.hand1_card3).setBackgroundResource(R.drawable.bluebackground);
        findViewById(R.id.hand1_card4).setBackgroundResource(R.drawable.bluebackground);
        findViewById(R.id.hand1_card5).setBackgroundResource(R.drawable.bluebackground);
        findViewById(R.id.hand2_card1).setBackgroundResource(R.drawable.bluebackground);
        findViewById(R.id.hand2_card2).setBackgroundResource(R.drawable.bluebackground);
        findViewById(R.id.hand2_card3).setBackgroundResource(R.drawable.bluebackground);
        findViewById(R.id.hand2_card4).setBackgroundResource(R.drawable.bluebackground);
        findViewById(R.id.hand2_card5).setBackgroundResource(R.drawable.bluebackground);

        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand1_card1), drawable[0]);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand1_card2), drawable[1]);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand1_card3), drawable[2]);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand1_card4), drawable[3]);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand1_card5), drawable[4]);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand2_card1), drawable[5]);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand2_card2), drawable[6]);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand2_card3), drawable[7]);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand2_card4), drawable[8]);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand2_card5), drawable[9]);
    }


    /**
     * Draws drawable[0..9] directly onto the ten lower cards in order, without the flip animation.
     */
    private void displayLowerCards()
    {
        findViewById(R.id.low_card1).setBackgroundResource(drawable[0]);
        findViewById(R.id.low_card2).setBackgroundResource(drawable[1]);
        findViewById(R.id.low_card3).setBackgroundResource(drawable[2]);
        findViewById(R.id.low_card4).setBackgroundResource(drawable[3]);
        findViewById(R.id.low_card5).setBackgroundResource(drawable[4]);
        findViewById(R.id.low_card6).setBackgroundResource(drawable[5]);
        findViewById(R.id.low_card7).setBackgroundResource(drawable[6]);
        findViewById(R.id.low_card8).setBackgroundResource(drawable[7]);
        findViewById(R.id.low_card9).setBackgroundResource(drawable[8]);
        findViewById(R.id.low_card10).setBackgroundResource(drawable[9]);
    }

    /**
     * Judges a single-choice answer by comparing the tapped hand's ID with correctID; the finished
     * guard means only the first tap counts and the progress bar advances once.
     */
    public void clicked(View v)
    {
        if (!finished) {
            finished = true;

            boolean correct = false;

            if (v.getId() == correctID)
            {
                correct = true;
            }

            CorrectionDialog correctDialog = new CorrectionDialog();
            correctDialog.setCorrectImages(5, correctionDrawable);
            correctDialog.setAnswer(correct, answer);
            correctDialog.show(getFragmentManager(), "only");

            progressBar.advanceProgress(correct);

            continueButton.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Moves a tapped lower card into the first empty upper slot; the selections guard keeps at
     * most five cards placed, which also means an empty slot always exists here.
     */
    public void lowerClicked(View v)
    {
        if (!finished && selections < maxSelection)
        {
            for (int ii = 0; ii < lower_hands.length; ii++)
            {
                if (v.getId() == lower_hands[ii])
                {
                    // Correctness is counted at pick time; for example tapping low_card4 adds one,
                    // while tapping low_card3 adds none but still uses a selection.
                    if (v.getId() == correctID || v.getId() == correctID2 || v.getId() == correctID3
                            || v.getId() == correctID4 || v.getId() == correctID5)
                        correctSelections++;
                    selections++;
                    // The lower card is flipped with 0 in place of a card image and made
                    // unclickable, so the same card cannot be placed twice.
                    animationHelper.singleFlipCards((ImageView) findViewById(lower_hands[ii]),0);
                    findViewById(lower_hands[ii]).setClickable(false);

                    for (int kk = 0; kk < 5; kk++)
                    {
                        if (upperOrigins[kk] == -1)
                        {
                            // Recording the lower index lets upperClicked find and restore the
                            // source card; for example low_card4 in an empty row gives
                            // upperOrigins[0] = 3 and mid_card1 shows lower_drawable[3].
                            upperOrigins[kk] = ii;
                            animationHelper.singleFlipCards((ImageView) findViewById(upper_hands[kk]), lower_drawable[ii]);
                            findViewById(upper_hands[kk]).setClickable(true);
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Sends a placed card back to its lower position, undoing exactly what lowerClicked did so
     * selections and correctSelections stay in step with the upper slots.
     */
    public void upperClicked(View v)
    {
        if (!finished && selections >= 1)
        {
            for (int ii = 0; ii < upperOrigins.length; ii++)
            {
                if (v.getId() == upper_hands[ii])
                {
                    // an empty slot has no card to send back
                    if (upperOrigins[ii] == -1)
                        break;

                    animationHelper.singleFlipCards((ImageView) findViewById(upper_hands[ii]), 0);
                    findViewById(upper_hands[ii]).setClickable(false);
                    // The origin index in upperOrigins chooses which lower view to restore and
                    // which image to show on it.
                    animationHelper.singleFlipCards((ImageView) findViewById(lower_hands[upperOrigins[ii]]), lower_drawable[upperOrigins[ii]]);
                    findViewById(lower_hands[upperOrigins[ii]]).setClickable(true);

                    // Mirrors the increment in lowerClicked so correctSelections still counts only
                    // the correct cards still in the upper row.
                    if (lower_hands[upperOrigins[ii]] == correctID || lower_hands[upperOrigins[ii]] == correctID2
                            || lower_hands[upperOrigins[ii]] == correctID3
                            || lower_hands[upperOrigins[ii]] == correctID4
                            || lower_hands[upperOrigins[ii]] == correctID5)
                        correctSelections--;

                    // Clearing the slot lets a later pick refill it, since lowerClicked fills the
                    // first empty slot from the left.
                    upperOrigins[ii] = -1;
                    selections--;
                    break;
                }
            }
        }
    }

    /**
     * With fewer than five cards placed it only prompts; for example with three placed the toast
     * reads "Please select 2 more cards".
     */
    private void checkButtonClicked() {
        if (selections < maxSelection) {
            Toast toast = Toast.makeText(this, "Please select " + (maxSelection - selections) + " more cards", Toast.LENGTH_SHORT);
            toast.show();
            animationHelper.cardWave(lower_hands);
        } else {
            finished = true;

            boolean correct = false;

            // Five cards are placed here, so five correct picks means the row holds exactly the
            // five accepted cards; any wrong pick leaves the count at four or less.
            if (correctSelections == maxSelection)
                correct = true;


            CorrectionDialog correctDialog = new CorrectionDialog();
            correctDialog.setCorrectImages(maxSelection, correctionDrawable);
            correctDialog.setAnswer(correct, answer);
            correctDialog.show(getFragmentManager(), "only");

            progressBar.advanceProgress(correct);

            continueButton.setText("Continue");

            //sets the next question
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nextActivity();

                }
            });
        }
    }

    @Override
    public void onBackPressed()
    {
        // RESULT_CANCELED lets the caller tell an abandoned lesson from a finished one, which
        // returns RESULT_OK.
        setResult(RESULT_CANCELED);
        finish();
    }

}
