/*
 * Runs a three-step flush lesson and then closes the activity. A step counter in nextActivity
 * picks each step, fills the card arrays and builds the matching layout. Steps 0 and 2 show two
 * five-card hands and score a single tap on one of them. Step 1 has the user move five of ten
 * lower cards into five upper slots and then checks the result. Both kinds of step show a
 * CorrectionDialog and advance a progress bar that is rebuilt from the previous bar's state each
 * time the layout changes.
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

public class Flush extends Activity {

    /**
     * Index of the step nextActivity will show next. It is incremented at the end of every
     * nextActivity call.
     */
    int next;
    CustomProgressBar progressBar;
    /**
     * Used as the progress bar's starting state only when no bar exists yet.
     */
    int[] initial = {3,0,0};
    String answer;
    /**
     * Set once the current question has been answered, so further taps on cards are ignored until
     * the next step resets it.
     */
    boolean finished;
    AnimationHelper animationHelper;

    /**
     * Id of the winning hand in the select-one steps. Together with correctID2 to correctID5 it
     * also holds the five correct lower-card ids in the build step.
     */
    int correctID;
    int correctID2;
    int correctID3;
    int correctID4;
    int correctID5;
    /**
     * correctSelections counts how many correct lower cards are in the upper slots, and selections
     * counts how many upper slots are filled; removing a card decrements both.
     */
    int correctSelections;
    int selections;
    Button continueButton;
    /**
     * In the select-one steps, entries 0 to 4 are drawn onto hand1 and entries 5 to 9 onto hand2;
     * in the build step they are drawn onto the ten lower cards.
     */
    int[] drawable = new int[10];

    int[] upper_hands = {R.id.mid_card1, R.id.mid_card2, R.id.mid_card3, R.id.mid_card4, R.id.mid_card5};
    int[] lower_hands = {R.id.low_card1, R.id.low_card2, R.id.low_card3, R.id.low_card4, R.id.low_card5, R.id.low_card6, R.id.low_card7, R.id.low_card8, R.id.low_card9, R.id.low_card10};
    /**
     * For each upper slot, the index into lower_hands of the card placed there, or -1 when the
     * slot is empty.
     */
    int[] upperOrigins = new int[5];
    int[] lower_drawable = new int[10];
    TextView questionTextView;
    /**
     * The five cards shown in the correction dialog, which are the right answer for the current
     * step.
     */
    int[] correctionDrawable = new int[5];
    int maxSelection = 5;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animationHelper = new AnimationHelper(this);
        initializeSelectOne();
        next = 0;
        // With next at 0 this shows step 0 in the select-one layout that initializeSelectOne just
        // inflated.
        nextActivity();
    }

    private void nextActivity() {
        switch (next) {
            case 0:
                //select the hand of a single suit
                drawable[0] = R.drawable.c013;
                drawable[1] = R.drawable.c049;
                drawable[2] = R.drawable.c011;
                drawable[3] = R.drawable.c047;
                drawable[4] = R.drawable.c009;
                drawable[5] = correctionDrawable[0] = R.drawable.c022;
                drawable[6] = correctionDrawable[1] = R.drawable.c018;
                drawable[7] = correctionDrawable[2] = R.drawable.c021;
                drawable[8] = correctionDrawable[3] = R.drawable.c015;
                drawable[9] = correctionDrawable[4] = R.drawable.c026;

                // hand2 receives drawable[5] to drawable[9], which are the same cards stored in
                // correctionDrawable, so the dialog shows the winning hand.
                correctID = R.id.hand2;
                questionTextView.setText("Which hand contains all the same suit?");
                singleFlipDisplay();
                answer = "The hand on the right contains all of the same suit, so is called a FLUSH";
                break;
            case 1:
                //select the cards that form a flush
                lower_drawable[0] = drawable[0] = R.drawable.c047;
                lower_drawable[1] = drawable[1] = R.drawable.c008;
                lower_drawable[2] = drawable[2] = R.drawable.c006;
                lower_drawable[3] = drawable[3] = R.drawable.c021;

                lower_drawable[4] = drawable[4] = R.drawable.c034;
                lower_drawable[5] = drawable[5] = R.drawable.c004;
                lower_drawable[6] = drawable[6] = R.drawable.c007;
                lower_drawable[7] = drawable[7] = R.drawable.c027;

                lower_drawable[8] = drawable[8] = R.drawable.c025;
                lower_drawable[9] = drawable[9] = R.drawable.c013;

                // These ids are at indices 1, 2, 5, 6 and 9 of lower_hands, whose entries in
                // lower_drawable are exactly the five cards in correctionDrawable.
                correctID = R.id.low_card2;
                correctID2 = R.id.low_card3;
                correctID3 = R.id.low_card6;
                correctID4 = R.id.low_card7;
                correctID5 = R.id.low_card10;

                correctionDrawable[0] = R.drawable.c008;
                correctionDrawable[1] = R.drawable.c006;
                correctionDrawable[2] = R.drawable.c004;
                correctionDrawable[3] = R.drawable.c007;
                correctionDrawable[4] = R.drawable.c013;

                // Must run before displayLowerCards, because setContentView replaces the views
                // that displayLowerCards draws on.
                initializeCompleteActivity("Create a FLUSH using the cards below");
                displayLowerCards();

                answer = "The cards below form a FLUSH because they are all of the same suit";
                break;
            case 2:
                // Step 1 switched to the build layout, so the select-one layout has to be inflated
                // again before its text view and hand cards are used.
                initializeSelectOne();
                correctID = R.id.hand1;
                drawable[0] = correctionDrawable[0] = R.drawable.c035;
                drawable[1] = correctionDrawable[1] = R.drawable.c030;
                drawable[2] = correctionDrawable[2] = R.drawable.c038;
                drawable[3] = correctionDrawable[3] = R.drawable.c039;
                drawable[4] = correctionDrawable[4] = R.drawable.c031;

                drawable[5] = R.drawable.c043;
                drawable[6] = R.drawable.c041;
                drawable[7] = R.drawable.c045;
                drawable[8] = R.drawable.c046;
                drawable[9] = R.drawable.c042;

                questionTextView.setText("Which hand is the higher FLUSH?");
                singleFlipDisplay();
                answer = "The hand on the left contains an Ace high FLUSH, which beats an 8 high FLUSH";
                break;
            case 3:
                // Reports success once all three steps have been shown; a back press reports
                // RESULT_CANCELED instead.
                setResult(RESULT_OK);
                finish();
                break;
        }
        next++;
    }

    /**
     * Inflates the two-hand layout and rebinds the question text, Continue button and hand
     * listeners to the new views.
     */
    private void initializeSelectOne() {
        setContentView(R.layout.select_one_layout);
        //setup the custom progress bar that tracks progress
        if (progressBar != null) {
            // A new bar is needed for each new layout, and passing the old progressArray carries
            // the earned progress over.
            progressBar = new CustomProgressBar(this, progressBar.progressArray);
        } else {
            progressBar = new CustomProgressBar(this, initial);
        }

        questionTextView = (TextView) findViewById(R.id.questionTextView);
        continueButton = (Button) findViewById(R.id.firstCheckButton);
        continueButton.setText("Continue");
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue may switch layouts inside nextActivity; finished is cleared afterwards
                // so the new question accepts one answer.
                continueButton.setVisibility(View.INVISIBLE);
                nextActivity();
                finished = false;
            }
        });

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked(v);
            }
        };
        findViewById(R.id.hand1).setOnClickListener(clickListener);
        findViewById(R.id.hand2).setOnClickListener(clickListener);

        //set the margins in the layout equal to 0
        ((ViewGroup.MarginLayoutParams) findViewById(R.id.hand3).getLayoutParams()).rightMargin = 0;
        ((ViewGroup.MarginLayoutParams) findViewById(R.id.hand4).getLayoutParams()).rightMargin = 0;
        ((ViewGroup.MarginLayoutParams) findViewById(R.id.hand5).getLayoutParams()).rightMargin = 0;

        //setup the layout parameters
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.hand2).getLayoutParams();
        // hand2 gets no right margin, and hand3 to hand5 below are set to zero width and zero
        // margin; only hand1 and hand2 receive click listeners.
        params.rightMargin = 0;
        findViewById(R.id.hand2).setLayoutParams(params);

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

        // The button stays hidden until clicked has scored an answer.
        finished = false;
        continueButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Inflates the build layout, starts with all five upper slots empty and resets the selection
     * counters for a new round.
     */
    private void initializeCompleteActivity(String question) {
        setContentView(R.layout.complete_the_layout);

        //setup the custom progress bar that tracks progress
        if (progressBar != null) {
            progressBar = new CustomProgressBar(this, progressBar.progressArray);
        } else {
            progressBar = new CustomProgressBar(this, initial);
        }

        //fill array with -1
        Arrays.fill(upperOrigins, -1);

        //set the question in the textview
        questionTextView = (TextView) findViewById(R.id.questionTextView);
        questionTextView.setText(question);

        //setup the submit answer button
        continueButton = (Button) findViewById(R.id.firstCheckButton);
        continueButton.setText("Check");
        continueButton.setVisibility(View.VISIBLE);
        // This listener only checks the answer; after a full selection, checkButtonClicked
        // replaces it with one that calls nextActivity.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //determine user input
                checkButtonClicked();
            }
        });

        //set the onclick listener for each lower hand card
        View.OnClickListener lowerClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lowerClicked(v);
            }
        };
        findViewById(R.id.low_card1).setOnClickListener(lowerClick);
        findViewById(R.id.low_card2).setOnClickListener(lowerClick);
        findViewById(R.id.low_card3).setOnClickListener(lowerClick);
        findViewById(R.id.low_card4).setOnClickListener(lowerClick);
        findViewById(R.id.low_card5).setOnClickListener(lowerClick);
        findViewById(R.id.low_card6).setOnClickListener(lowerClick);
        findViewById(R.id.low_card7).setOnClickListener(lowerClick);
        findViewById(R.id.low_card8).setOnClickListener(lowerClick);
        findViewById(R.id.low_card9).setOnClickListener(lowerClick);
        findViewById(R.id.low_card10).setOnClickListener(lowerClick);

        //set the onclick listener for each upper hand card
        View.OnClickListener upperClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upperClicked(v);
            }
        };
        findViewById(R.id.mid_card1).setOnClickListener(upperClick);
        findViewById(R.id.mid_card2).setOnClickListener(upperClick);
        findViewById(R.id.mid_card3).setOnClickListener(upperClick);
        findViewById(R.id.mid_card4).setOnClickListener(upperClick);
        findViewById(R.id.mid_card5).setOnClickListener(upperClick);

        selections = 0;
        correctSelections = 0;
        finished = false;
    }

    private void singleFlipDisplay() {
        // Each card is reset to the blue back before being flipped, so the new hands are revealed
        // even when the previous step left faces showing.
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
     * Scores a tap on hand1 or hand2: the answer is correct only when the tapped view's id equals
     * correctID.
     */
    public void clicked(View v) {
        if (!finished) {
            finished = true;
            boolean correct = false;
            if (v.getId() == correctID) {
                correct = true;
            }

            //send the correction as a dialog fragment
            CorrectionDialog correctDialog = new CorrectionDialog();
            // The dialog shows the correct hand whether the user was right or wrong.
            correctDialog.setCorrectImages(5, correctionDrawable);
            correctDialog.setAnswer(correct, answer);
            correctDialog.show(getFragmentManager(), "only");

            //advance the progress bar
            progressBar.advanceProgress(correct);
            // Shown only after an answer, so the step cannot be skipped without answering.
            continueButton.setVisibility(View.VISIBLE);
        }
    }

    //user clicks a card on the lower array - the cards are the options to create the hand - each option has a defined position and one of these cards correspond to the correctId
    public void lowerClicked(View v) {
        // Moves a lower card into the first empty upper slot. For example, if slot 0 holds index 3
        // and slot 1 is empty, tapping low_card7 stores index 6 in slot 1 and shows
        // lower_drawable[6] on mid_card2.
        if (!finished && selections < maxSelection) {
            for (int ii = 0; ii < lower_hands.length; ii++) {
                if (v.getId() == lower_hands[ii]) {
                    // The tapped card is counted before it is moved, so correctSelections tracks
                    // the correct cards currently in the slots.
                    if (v.getId() == correctID || v.getId() == correctID2 || v.getId() == correctID3 || v.getId() == correctID4 || v.getId() == correctID5) {
                        correctSelections++;
                    }
                    selections++;
                    animationHelper.singleFlipCards((ImageView) findViewById(lower_hands[ii]), 0);
                    // Making the lower card unclickable stops it from being placed twice;
                    // upperClicked makes it clickable again.
                    findViewById((lower_hands[ii])).setClickable(false);

                    //determine the first -1 position in the upper origins array, set it equal to the current position of the lower hand array
                    for (int kk = 0; kk < 5; kk++) {
                        // An empty slot always exists here, because selections equals the number
                        // of filled slots and was below five before this click.
                        if (upperOrigins[kk] == -1) {
                            upperOrigins[kk] = ii;
                            animationHelper.singleFlipCards((ImageView) findViewById((upper_hands[kk])), lower_drawable[ii]);
                            findViewById((upper_hands[kk])).setClickable(true);
                            break;
                        }
                    }
                }
            }
        }
    }

    //user clicks a card in the upper array - these cards represent the user's current selection
    public void upperClicked(View v) {
        // Sends an upper card back to its lower position and frees its slot, undoing exactly what
        // lowerClicked did for that slot.
        if (!finished && selections >= 1) {
            for (int ii = 0; ii < upperOrigins.length; ii++) {
                //an empty slot has nothing to return
                if (v.getId() == upper_hands[ii] && upperOrigins[ii] != -1) {
                    //flip the card over once it is revealed
                    animationHelper.singleFlipCards((ImageView) findViewById(upper_hands[ii]), 0);

                    //mark it so that it is not clickable again
                    findViewById(upper_hands[ii]).setClickable(false);

                    //flip the corresponding card on the lower hand back over and make it clickable again
                    animationHelper.singleFlipCards((ImageView) findViewById(lower_hands[upperOrigins[ii]]), lower_drawable[upperOrigins[ii]]);
                    // upperOrigins[ii] indexes both lower_hands and lower_drawable, so the card
                    // returns face up to the spot it came from.
                    findViewById(lower_hands[upperOrigins[ii]]).setClickable(true);

                    //make sure the correct cards are being decremented
                    if (lower_hands[upperOrigins[ii]] == correctID || lower_hands[upperOrigins[ii]] == correctID2 || lower_hands[upperOrigins[ii]] == correctID3 || lower_hands[upperOrigins[ii]] == correctID4 || lower_hands[upperOrigins[ii]] == correctID5) {
                        correctSelections--;
                    }

                    //mark the upperOrigins so that it knows where the next card goes
                    upperOrigins[ii] = -1;

                    //decrement the selection
                    selections--;
                    // A view id matches at most one slot, so the search can stop after the first
                    // match.
                    break;
                }

            }
        }

    }

    private void checkButtonClicked() {
        // With fewer than five cards placed, nothing is scored. For example, with 3 placed the
        // toast asks for 2 more cards and the lower cards are animated.
        if (selections < maxSelection) {
            Toast toast = Toast.makeText(this, "Please select " + (maxSelection - selections) + " more cards", Toast.LENGTH_SHORT);
            toast.show();
            animationHelper.cardWave(lower_hands);
        } else {
            finished = true;
            boolean correct = false;
            // With exactly five cards placed, reaching five correct selections means every placed
            // card is one of the five correct ones; four correct and one wrong gives 4 and counts
            // as wrong.
            if (correctSelections >= maxSelection) {
                correct = true;
            }

            //send the correction as a dialog fragment
            CorrectionDialog correctDialog = new CorrectionDialog();
            correctDialog.setCorrectImages(maxSelection, correctionDrawable);
            correctDialog.setAnswer(correct, answer);
            correctDialog.show(getFragmentManager(), "only");

            //advance the progress bar
            progressBar.advanceProgress(correct);
            continueButton.setText("Continue");
            // From now on the button advances to the next step, so the build round cannot be
            // checked a second time.
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nextActivity();
                }
            });

        }
    }
    @Override
    public void onBackPressed() {
        // Leaving early gives the caller RESULT_CANCELED instead of the RESULT_OK set after the
        // last step.
        setResult(RESULT_CANCELED);
        finish();
    }
}
