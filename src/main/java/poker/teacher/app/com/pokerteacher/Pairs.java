/*
 * Runs a short lesson on spotting a poker pair, stepping through questions with the counter next.
 * Steps 0 and 1 use the select-one layout, where tapping one of three two-card hands is graded
 * against correctID. Step 2 switches to the complete-the layout, where the user moves two of six
 * lower cards into two upper slots and presses Check. Each graded answer opens a CorrectionDialog
 * with correctionDrawable and the answer text and feeds the result to the progress bar. The flag
 * finished blocks further taps after grading until Continue is pressed, and Continue after the
 * last check ends the activity with RESULT_OK.
 */
package poker.teacher.app.com.pokerteacher;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;

public class Pairs  extends Activity {
    AnimationHelper animationHelper;

    /**
     * Explanation passed to the correction dialog, replaced by each step of nextActivity.
     */
    String answer;

    Button continueButton;

    /**
     * next is the step nextActivity will show on its next call; selections counts cards now in the
     * upper slots (0 to maxSelection); correctSelections counts how many of those came from
     * correctID or correctID2.
     */
    int next, selections, correctID, correctID2, correctSelections, maxSelection;

    /**
     * initial is the progress array given to CustomProgressBar only when no bar exists yet;
     * upperOrigins[k] holds the lower_hands index of the card in upper slot k, or -1 when the slot
     * is empty.
     */
    int[] initial = {3, 0, 0}, upper_hands, upperOrigins, lower_hands;

    /**
     * drawable holds the six face images of the current step in screen order (hand1_card1,
     * hand1_card2, hand2_card1, ... or low_card1 to low_card6); lower_drawable holds the images
     * lower cards are restored to and copied from, indexed like lower_hands.
     */
    int[] drawable = new int[6] , lower_drawable, correctionDrawable;

    CustomProgressBar progressBar;

    TextView questionTextView;

    /**
     * True once the current question is graded; clicked, lowerClicked and upperClicked ignore taps
     * while it is set.
     */
    boolean finished;

    /**
     * upperOrigins starts zero-filled here and only becomes -1 in initializeCompleteActivity,
     * before any upper slot can be tapped.
     */
    public Pairs() {
        upper_hands = new int[] {R.id.mid_card1, R.id.mid_card2, R.id.mid_card3, R.id.mid_card4, R.id.mid_card5};
        lower_hands = new int[] {R.id.low_card1, R.id.low_card2, R.id.low_card3, R.id.low_card4,
                R.id.low_card5, R.id.low_card6, R.id.low_card7, R.id.low_card8, R.id.low_card9, R.id.low_card10};

        upperOrigins =  new int[2];
        lower_drawable = new int[7];

        correctionDrawable = new int[2];

        maxSelection = 2;

    }

    /**
     * The layout is built before nextActivity because nextActivity writes to questionTextView and
     * continueButton; starting next at 0 shows step 0 and leaves next at 1.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animationHelper = new AnimationHelper(Pairs.this);
        initializeSelectOne();
        next = 0;
        nextActivity();

    }

    private void nextActivity() {
        switch(next) {

            case 0:
                drawable[0] = R.drawable.c022;
                drawable[1] = R.drawable.c009;
                drawable[2] = R.drawable.c052;
                drawable[3] = R.drawable.c026;
                drawable[4] = R.drawable.c036;
                drawable[5] = R.drawable.c049;

                // The pair is in hand2, whose faces are drawable[2] and drawable[3], so those same
                // two images go into correctionDrawable for the dialog.
                correctID = R.id.hand2;
                correctionDrawable[0] = R.drawable.c052;
                correctionDrawable[1] = R.drawable.c026;

                questionTextView.setText("Choose the highest PAIR");

                singleFlipDisplay();

                answer = "PAIR is made up of two cards with the same number or letter";
                continueButton.setVisibility(View.INVISIBLE);

                break;

            case 1:
                drawable[0] = R.drawable.c012;
                drawable[1] = R.drawable.c042;
                drawable[2] = R.drawable.c021;
                drawable[3] = R.drawable.c008;
                drawable[4] = R.drawable.c035;
                drawable[5] = R.drawable.c002;

                correctID = R.id.hand2;
                correctionDrawable[0] = R.drawable.c021;
                correctionDrawable[1] = R.drawable.c008;

                questionTextView.setText("Which of these is a PAIR");
                doubleFlipDisplay();
                answer = "9 of diamonds and 9 of clubs are the only cards with the same number or letter";
                continueButton.setVisibility(View.INVISIBLE);

                break;

            case 2:

                drawable[0] = R.drawable.c024;
                drawable[1] = R.drawable.c048;
                drawable[2] = R.drawable.c051;
                drawable[3] = R.drawable.c013;
                drawable[4] = R.drawable.c033;
                drawable[5] = R.drawable.c020;

                // Same six images as drawable: displayLowerCards paints from drawable, while
                // returning a card and filling an upper slot read lower_drawable.
                lower_drawable[0] = R.drawable.c024;
                lower_drawable[1] = R.drawable.c048;
                lower_drawable[2] = R.drawable.c051;
                lower_drawable[3] = R.drawable.c013;
                lower_drawable[4] = R.drawable.c033;
                lower_drawable[5] = R.drawable.c020;

                // The pair is the fifth and sixth lower cards, indices 4 and 5 of lower_hands.
                correctID = R.id.low_card5;
                correctID2 = R.id.low_card6;
                correctionDrawable[0] = R.drawable.c033;
                correctionDrawable[1] = R.drawable.c020;

                // The layout must be swapped first, since displayLowerCards looks up low_card
                // views that exist only in complete_the_layout.
                initializeCompleteActivity("Create a PAIR with these cards");

                displayLowerCards();
                answer = "8 of clubs and 8 of diamonds makes the only PAIR";

                break;
            case 3:
                // The case falls into default, which does nothing, so next is still incremented.
                setResult(RESULT_OK);
                this.finish();

            default:

                break;
        }

        // Runs for every case, so after step 0 next is 1 and a Continue tap shows step 1 and moves
        // next to 2.
        next++;
    }

    private void initializeSelectOne()
    {
        setContentView(R.layout.select_one_layout);

        // setContentView replaced the views, so the bar is rebuilt for the new layout, carrying
        // over the earlier bar's progressArray so progress survives the switch.
        if(progressBar != null)
        {
            progressBar = new CustomProgressBar(this, progressBar.progressArray);
        }
        else
        {
            progressBar = new CustomProgressBar(this, initial);
        }

        questionTextView = (TextView) findViewById(R.id.questionTextView);

        continueButton = (Button)findViewById(R.id.firstCheckButton);
        continueButton.setText("Continue");

        // nextActivity runs before finished is cleared, so the new question becomes tappable only
        // after it is set up.
        continueButton.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                Pairs.this.nextActivity();
                finished = false;
            }
        });

        View.OnClickListener listener = new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Pairs.this.clicked(view);
            }
        };

        findViewById(R.id.hand1).setOnClickListener(listener);
        findViewById(R.id.hand2).setOnClickListener(listener);
        findViewById(R.id.hand3).setOnClickListener(listener);

        // Only hand1 to hand3 get listeners; hand4 and hand5 are collapsed to zero width and hand3
        // loses its right margin, leaving three hands on screen.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.hand3).getLayoutParams();
        params.rightMargin = 0;
        findViewById(R.id.hand3).setLayoutParams(params);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) findViewById(R.id.hand4).getLayoutParams();
        params1.rightMargin = 0;
        params1.width = 0;
        findViewById(R.id.hand4).setLayoutParams(params1);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) findViewById(R.id.hand5).getLayoutParams();
        params2.rightMargin = 0;
        params2.width = 0;
        findViewById(R.id.hand5).setLayoutParams(params2);

        // Hidden until clicked grades an answer.
        continueButton.setVisibility(View.INVISIBLE);
    }

    private void initializeCompleteActivity(String question)
    {
        this.setContentView(R.layout.complete_the_layout);

        if(progressBar != null)
        {
            progressBar = new CustomProgressBar(this, progressBar.progressArray);
        }
        else
        {
            progressBar = new CustomProgressBar(this, initial);
        }

        // Marks both upper slots empty, so upperClicked ignores them and lowerClicked fills slot 0
        // first.
        Arrays.fill(upperOrigins, -1);
        questionTextView = (TextView) findViewById(R.id.questionTextView);
        questionTextView.setText(question);


        continueButton = (Button)findViewById(R.id.firstCheckButton);
        // This button now checks the answer; checkButtonClicked later swaps its listener to one
        // that ends the activity.
        continueButton.setText("Check");

        continueButton.setVisibility(View.VISIBLE);

        continueButton.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                Pairs.this.checkButtonClicked();

            }
        });

        View.OnClickListener lowerListener = new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Pairs.this.lowerClicked(view);
            }
        };

        findViewById(R.id.low_card1).setOnClickListener(lowerListener);
        findViewById(R.id.low_card2).setOnClickListener(lowerListener);
        findViewById(R.id.low_card3).setOnClickListener(lowerListener);
        findViewById(R.id.low_card4).setOnClickListener(lowerListener);
        findViewById(R.id.low_card5).setOnClickListener(lowerListener);
        findViewById(R.id.low_card6).setOnClickListener(lowerListener);

        // Only six lower cards and two upper slots are used, so the rest and their borders are
        // removed from the layout.
        findViewById(R.id.low_card7).setVisibility(View.GONE);
        findViewById(R.id.low_card8).setVisibility(View.GONE);
        findViewById(R.id.low_card9).setVisibility(View.GONE);
        findViewById(R.id.low_card10).setVisibility(View.GONE);

        findViewById(R.id.low_card7_border).setVisibility(View.GONE);
        findViewById(R.id.low_card8_border).setVisibility(View.GONE);
        findViewById(R.id.low_card9_border).setVisibility(View.GONE);
        findViewById(R.id.low_card10_border).setVisibility(View.GONE);

        findViewById(R.id.mid_card3).setVisibility(View.GONE);
        findViewById(R.id.mid_card4).setVisibility(View.GONE);
        findViewById(R.id.mid_card5).setVisibility(View.GONE);

        findViewById(R.id.mid_card3_border).setVisibility(View.GONE);
        findViewById(R.id.mid_card4_border).setVisibility(View.GONE);
        findViewById(R.id.mid_card5_border).setVisibility(View.GONE);

        View.OnClickListener upperListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pairs.this.upperClicked(view);
            }
        };

        findViewById(R.id.mid_card1).setOnClickListener(upperListener);
        findViewById(R.id.mid_card2).setOnClickListener(upperListener);

        // Fresh counters for this question; together with upperOrigins they must agree with the
        // two upper slots.
        selections = 0;
        correctSelections = 0;
    }

    private void singleFlipDisplay() {

        // Each card is reset to the back image first so singleFlipCards always starts from the
        // back.
        findViewById(R.id.hand1_card1).setBackgroundResource(R.drawable.bluebackground);
        findViewById(R.id.hand1_card2).setBackgroundResource(R.drawable.bluebackground);
        findViewById(R.id.hand2_card1).setBackgroundResource(R.drawable.bluebackground);
        findViewById(R.id.hand2_card2).setBackgroundResource(R.drawable.bluebackground);
        findViewById(R.id.hand3_card1).setBackgroundResource(R.drawable.bluebackground);
        findViewById(R.id.hand3_card2).setBackgroundResource(R.drawable.bluebackground);


        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand1_card1), drawable[0]);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand1_card2), drawable[1]);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand2_card1), drawable[2]);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand2_card2), drawable[3]);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand3_card1), drawable[4]);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand3_card2), drawable[5]);


    }


    private void doubleFlipDisplay() {


        // Unlike singleFlipDisplay, the back image is passed to doubleFlipCards rather than set as
        // the background beforehand.
        animationHelper.doubleFlipCards((ImageView) findViewById(R.id.hand1_card1), R.drawable.bluebackground, drawable[0]);
        animationHelper.doubleFlipCards((ImageView) findViewById(R.id.hand1_card2),R.drawable.bluebackground, drawable[1]);
        animationHelper.doubleFlipCards((ImageView) findViewById(R.id.hand2_card1), R.drawable.bluebackground, drawable[2]);
        animationHelper.doubleFlipCards((ImageView) findViewById(R.id.hand2_card2), R.drawable.bluebackground, drawable[3]);
        animationHelper.doubleFlipCards((ImageView) findViewById(R.id.hand3_card1), R.drawable.bluebackground, drawable[4]);
        animationHelper.doubleFlipCards((ImageView) findViewById(R.id.hand3_card2), R.drawable.bluebackground, drawable[5]);


    }

    private void displayLowerCards() {

        findViewById(R.id.low_card1).setBackgroundResource(drawable[0]);
        findViewById(R.id.low_card2).setBackgroundResource(drawable[1]);
        findViewById(R.id.low_card3).setBackgroundResource(drawable[2]);
        findViewById(R.id.low_card4).setBackgroundResource(drawable[3]);
        findViewById(R.id.low_card5).setBackgroundResource(drawable[4]);
        findViewById(R.id.low_card6).setBackgroundResource(drawable[5]);

    }

    /**
     * Grades a single tap once per question: only the view whose id equals correctID counts as
     * correct, and the dialog always shows the two correction images.
     */
    public void clicked(View v)
    {
        if(!finished) {
            finished = true;
            boolean correct = false;
            if (v.getId() == correctID)
                correct = true;

            CorrectionDialog correctDialog = new CorrectionDialog();

            correctDialog.setCorrectImages(2, correctionDrawable);

            correctDialog.setAnswer(correct, answer);

            correctDialog.show(getFragmentManager(), "only");

            progressBar.advanceProgress(correct);
            continueButton.setVisibility(View.VISIBLE);
        }
    }

    public void lowerClicked(View v) {

        // selections below maxSelection (2) means at most one upper slot is taken, so the inner
        // search always finds an empty slot among indices 0 and 1 and breaks there.
        if(!finished && selections < maxSelection ) {

            for(int ii=0; ii<6; ii++)
            {
                if (v.getId() == lower_hands[ii]) {

                    if (v.getId() == correctID || v.getId() == correctID2)
                        correctSelections++;

                    selections++;
                    // The chosen lower card is flipped with drawable 0 and made unclickable until
                    // it is returned from the upper slot.
                    animationHelper.singleFlipCards((ImageView) findViewById(lower_hands[ii]),0);
                    findViewById(lower_hands[ii]).setClickable(false);

                    for(int kk = 0; kk < 5; kk++)
                    {
                        if(upperOrigins[kk] == -1) {
                            upperOrigins[kk] = ii;
                            // Example: tapping low_card5 (ii = 4) first stores 4 in
                            // upperOrigins[0], shows lower_drawable[4] on mid_card1 and raises
                            // correctSelections to 1.
                            animationHelper.singleFlipCards((ImageView) findViewById(upper_hands[kk]),lower_drawable[ii]);
                            findViewById(upper_hands[kk]).setClickable(true);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the card in the tapped upper slot to its lower position and undoes its counts;
     * example: with upperOrigins[0] = 4, tapping mid_card1 restores low_card5, lowers
     * correctSelections and selections by one and empties slot 0.
     */
    public void upperClicked(View v) {

        if(!finished && selections >=1)
        {
            for(int ii = 0; ii<2; ii++)
            {
                // an empty slot (-1) has no card to return
                if(v.getId() == (upper_hands [ii]) && upperOrigins[ii] != -1)
                {
                    animationHelper.singleFlipCards((ImageView) findViewById(upper_hands[ii]),0);
                    findViewById(upper_hands [ii]).setClickable(false);

                    animationHelper.singleFlipCards((ImageView) findViewById(lower_hands[upperOrigins[ii]]),lower_drawable[upperOrigins[ii]]);
                    findViewById(lower_hands[upperOrigins [ii]]).setClickable(true);

                    // The correctness check uses the origin card's id, not the upper slot's, since
                    // that is what lowerClicked counted.
                    int originId = lower_hands[upperOrigins[ii]];
                    if(originId == correctID || originId == correctID2) {

                        correctSelections--;
                    }

                    upperOrigins[ii] = -1;
                    selections--;
                    return;
                }
            }
        }
    }

    private void checkButtonClicked()
    {
        // Example: with one card chosen, the toast reads "Please select 1 more cards" and all ten
        // lower cards are waved.
        if(selections < maxSelection)
        {
            Toast toast = Toast.makeText(Pairs.this, "Please select "+(maxSelection-selections)+" more cards", Toast.LENGTH_SHORT);
            toast.show();
            animationHelper.cardWave(this.lower_hands);
        }
        else
        {
            // Correct only when both chosen cards are the pair; returning a card lowers the count,
            // so correctSelections never exceeds selections.
            finished=true;
            boolean correct = false;
            if(correctSelections == maxSelection)
                correct = true;

            CorrectionDialog correctDialog = new CorrectionDialog();

            correctDialog.setCorrectImages(maxSelection, correctionDrawable);

            correctDialog.setAnswer(correct, answer);

            correctDialog.show(getFragmentManager(), "only");
            progressBar.advanceProgress(correct);

            // After grading, the button's next tap ends the lesson with RESULT_OK instead of
            // calling nextActivity.
            continueButton.setText("Continue");

            continueButton.setOnClickListener(new Button.OnClickListener(){
                @Override
                public void onClick(View v)
                {
                    Pairs.this.setResult(RESULT_OK);
                    Pairs.this.finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED marks the lesson as left before the end.
        this.setResult(RESULT_CANCELED);
        this.finish();
    }
}
