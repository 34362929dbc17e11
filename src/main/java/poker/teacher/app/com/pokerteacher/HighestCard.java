/*
 * Runs a three-question quiz in which the player taps which of five shown cards is highest.
 * onCreate builds the screen through initialize and then calls nextActivity, which loads the
 * images, correct view id, correction image and explanation for the question indexed by next,
 * animates the cards in and increments next. A card tap goes to clicked, which scores only the
 * first tap per question by setting finished, shows a CorrectionDialog and reveals Continue.
 * Continue calls nextActivity again and clears finished, and when next reaches 3 the activity
 * returns RESULT_OK.
 */
package poker.teacher.app.com.pokerteacher;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HighestCard extends Activity {

    Button continueButton;
    /**
     * Index of the question nextActivity shows on its next call: 0 to 2 are questions and 3 ends
     * the activity.
     */
    int next;
    /**
     * Set on the first card tap of a question so later taps are ignored; Continue clears it. It
     * starts false, so the first tap counts.
     */
    boolean finished;
    int[] initial = {3, 0, 0};
    CustomProgressBar progressBar;
    /**
     * Five face images for the current question, one per card view hand1_card1 to hand1_card5 in
     * that order.
     */
    int[] drawable = new int[5];
    /**
     * Holds the single image shown in the correction dialog; clicked passes it with the count 1.
     */
    int[] correctionDrawable = new int[1];
    TextView questionTextView;
    AnimationHelper animationHelper;
    /**
     * View id of the right card; clicked compares the tapped view's id against it.
     */
    int correctID;
    /**
     * Explanation text handed to the correction dialog with the correct or wrong result.
     */
    String answer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
        next = 0;
        // Shows question 0 and leaves next at 1, so the first Continue shows question 1.
        nextActivity();
    }


    //shows the next question
    private void nextActivity() {

        // Each case fills drawable, correctID, correctionDrawable and answer together, and they
        // must stay in step because clicked reads them all for the same question.
        // correctionDrawable repeats the drawable entry whose view is correctID; in case 1,
        // drawable[1] is c012 and correctID is hand1_card2.
        switch (next){
            case 0:
                //set the cards to display
                drawable[0] = R.drawable.c003;
                drawable[1] = R.drawable.c017;
                drawable[2] = R.drawable.c035;
                drawable[3] = R.drawable.c044;
                drawable[4] = R.drawable.c027;
                //set correct answer
                correctID = R.id.hand1_card3;
                //sets image for correction dialog
                correctionDrawable[0] = R.drawable.c035;
                //set question
                questionTextView.setText("Which is the Highest Card?");
                //display the cards
                singleFlipDisplay();
                answer = "10 of hearts is the highest card";

                break;
            case 1:
                drawable[0] = R.drawable.c035;
                drawable[1] = R.drawable.c012;
                drawable[2] = R.drawable.c028;
                drawable[3] = R.drawable.c037;
                drawable[4] = R.drawable.c049;
                correctID = R.id.hand1_card2;
                correctionDrawable[0] = R.drawable.c012;
                questionTextView.setText("Which is the Highest Card?");
                // Later questions use doubleFlipDisplay, which passes the blue back image along
                // with each new face.
                doubleFlipDisplay();
                answer = "King of clubs is the highest card. Special cards are higher than numbers in " +
                                "the order A, K, Q, J, 10";
                break;
            case 2:
                drawable[0] = R.drawable.c024;
                drawable[1] = R.drawable.c048;
                drawable[2] = R.drawable.c051;
                drawable[3] = R.drawable.c013;
                drawable[4] = R.drawable.c034;
                correctID = R.id.hand1_card4;
                correctionDrawable[0] = R.drawable.c013;
                questionTextView.setText("Which is the Highest Card?");
                doubleFlipDisplay();
                answer = "Ace of clubs is the highest card. Special cards are higher than numbers in " +
                        "the order A, K, Q, J, 10";
                break;

            // Reached on the Continue after question 2 is answered; next still increments to 4
            // afterwards, and no case handles that value.
            case 3:
                //finish with a successful result
                setResult(RESULT_OK);
                finish();
                break;
        }
        // Incremented after the switch, so each call shows question next and then points at the
        // following one.
        next++;
    }




    //initializes the activity
    private void initialize() {
        //set layout for the activity
        setContentView(R.layout.select_one_layout);

        //initialize and display the correct status of questions for the progress bar
        if(progressBar != null)
            progressBar = new CustomProgressBar(this, progressBar.progressArray);
        else
            progressBar = new CustomProgressBar(this, initial);

        //initialize the TextView for question
        questionTextView = (TextView)findViewById(R.id.questionTextView);

        //initialize the continue button
        continueButton = (Button)findViewById(R.id.firstCheckButton);
        continueButton.setText("Continue");
        // Advances to the next question first, then hides itself and reopens scoring for the new
        // question.
        continueButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextActivity();
                continueButton.setVisibility(View.INVISIBLE);
                finished = false;
            }
        });

        //set clickable the cards
        View.OnClickListener clickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                clicked(v);
            }
        };

        // All five cards share one listener; clicked tells them apart by view id.
        findViewById(R.id.hand1_card1).setOnClickListener(clickListener);
        findViewById(R.id.hand1_card2).setOnClickListener(clickListener);
        findViewById(R.id.hand1_card3).setOnClickListener(clickListener);
        findViewById(R.id.hand1_card4).setOnClickListener(clickListener);
        findViewById(R.id.hand1_card5).setOnClickListener(clickListener);

        //adjust dimensions of the cards
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) findViewById(R.id.hand1_card1).getLayoutParams();
        // Cards 1 to 4 get a right margin of 10 to space the row; card 5, the last, keeps its
        // layout margin.
        params.rightMargin = 10;
        findViewById(R.id.hand1_card1).setLayoutParams(params);

        RelativeLayout.LayoutParams params2 =
                (RelativeLayout.LayoutParams) findViewById(R.id.hand1_card2).getLayoutParams();
        params2.rightMargin = 10;
        findViewById(R.id.hand1_card2).setLayoutParams(params2);

        RelativeLayout.LayoutParams params3 =
                (RelativeLayout.LayoutParams) findViewById(R.id.hand1_card3).getLayoutParams();
        params3.rightMargin = 10;
        findViewById(R.id.hand1_card3).setLayoutParams(params3);

        RelativeLayout.LayoutParams params4 =
                (RelativeLayout.LayoutParams) findViewById(R.id.hand1_card4).getLayoutParams();
        params4.rightMargin = 10;
        findViewById(R.id.hand1_card4).setLayoutParams(params4);

        RelativeLayout.LayoutParams params6 =
                (RelativeLayout.LayoutParams) findViewById(R.id.hand1).getLayoutParams();
        // Only the hand1 row is used here, so hand2 to hand5 below are set to zero width and
        // margin and take no horizontal space.
        params6.rightMargin = 0;
        findViewById(R.id.hand1).setLayoutParams(params6);

        RelativeLayout.LayoutParams params7 =
                (RelativeLayout.LayoutParams) findViewById(R.id.hand2).getLayoutParams();
        params7.rightMargin = 0;
        params7.width = 0;
        findViewById(R.id.hand2).setLayoutParams(params7);

        RelativeLayout.LayoutParams params8 =
                (RelativeLayout.LayoutParams) findViewById(R.id.hand3).getLayoutParams();
        params8.rightMargin = 0;
        params8.width = 0;
        findViewById(R.id.hand3).setLayoutParams(params8);

        RelativeLayout.LayoutParams params9 =
                (RelativeLayout.LayoutParams) findViewById(R.id.hand4).getLayoutParams();
        params9.rightMargin = 0;
        params9.width = 0;
        findViewById(R.id.hand4).setLayoutParams(params9);

        RelativeLayout.LayoutParams params10 =
                (RelativeLayout.LayoutParams) findViewById(R.id.hand5).getLayoutParams();
        params10.rightMargin = 0;
        params10.width = 0;
        findViewById(R.id.hand5).setLayoutParams(params10);


        //make continue button invisible
        continueButton.setVisibility(View.INVISIBLE);

        //update backgrounds for cards and make them blue
        findViewById(R.id.hand1_card1).setBackgroundResource(R.drawable.bluebackground);
        findViewById(R.id.hand1_card2).setBackgroundResource(R.drawable.bluebackground);
        findViewById(R.id.hand1_card3).setBackgroundResource(R.drawable.bluebackground);
        findViewById(R.id.hand1_card4).setBackgroundResource(R.drawable.bluebackground);
        findViewById(R.id.hand1_card5).setBackgroundResource(R.drawable.bluebackground);

        //create animation helper
        animationHelper = new AnimationHelper(this);
    }


    /**
     * Scores a card tap while finished is false: the answer counts as correct only when the tapped
     * view's id equals correctID, then the dialog shows correctionDrawable and answer, the
     * progress bar advances with the result, and Continue appears. Taps while finished is true do
     * nothing.
     */
    public void clicked( View v ) {
        if (finished == false) {
            finished = true;
            //checks if answer is correct
            boolean correct = false;

            if (v.getId() == correctID) {
                correct = true;
            }

            //displays the correction dialog
            CorrectionDialog correctDialog = new CorrectionDialog();
            correctDialog.setCorrectImages(1, correctionDrawable);
            correctDialog.setAnswer(correct, answer);
            // Shown through the framework fragment manager under the tag only.
            correctDialog.show(getFragmentManager(), "only");

            //advances the progress of the progress bar
            progressBar.advanceProgress(correct);

            //make continue button visible
            continueButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips each of the five card views to its drawable entry by index in a single step.
     */
    private void singleFlipDisplay(){
        animationHelper.singleFlipCards((ImageView)findViewById(R.id.hand1_card1), drawable[0]);
        animationHelper.singleFlipCards((ImageView)findViewById(R.id.hand1_card2), drawable[1]);
        animationHelper.singleFlipCards((ImageView)findViewById(R.id.hand1_card3), drawable[2]);
        animationHelper.singleFlipCards((ImageView)findViewById(R.id.hand1_card4), drawable[3]);
        animationHelper.singleFlipCards((ImageView)findViewById(R.id.hand1_card5), drawable[4]);
    }

    /**
     * Passes each card view the blue back image together with its new face from drawable, index
     * for index.
     */
    private void doubleFlipDisplay() {
        animationHelper.doubleFlipCards((ImageView)findViewById(R.id.hand1_card1),
                                        R.drawable.bluebackground,
                                        drawable[0]);
        animationHelper.doubleFlipCards((ImageView)findViewById(R.id.hand1_card2),
                                        R.drawable.bluebackground,
                                        drawable[1]);
        animationHelper.doubleFlipCards((ImageView)findViewById(R.id.hand1_card3),
                                        R.drawable.bluebackground,
                                        drawable[2]);
        animationHelper.doubleFlipCards((ImageView)findViewById(R.id.hand1_card4),
                                        R.drawable.bluebackground,
                                         drawable[3]);
        animationHelper.doubleFlipCards((ImageView)findViewById(R.id.hand1_card5),
                                        R.drawable.bluebackground,
                                         drawable[4]);
    }


    //exits with a cancelled result
    @Override
    public void onBackPressed()
    {
        setResult(RESULT_CANCELED);
        finish();
    }
}
