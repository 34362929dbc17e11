/*
 * Runs a six-step lesson on straights, where `next` picks which step `nextActivity` runs on each
 * call. Each step loads card images into `drawable`, sets the expected answer ids, fills
 * `correctionDrawable` and sets the explanation text. Steps 0, 2, 3 and 4 ask the user to pick one
 * of two hands in `select_one_layout`, and `clicked` scores the tap. Step 1 uses
 * `complete_the_layout`: `lowerClicked` moves cards into five upper slots, `upperClicked` puts
 * them back, and `checkButtonClicked` scores once five are placed. Every scored answer opens a
 * `CorrectionDialog` and advances the `CustomProgressBar`, and step 5 returns `RESULT_OK` to the
 * caller.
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

public class Straight extends Activity {
    AnimationHelper animationHelper;
    TextView questionTextView;
    /**
     * `next` is the step the next `nextActivity` call will run. In pick-a-hand steps `correctID`
     * holds the winning hand's view id; in the build step all five hold the lower card ids that
     * make the straight. `maxSelection` is how many cards must be placed before checking.
     */
    int next, correctID, correctID2, correctID3, correctID4, correctID5, maxSelection;
    /**
     * Ten card images: indices 0 to 4 go to the left hand or `low_card1` to `low_card5`, and
     * indices 5 to 9 go to the right hand or `low_card6` to `low_card10`.
     */
    int[] drawable = new int[10];
    /**
     * Index positions line up with `upperOrigins` and `lower_drawable`, so slot `kk` and lower
     * card `ii` can be matched by index alone.
     */
    int[] upper_hands = {R.id.mid_card1,R.id.mid_card2,R.id.mid_card3,R.id.mid_card4,R.id.mid_card5};
    int[] lower_hands = {R.id.low_card1,R.id.low_card2,R.id.low_card3,R.id.low_card4,R.id.low_card5,R.id.low_card6,R.id.low_card7,R.id.low_card8,
            R.id.low_card9,R.id.low_card10};
    // index of the lower card shown in each upper slot, -1 when the slot is empty
    int[] upperOrigins = new int[5];
    /**
     * Only row 0 is written and read; it keeps the build step's ten images so a card moved up and
     * back down can be redrawn at its original position.
     */
    int[][] lower_drawable = new int[2][10];
    /**
     * The five images the correction dialog shows as the right answer; in pick-a-hand steps it
     * copies the winning hand.
     */
    int[] correctionDrawable = new int[5];
    /**
     * `selections` counts cards sitting in upper slots, and `correctSelections` counts how many of
     * those are among the five correct ids; both rise and fall together in `lowerClicked` and
     * `upperClicked`.
     */
    int selections, correctSelections;
    /**
     * Set once an answer is scored so further taps are ignored until the next question clears it.
     */
    boolean finished;
    Button continueButton;
    String answer;
    CustomProgressBar progressBar;
    /**
     * Progress state for the first bar only; later bars are built from the previous bar's
     * `progressArray`, so progress survives each layout swap.
     */
    int[] initial = {3,0,0,0,0};

    /**
     * Five matches both the number of upper slots and the number of cards in a straight.
     */
    public Straight() {
        maxSelection = 5;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before the first layout and flip calls below, which all go through it.
        animationHelper = new AnimationHelper(this);


        // Step 0 does not build a layout itself, so the two-hand layout has to be in place before
        // the first `nextActivity` call writes to `questionTextView` and the hand views.
        initializeSelectOne();

        next = 0;

        nextActivity();

    }


    /**
     * Runs the step for the current `next`, then increments it, so successive calls walk steps 0
     * to 5. Only steps 1 and 2 swap layouts; steps 3 and 4 reuse the two-hand layout that step 2
     * rebuilt.
     */
    private void nextActivity() {
        switch (next) {

            case 0:
                drawable[0] = R.drawable.c024;
                drawable[1] = R.drawable.c027;
                drawable[2] = R.drawable.c021;
                drawable[3] = R.drawable.c029;
                drawable[4] = R.drawable.c007;

                // The right hand is the answer here, so its five images are also copied for the
                // dialog.
                drawable[5] = correctionDrawable[0] = R.drawable.c042;
                drawable[6] = correctionDrawable[1] = R.drawable.c019;
                drawable[7] = correctionDrawable[2] = R.drawable.c033;
                drawable[8] = correctionDrawable[3] = R.drawable.c017;
                drawable[9] = correctionDrawable[4] = R.drawable.c044;


                correctID = (R.id.hand2);
                questionTextView.setText("Which hand has straight consecutive numbers?");
                singleFlipDisplay();
                answer = "The hand on the right contains 4, 5, 6, 7 and 8 so is called an 8 high STRAIGHT";

                break;
            case 1:
                // Each image goes both to `drawable`, used for the first display, and to
                // `lower_drawable`, used to restore a card after it returns from an upper slot.
                drawable[0] = lower_drawable[0][0] = R.drawable.c051;
                drawable[1] = lower_drawable[0][1] = R.drawable.c039;
                drawable[2] = lower_drawable[0][2] = R.drawable.c001;
                drawable[3] = lower_drawable[0][3] = R.drawable.c020;
                drawable[4] = lower_drawable[0][4] = R.drawable.c041;
                drawable[5] = lower_drawable[0][5] = R.drawable.c017;
                drawable[6] = lower_drawable[0][6] = R.drawable.c016;
                drawable[7] = lower_drawable[0][7] = R.drawable.c038;
                drawable[8] = lower_drawable[0][8] = R.drawable.c045;
                drawable[9] = lower_drawable[0][9] = R.drawable.c036;


                // These are the images at indices 1, 2, 4, 5 and 6 of the board, which are exactly
                // the positions of the five correct ids set below.
                correctionDrawable[0] = R.drawable.c039;
                correctionDrawable[1] = R.drawable.c001;
                correctionDrawable[2] = R.drawable.c041;
                correctionDrawable[3] = R.drawable.c017;
                correctionDrawable[4] = R.drawable.c016;

                // `low_card2`, `low_card3`, `low_card5`, `low_card6` and `low_card7` sit at
                // indices 1, 2, 4, 5 and 6 of `lower_hands`; the other five cards on the board are
                // distractors.
                correctID = R.id.low_card2;
                correctID2 = R.id.low_card3;
                correctID3 = R.id.low_card5;
                correctID4 = R.id.low_card6;
                correctID5 = R.id.low_card7;


                // The layout must be set before `displayLowerCards`, because `setContentView`
                // replaces every view. This call also empties the slots and zeroes both counters.
                initializeCompleteActivity("Create a STRAIGHT using the cards below");
                displayLowerCards();
                answer = "The cards below form a STRAIGHT because Ace can be used as a 1 to form a STRAIGHT";

                break;
            case 2:
                // Step 1 replaced the content view, so the two-hand layout and its listeners are
                // rebuilt here. This also clears `finished`, which stayed true after the build
                // step was checked.
                initializeSelectOne();

                correctID = (R.id.hand2);
                drawable[0] = R.drawable.c005;
                drawable[1] = R.drawable.c023;
                drawable[2] = R.drawable.c036;
                drawable[3] = R.drawable.c008;
                drawable[4] = R.drawable.c049;

                drawable[5] = correctionDrawable[0] = R.drawable.c010;
                drawable[6] = correctionDrawable[1] = R.drawable.c048;
                drawable[7] = correctionDrawable[2] = R.drawable.c050;
                drawable[8] = correctionDrawable[3] = R.drawable.c051;
                drawable[9] = correctionDrawable[4] = R.drawable.c039;



                questionTextView.setText("Which hand is a STRAIGHT?");
                singleFlipDisplay();
                answer = "The hand on the right is an Ace high STRAIGHT because Ace can also be used after the King to form a STRAIGHT";


                break;
            case 3:
                // Here the left hand wins, so the first five images are the ones copied for the
                // dialog.
                drawable[0] = correctionDrawable[0] = R.drawable.c052;
                drawable[1] = correctionDrawable[1] = R.drawable.c023;
                drawable[2] = correctionDrawable[2] = R.drawable.c035;
                drawable[3] = correctionDrawable[3] = R.drawable.c050;
                drawable[4] = correctionDrawable[4] = R.drawable.c025;
                drawable[5] = R.drawable.c043;
                drawable[6] =  R.drawable.c034;
                drawable[7] =  R.drawable.c032;
                drawable[8] =  R.drawable.c044;
                drawable[9] =  R.drawable.c033;


                correctID = (R.id.hand1);
                questionTextView.setText("Which hand is the higher STRAIGHT?");
                // Unlike steps 0 and 2, the blue background is passed to `doubleFlipCards` with
                // each card image instead of being set on the views first.
                doubleFlipDisplay();
                answer = "The hand on the left is a STRAIGHT with an Ace used after the king and is the highest possible STRAIGHT";

                break;
            case 4:
                // The right hand is filled first; order is irrelevant because the display reads
                // `drawable` only after all ten are set.
                drawable[5] = R.drawable.c013;
                drawable[6] = R.drawable.c014;
                drawable[7] = R.drawable.c016;
                drawable[8] = R.drawable.c043;
                drawable[9] = R.drawable.c028;

                drawable[0] = correctionDrawable[0] = R.drawable.c018;
                drawable[1] = correctionDrawable[1] = R.drawable.c019;
                drawable[2] = correctionDrawable[2] = R.drawable.c022;
                drawable[3] = correctionDrawable[3] = R.drawable.c007;
                drawable[4] = correctionDrawable[4] = R.drawable.c008;


                correctID = (R.id.hand1);
                questionTextView.setText("Which hand is the higher STRAIGHT?");
                doubleFlipDisplay();
                answer = "The STRAIGHT on the left is higher. The STRAIGHT on the right with an Ace is the lowest possible STRAIGHT";

                break;
            case 5:
                // Tells the caller the whole lesson was completed.
                this.setResult(Activity.RESULT_OK);
                finish();

                break;



        }

        // Runs after every case, including step 5, so each call moves to the following step.
        next++;
    }


    /**
     * Builds the two-hand question screen, wires its listeners and leaves it waiting for a tap,
     * with Continue hidden.
     */
    private void initializeSelectOne() {
        setContentView(R.layout.select_one_layout);

        // A new layout means new views, so the bar is recreated; passing the old `progressArray`
        // carries earlier results forward.
        if (progressBar != null) {
            progressBar = new CustomProgressBar(this, progressBar.progressArray);
        } else {
            progressBar = new CustomProgressBar(this, initial);
        }


        questionTextView = (TextView) findViewById(R.id.questionTextView);

        continueButton = (Button) findViewById(R.id.firstCheckButton);
        continueButton.setText("Continue");

        // `finished` is cleared only after `nextActivity` has loaded the next question, so that
        // question accepts a new tap.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueButton.setVisibility(View.INVISIBLE);
                nextActivity();
                finished = false;
            }
        });

        // Both hands share one listener; `clicked` decides correctness by comparing the tapped
        // view's id with `correctID`.
        View.OnClickListener oclBtn = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clicked(v);
            }
        };

        findViewById(R.id.hand1).setOnClickListener(oclBtn);
        findViewById(R.id.hand2).setOnClickListener(oclBtn);

        // The right margins of `hand3` to `hand5` are zeroed, and below their widths are set to 0,
        // so only `hand1` and `hand2` take up space.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) findViewById(R.id.hand3).getLayoutParams();
        params.rightMargin = 0;
        params = (ViewGroup.MarginLayoutParams) findViewById(R.id.hand4).getLayoutParams();
        params.rightMargin = 0;
        params = (ViewGroup.MarginLayoutParams) findViewById(R.id.hand5).getLayoutParams();
        params.rightMargin = 0;


        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) findViewById(R.id.hand2).getLayoutParams();
        params2.rightMargin = 0;
        findViewById(R.id.hand2).setLayoutParams(params2);


        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) findViewById(R.id.hand3).getLayoutParams();
        params3.rightMargin = 0;
        params3.width = 0;
        findViewById(R.id.hand3).setLayoutParams(params3);


        RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) findViewById(R.id.hand4).getLayoutParams();
        params4.rightMargin = 0;
        params4.width = 0;
        findViewById(R.id.hand4).setLayoutParams(params4);


        RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) findViewById(R.id.hand5).getLayoutParams();
        params5.rightMargin = 0;
        params5.width = 0;
        findViewById(R.id.hand5).setLayoutParams(params5);

        finished = false;

        // Stays hidden until `clicked` scores an answer and shows it.
        continueButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the build-a-hand screen: ten lower cards to pick from and five empty upper slots,
     * with the button labelled Check.
     */
    private void initializeCompleteActivity(String question) {
        setContentView(R.layout.complete_the_layout);

        if (progressBar != null) {
            progressBar = new CustomProgressBar(this, progressBar.progressArray);
        } else {
            progressBar = new CustomProgressBar(this, initial);
        }

        // -1 marks a slot as empty; `lowerClicked` fills the first -1 slot and `upperClicked`
        // writes -1 back when a card is returned.
        Arrays.fill(upperOrigins, -1);

        questionTextView = (TextView) findViewById(R.id.questionTextView);
        questionTextView.setText(question);

        continueButton = (Button) findViewById(R.id.firstCheckButton);
        // Starts as Check; `checkButtonClicked` relabels it Continue and rebinds it to
        // `nextActivity` once the answer is scored.
        continueButton.setText("Check");
        continueButton.setVisibility(View.VISIBLE);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkButtonClicked();
            }
        });

        // Lower cards go to `lowerClicked` and upper slots to `upperClicked`; one listener
        // variable is reused for both sets.
        View.OnClickListener oclBtn = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lowerClicked(v);
            }
        };
        findViewById(R.id.low_card1).setOnClickListener(oclBtn);
        findViewById(R.id.low_card2).setOnClickListener(oclBtn);
        findViewById(R.id.low_card3).setOnClickListener(oclBtn);
        findViewById(R.id.low_card4).setOnClickListener(oclBtn);
        findViewById(R.id.low_card5).setOnClickListener(oclBtn);
        findViewById(R.id.low_card6).setOnClickListener(oclBtn);
        findViewById(R.id.low_card7).setOnClickListener(oclBtn);
        findViewById(R.id.low_card8).setOnClickListener(oclBtn);
        findViewById(R.id.low_card9).setOnClickListener(oclBtn);
        findViewById(R.id.low_card10).setOnClickListener(oclBtn);

        oclBtn = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                upperClicked(v);
            }
        };
        findViewById(R.id.mid_card1).setOnClickListener(oclBtn);
        findViewById(R.id.mid_card2).setOnClickListener(oclBtn);
        findViewById(R.id.mid_card3).setOnClickListener(oclBtn);
        findViewById(R.id.mid_card4).setOnClickListener(oclBtn);
        findViewById(R.id.mid_card5).setOnClickListener(oclBtn);

        // Zeroing the counters means the new board needs five fresh picks before it can be
        // checked.
        selections = 0;
        correctSelections = 0;
        finished = false;

    }


    /**
     * Sets every card view's background to the blue back, then flips each one to its image:
     * `hand1_card1` to `hand1_card5` take `drawable[0]` to `[4]`, and `hand2_card1` to
     * `hand2_card5` take `[5]` to `[9]`.
     */
    private void singleFlipDisplay() {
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

    private void doubleFlipDisplay() {
        animationHelper.doubleFlipCards((ImageView) findViewById(R.id.hand1_card1), R.drawable.bluebackground, drawable[0]);
        animationHelper.doubleFlipCards((ImageView) findViewById(R.id.hand1_card2), R.drawable.bluebackground, drawable[1]);
        animationHelper.doubleFlipCards((ImageView) findViewById(R.id.hand1_card3), R.drawable.bluebackground, drawable[2]);
        animationHelper.doubleFlipCards((ImageView) findViewById(R.id.hand1_card4), R.drawable.bluebackground, drawable[3]);
        animationHelper.doubleFlipCards((ImageView) findViewById(R.id.hand1_card5), R.drawable.bluebackground, drawable[4]);
        animationHelper.doubleFlipCards((ImageView) findViewById(R.id.hand2_card1), R.drawable.bluebackground, drawable[5]);
        animationHelper.doubleFlipCards((ImageView) findViewById(R.id.hand2_card2), R.drawable.bluebackground, drawable[6]);
        animationHelper.doubleFlipCards((ImageView) findViewById(R.id.hand2_card3), R.drawable.bluebackground, drawable[7]);
        animationHelper.doubleFlipCards((ImageView) findViewById(R.id.hand2_card4), R.drawable.bluebackground, drawable[8]);
        animationHelper.doubleFlipCards((ImageView) findViewById(R.id.hand2_card5), R.drawable.bluebackground, drawable[9]);

    }

    /**
     * Shows the ten images at once as backgrounds, without animation: `drawable[i]` goes to lower
     * card i+1.
     */
    private void displayLowerCards() {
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
     * Only the first tap on a question is scored; setting `finished` blocks later taps until
     * Continue loads the next question. The dialog always shows five correction images, and the
     * progress bar advances once per question.
     */
    public void clicked(View v) {
        if (!finished) {
            finished = true;
            boolean correct = false;

            if (v.getId() == correctID) {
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
     * Moves a tapped lower card into the first empty upper slot. The tap is ignored after scoring
     * or when five cards are already placed. The loop finds the tapped card's index `ii`, and
     * `correctSelections` rises only if its id is one of the five correct ids.
     */
    public void lowerClicked(View v) {
        if(!finished) {
            if (selections < maxSelection) {
                for (int ii = 0; ii < lower_hands.length; ii++) {
                    if (v.getId() == lower_hands[ii]) {
                        if (v.getId() == correctID || v.getId() == correctID2 || v.getId() == correctID3 || v.getId() == correctID4
                                || v.getId() == correctID5) {
                            correctSelections++;
                        }

                        selections++;

                        // The lower card is flipped to image 0 and made unclickable, so the same
                        // card cannot be placed twice.
                        animationHelper.singleFlipCards((ImageView) findViewById(lower_hands[ii]), 0);
                        findViewById(lower_hands[ii]).setClickable(false);

                        // Slots are scanned from the left, so a gap left by a returned card is
                        // refilled first. Example: slots 0 and 2 filled and slot 1 empty, tapping
                        // `low_card3` (ii = 2) sets `upperOrigins[1] = 2` and shows
                        // `lower_drawable[0][2]` in `mid_card2`.
                        for (int kk = 0; kk < 5; kk++) {
                            if (upperOrigins[kk] == -1) {
                                upperOrigins[kk] = ii;
                                animationHelper.singleFlipCards((ImageView) findViewById(upper_hands[kk]), lower_drawable[0][ii]);
                                findViewById(upper_hands[kk]).setClickable(true);
                                break;
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Returns the card in a tapped upper slot to its place on the board. This needs at least one
     * selection and a non-empty slot. It redraws the lower card from `lower_drawable`, makes it
     * clickable again and marks the slot empty with -1.
     */
    public void upperClicked(View v) {
        if (!finished) {
            if (selections >= 1) {
                for (int ii = 0; ii < upperOrigins.length; ii++) {
                    if (v.getId() == upper_hands[ii]) {
                        if (upperOrigins[ii] != -1) {
                            animationHelper.singleFlipCards((ImageView) findViewById(upper_hands[ii]), 0);
                            findViewById(upper_hands[ii]).setClickable(false);

                            animationHelper.singleFlipCards((ImageView) findViewById(lower_hands[upperOrigins[ii]]), lower_drawable[0][upperOrigins[ii]]);
                            findViewById(lower_hands[upperOrigins[ii]]).setClickable(true);

                            // The origin's id is tested against the same five ids as in
                            // `lowerClicked`. This keeps `correctSelections` equal to the number
                            // of correct cards currently placed.
                            if (lower_hands[upperOrigins[ii]] == correctID || lower_hands[upperOrigins[ii]] == correctID2 || lower_hands[upperOrigins[ii]] == correctID3 || lower_hands[upperOrigins[ii]] == correctID4
                                    || lower_hands[upperOrigins[ii]] == correctID5) {
                                correctSelections--;
                            }

                            upperOrigins[ii] = -1;
                            selections--;

                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Scores the build step once five cards are placed. With fewer cards it only warns and waves
     * the lower cards, leaving `finished` false; for example, with 3 placed the message asks for 2
     * more cards.
     */
    private void checkButtonClicked() {
        if(selections<maxSelection) {
            Toast toast = Toast.makeText(this, "Please select " + (maxSelection-selections) + " more cards", Toast.LENGTH_SHORT);
            toast.show();
            animationHelper.cardWave(lower_hands);
        }
        else {
            finished = true;
            boolean correct = false;

            // Here `selections` is 5, and each placed card adds at most 1, so this holds only when
            // all five placed cards are the correct ones, in any slot order.
            if (correctSelections >= maxSelection) {
                //this is correct
                correct = true;
            }

            CorrectionDialog correctDialog = new CorrectionDialog();
            correctDialog.setCorrectImages(maxSelection, correctionDrawable);
            correctDialog.setAnswer(correct, answer);
            correctDialog.show(getFragmentManager(), "only");

            progressBar.advanceProgress(correct);

            // `finished` stays true, so cards cannot be moved after scoring; step 2's
            // `initializeSelectOne` is what clears it.
            continueButton.setText("Continue");
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nextActivity();
                }
            });
        }
    }


    /**
     * Leaving early reports `RESULT_CANCELED`, which lets the caller tell this apart from
     * finishing the lesson.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
