/*
 * Runs a three-step lesson inside one activity. Two steps have the learner build a hand by picking
 * five of ten cards, and between them one step has them tap the higher of two shown hands. Each
 * nextActivity call loads the step held in next: its card drawables, correct view IDs, correction
 * images and answer text. It then swaps in the matching layout and advances next. In the build
 * steps, lowerClicked and upperClicked move cards between the lower row and the five upper slots,
 * tracked by upperOrigins and two counters, and checkButtonClicked grades the result; clicked
 * grades the pick step. Each grade shows a CorrectionDialog and feeds the progress bar, and the
 * finished flag blocks input until Continue loads the next step.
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

public class RoyalFlush extends Activity {

    /**
     * Progress values handed to the first CustomProgressBar; later bars are built from the
     * previous bar's progressArray instead.
     */
    int initial[] = new int[] {3,0,0};
    CustomProgressBar progressBar;
    Button continueButton;
    TextView questionTextView;

    /**
     * Set once a step is graded, after which card and hand clicks are ignored; initializeSelectOne
     * and the pick step's Continue listener clear it, initializeCompleteActivity does not.
     */
    boolean finished;
    /**
     * In the pick step only correctID is used, naming the winning hand view; in build steps all
     * five name the lower card views that form the right hand.
     */
    int correctID, correctID2,correctID3,correctID4, correctID5;
    /**
     * Five drawables that CorrectionDialog shows as the right hand for the current step.
     */
    int[] correctionDrawable;
    /**
     * selections counts cards now sitting in upper slots (0 to maxSelection) and correctSelections
     * how many of them are among the five correct IDs; sending a card back lowers both as needed.
     */
    int correctSelections,selections,maxSelection;

    String answer;

    /**
     * Index of the step the next nextActivity call will load, so it is always one past the step on
     * screen.
     */
    int next;
    /**
     * Ten card images: in build steps index i is shown on low_card(i+1), in the pick step 0 to 4
     * go to hand1 and 5 to 9 to hand2.
     */
    int[] drawable = new int[10];
    int[] upper_hands = {R.id.mid_card1, R.id.mid_card2, R.id.mid_card3, R.id.mid_card4, R.id.mid_card5};
    int[] lower_hands = {R.id.low_card1, R.id.low_card2, R.id.low_card3, R.id.low_card4, R.id.low_card5,
                            R.id.low_card6, R.id.low_card7, R.id.low_card8, R.id.low_card9, R.id.low_card10};
    /**
     * For each upper slot, the lower_hands index of the card placed there, or -1 when empty; the
     * number of filled slots stays equal to selections.
     */
    int[] upperOrigins = new int[5];

    /**
     * Row 0 keeps each lower card's drawable so an upper slot can show it and a card sent back can
     * be shown again in the row.
     */
    int[][] lower_drawable = new int[2][10];

    AnimationHelper animationHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One entry per card of a five-card hand.
        correctionDrawable = new int[5];
        animationHelper = new AnimationHelper(this);
        maxSelection = 5;

        // Sets up the select-one screen first, so finished is false and progressBar exists before
        // step 0 replaces the layout with the build screen.
        initializeSelectOne();

        next = 0;
        nextActivity();
    }

    /**
     * Steps 0 and 2 are build steps, 1 is the pick step, and 3 returns RESULT_OK and closes; any
     * larger value does nothing but still increments next.
     */
    private void nextActivity(){
        switch(next){
            case 0: //New Activity, Complete the royal flush
                // by selecting 5 cards
                lower_drawable[0][0] = drawable[0] = R.drawable.c050;
                lower_drawable[0][1] = drawable[1] = R.drawable.c021;
                lower_drawable[0][2] = drawable[2] = R.drawable.c005;
                lower_drawable[0][3] = drawable[3] = R.drawable.c024;
                lower_drawable[0][4] = drawable[4] = R.drawable.c010;
                lower_drawable[0][5] = drawable[5] = R.drawable.c038;
                lower_drawable[0][6] = drawable[6] = R.drawable.c051;
                lower_drawable[0][7] = drawable[7] = R.drawable.c052;
                lower_drawable[0][8] = drawable[8] = R.drawable.c049;
                lower_drawable[0][9] = drawable[9] = R.drawable.c048;

                // The correct cards are low_card1 and low_card7 to low_card10, which hold
                // drawable[0] and drawable[6] to drawable[9], the same drawables listed in
                // correctionDrawable.
                correctID = R.id.low_card1;
                correctID2 = R.id.low_card7;
                correctID3 = R.id.low_card8;
                correctID4 = R.id.low_card9;
                correctID5 = R.id.low_card10;

                correctionDrawable[0] = R.drawable.c050;
                correctionDrawable[1] = R.drawable.c051;
                correctionDrawable[2] = R.drawable.c052;
                correctionDrawable[3] = R.drawable.c049;
                correctionDrawable[4] = R.drawable.c048;

                // Must run before displayLowerCards, because setContentView here creates the
                // low_card views that displayLowerCards paints.
                initializeCompleteActivity("Create a ROYAL FLUSH using the cards below");
                displayLowerCards();
                answer = "The hand shown contains an Ace high STRAIGHT FLUSH, which is called a ROYAL FLUSH. This is the highest possible hand";
                break;
            case 1: //Select The Hand That Is Higher
                // Loads the pick layout before questionTextView and the hand card views are used
                // below.
                initializeSelectOne();

                drawable[0] = R.drawable.c025; // battling flushes
                drawable[1] = R.drawable.c021;
                drawable[2] = R.drawable.c024;
                drawable[3] = R.drawable.c022;
                drawable[4] = R.drawable.c023;
                // The second hand's cards double as the correction images because hand2 is the
                // answer.
                drawable[5] = correctionDrawable[0] = R.drawable.c012;
                drawable[6] = correctionDrawable[1] = R.drawable.c011;
                drawable[7] = correctionDrawable[2] = R.drawable.c013;
                drawable[8] = correctionDrawable[3] = R.drawable.c010;
                drawable[9] = correctionDrawable[4] = R.drawable.c009;

                correctID = R.id.hand2;
                questionTextView.setText("Which hand is higher?");
                singleFlipDisplay();
                answer = "The hand on the right contains a ROYAL FLUSH which beats a STRAIGHT FLUSH";
                break;
            case 2: //Complete The Royal Flush
                lower_drawable[0][0] = drawable[0] = R.drawable.c003;
                lower_drawable[0][1] = drawable[1] = R.drawable.c007;
                lower_drawable[0][2] = drawable[2] = R.drawable.c025;
                lower_drawable[0][3] = drawable[3] = R.drawable.c002;
                lower_drawable[0][4] = drawable[4] = R.drawable.c006;
                lower_drawable[0][5] = drawable[5] = R.drawable.c022;
                lower_drawable[0][6] = drawable[6] = R.drawable.c023;
                lower_drawable[0][7] = drawable[7] = R.drawable.c026;
                lower_drawable[0][8] = drawable[8] = R.drawable.c024;
                lower_drawable[0][9] = drawable[9] = R.drawable.c012;

                // Here the correct cards are low_card3 and low_card6 to low_card9, holding
                // drawable[2] and drawable[5] to drawable[8].
                correctID = R.id.low_card3;
                correctID2 = R.id.low_card6;
                correctID3 = R.id.low_card7;
                correctID4 = R.id.low_card8;
                correctID5 = R.id.low_card9;

                correctionDrawable[0] = R.drawable.c025;
                correctionDrawable[1] = R.drawable.c022;
                correctionDrawable[2] = R.drawable.c023;
                correctionDrawable[3] = R.drawable.c026;
                correctionDrawable[4] = R.drawable.c024;

                initializeCompleteActivity("Create a ROYAL FLUSH using the cards below");
                displayLowerCards();
                answer = "The hand shown is a ROYAL FLUSH";
                break;
            case 3:
                // Reached when Continue is pressed after step 2 is graded; tells the calling
                // activity the lesson was completed.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;


        }
        // Runs after every case, including after finish in case 3.
        next++;
    }

    /**
     * Installs the two-hand pick layout, wires its hands and button, and leaves Continue hidden
     * until a hand has been chosen.
     */
    private void initializeSelectOne(){
        setContentView(R.layout.select_one_layout);

        // setContentView replaced the views, so a new bar is built, seeded from the previous bar's
        // progressArray when one exists and from initial otherwise.
        if(progressBar != null)
            progressBar = new CustomProgressBar(this, progressBar.progressArray);
        else
            progressBar = new CustomProgressBar(this, initial);

        questionTextView = (TextView)findViewById(R.id.questionTextView);

        continueButton = (Button)findViewById(R.id.firstCheckButton);
        continueButton.setText("Continue");
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finished is cleared after the next step is built; step 2 depends on this because
                // initializeCompleteActivity leaves the flag set from the graded pick step.
                nextActivity();
                finished = false;
            }
        });

        //Hand setup
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked(v);
            }
        };

        // Only hand1 and hand2 act as answers.
        findViewById(R.id.hand1).setOnClickListener(listener);
        findViewById(R.id.hand2).setOnClickListener(listener);

        ViewGroup.MarginLayoutParams parameters = (ViewGroup.MarginLayoutParams)findViewById(R.id.hand3).getLayoutParams();
        parameters.rightMargin = 0;
        parameters = (ViewGroup.MarginLayoutParams)findViewById(R.id.hand4).getLayoutParams();
        parameters.rightMargin = 0;
        parameters = (ViewGroup.MarginLayoutParams)findViewById(R.id.hand5).getLayoutParams();
        parameters.rightMargin = 0;

        // Hands 3 to 5 get zero width and margin, and hand2 loses its right margin, so only two
        // hands take up room; setLayoutParams applies each change.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)findViewById(R.id.hand2).getLayoutParams();
        params.rightMargin = 0;
        findViewById(R.id.hand2).setLayoutParams(params);
        params = (RelativeLayout.LayoutParams)findViewById(R.id.hand3).getLayoutParams();
        params.rightMargin = 0;
        params.width = 0;
        findViewById(R.id.hand3).setLayoutParams(params);
        params = (RelativeLayout.LayoutParams)findViewById(R.id.hand4).getLayoutParams();
        params.rightMargin = 0;
        params.width = 0;
        findViewById(R.id.hand4).setLayoutParams(params);
        params = (RelativeLayout.LayoutParams)findViewById(R.id.hand5).getLayoutParams();
        params.rightMargin = 0;
        params.width = 0;
        findViewById(R.id.hand5).setLayoutParams(params);

        finished = false;
        // Shown again by clicked once the choice is graded.
        continueButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Installs the build layout, wires the ten lower cards, five upper slots and the Check button,
     * and empties the slots and counters for a fresh attempt.
     */
    private void initializeCompleteActivity(String question){
        setContentView(R.layout.complete_the_layout);

        if(progressBar != null)
            progressBar = new CustomProgressBar(this, progressBar.progressArray);
        else
            progressBar = new CustomProgressBar(this, initial);

        // Every upper slot starts empty.
        Arrays.fill(upperOrigins, -1);

        questionTextView = (TextView)findViewById(R.id.questionTextView);
        questionTextView.setText(question);

        continueButton = (Button)findViewById(R.id.firstCheckButton);
        continueButton.setText("Check");
        // The same button first grades the hand; checkButtonClicked later swaps its listener so it
        // moves on.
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

        // Counters restart for each build step; finished is left as it was.
        selections = 0;
        correctSelections = 0;
    }

    /**
     * Gives all ten hand card views the blue background, then flips each one to its image from
     * drawable in the order hand1 cards 1 to 5, hand2 cards 1 to 5.
     */
    private void singleFlipDisplay(){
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

        animationHelper.singleFlipCards((ImageView)findViewById(R.id.hand1_card1), drawable[0]);
        animationHelper.singleFlipCards((ImageView)findViewById(R.id.hand1_card2), drawable[1]);
        animationHelper.singleFlipCards((ImageView)findViewById(R.id.hand1_card3), drawable[2]);
        animationHelper.singleFlipCards((ImageView)findViewById(R.id.hand1_card4), drawable[3]);
        animationHelper.singleFlipCards((ImageView)findViewById(R.id.hand1_card5), drawable[4]);
        animationHelper.singleFlipCards((ImageView)findViewById(R.id.hand2_card1), drawable[5]);
        animationHelper.singleFlipCards((ImageView)findViewById(R.id.hand2_card2), drawable[6]);
        animationHelper.singleFlipCards((ImageView)findViewById(R.id.hand2_card3), drawable[7]);
        animationHelper.singleFlipCards((ImageView)findViewById(R.id.hand2_card4), drawable[8]);
        animationHelper.singleFlipCards((ImageView)findViewById(R.id.hand2_card5), drawable[9]);
    }

    /**
     * Paints each drawable entry straight onto its lower card without animation.
     */
    private void displayLowerCards(){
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
     * Grades the pick step once: the first click on either hand sets finished, so later clicks
     * fall through. The answer is right only when the clicked view is correctID, and the dialog
     * always lists the five correction images.
     */
    public void clicked(View v){

        if(!finished){

            finished = true;
            CorrectionDialog correctDialog;
            boolean correct = false;

            if(v.getId() == correctID){
                correct = true;
            }

            correctDialog = new CorrectionDialog();
            correctDialog.setCorrectImages(5, correctionDrawable);
            correctDialog.setAnswer(correct, answer);

            correctDialog.show(getFragmentManager(), "only");
            progressBar.advanceProgress(correct);

            continueButton.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Moves a lower card into the first empty upper slot, counting it as correct when its ID is
     * one of the five. For example, picking low_card1 and then low_card2 in step 0 gives
     * upperOrigins [0,1,-1,-1,-1], selections 2 and correctSelections 1. Clicks are ignored once
     * five cards are placed or the step is graded.
     */
    public void lowerClicked(View view){
        if(!finished && selections < maxSelection) {
            for(int ii = 0; ii < lower_hands.length; ii++){
                if(view.getId() == lower_hands[ii]){

                    if(view.getId() == correctID || view.getId() == correctID2 ||
                            view.getId() == correctID3 || view.getId() == correctID4 || view.getId() == correctID5){
                        correctSelections += 1;
                    }
                    selections += 1;

                    // The chosen card is flipped with resource 0 and made unclickable, so the same
                    // card can't be counted twice.
                    animationHelper.singleFlipCards((ImageView)findViewById(lower_hands[ii]), 0);
                    findViewById(lower_hands[ii]).setClickable(false);

                    // A free slot always exists here, since fewer than five are filled; the slot
                    // gets that card's drawable and becomes clickable so it can be sent back.
                    for(int kk = 0; kk < 5; kk++){
                        if(upperOrigins[kk] == -1){
                            upperOrigins[kk] = ii;
                            animationHelper.singleFlipCards((ImageView)findViewById(upper_hands[kk]), lower_drawable[0][upperOrigins[kk]]);
                            findViewById(upper_hands[kk]).setClickable(true);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends an upper card back to its lower position and undoes its counts. Continuing the
     * example, clicking mid_card1 restores low_card1, gives upperOrigins [-1,1,-1,-1,-1],
     * selections 1 and correctSelections 0, and the next pick fills slot 0 again.
     */
    public void upperClicked(View view){
        if(!finished && selections >= 1){
            for(int ii = 0; ii < upperOrigins.length; ii++){
                // An empty slot is skipped even if its view was clicked.
                if(view.getId() == upper_hands[ii] && upperOrigins[ii] != -1){

                    animationHelper.singleFlipCards((ImageView)findViewById(upper_hands[ii]), 0);
                    findViewById(upper_hands[ii]).setClickable(false);

                    animationHelper.singleFlipCards((ImageView)findViewById(lower_hands[upperOrigins[ii]]), lower_drawable[0][upperOrigins[ii]]);
                    findViewById(lower_hands[upperOrigins[ii]]).setClickable(true);

                    // Mirrors the test in lowerClicked so correctSelections drops only for a card
                    // that raised it.
                    if(lower_hands[upperOrigins[ii]] == correctID || lower_hands[upperOrigins[ii]] == correctID2
                            || lower_hands[upperOrigins[ii]] == correctID3 || lower_hands[upperOrigins[ii]] == correctID4
                            || lower_hands[upperOrigins[ii]] == correctID5){
                        correctSelections -= 1;
                    }
                    upperOrigins[ii] = -1;
                    selections -= 1;
                    // Only one slot can match the clicked view, so the scan stops here.
                    return;
                }
            }
        }
    }

    /**
     * With fewer than five cards placed, it only prompts: with 3 the toast reads "Please select 2
     * more cards" and the lower row waves. With five placed, it locks the step, and the hand is
     * right only when all five are correct cards. Duplicates can't inflate the count because
     * placed cards are unclickable.
     */
    private void checkButtonClicked(){
        if(selections < maxSelection){
            Toast toast = Toast.makeText(this, "Please select " + (maxSelection - selections) + " more cards", Toast.LENGTH_SHORT);
            toast.show();
            animationHelper.cardWave(lower_hands);
        }
        else{
            finished = true;
            CorrectionDialog correctDialog;
            boolean correct = false;
            if(correctSelections == maxSelection)
                correct =true;

            correctDialog = new CorrectionDialog();
            correctDialog.setCorrectImages(maxSelection, correctionDrawable);
            correctDialog.setAnswer(correct, answer);

            correctDialog.show(getFragmentManager(), "only");
            progressBar.advanceProgress(correct);

            // After grading, the button moves on; the next step's setup rebuilds it.
            continueButton.setText("Continue");
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nextActivity();
                }
            });
        }
    }

    @Override
    public void onBackPressed(){
        // Leaving early reports RESULT_CANCELED to the caller instead of RESULT_OK.
        setResult(RESULT_CANCELED);
        finish();
    }


}
