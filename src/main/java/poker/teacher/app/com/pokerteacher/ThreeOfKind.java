/*
 * Runs a quiz of seven questions. Each question shows two five-card poker hands and asks which one
 * contains a three of a kind or ranks higher. onCreate builds the screen with initialize, then
 * calls nextActivity, which loads the question indexed by next. It fills the ten card faces in
 * drawable, copies the winning hand into correctionDrawable, sets correctID and the answer text,
 * and animates the cards. Tapping a hand calls clicked, which opens a CorrectionDialog, advances
 * the progress bar and shows Continue. Continue calls nextActivity again until the activity
 * finishes with RESULT_OK. Pressing back finishes it with RESULT_CANCELED.
 */
package poker.teacher.app.com.pokerteacher;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ThreeOfKind extends Activity {

    TextView questionTextView;

    /**
     * Starting array handed to CustomProgressBar when initialize builds the bar for the first
     * time.
     */
    int[] initial = { 3, 0, 0, 0, 0, 0, 0 };

    /**
     * Holds the five card faces of the correct hand for the current question, and clicked passes
     * them to the correction dialog.
     */
    int[] correctionDrawable = new int[5];
    /**
     * Card faces for both hands: indices 0–4 feed hand1_card1..5 and indices 5–9 feed
     * hand2_card1..5, in the order both flip methods read them.
     */
    int[] drawable = new int[10];

    AnimationHelper animationHelper;

    CustomProgressBar progressBar;

    Button continueButton;

    /**
     * Index of the question nextActivity loads next. It is incremented after each load, so while
     * question 0 is on screen it already holds 1.
     */
    int next;
    /**
     * Set once the current question has been answered, so further taps on a hand are ignored until
     * Continue clears it.
     */
    boolean finished;
    String answer;
    int correctID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initialize();
        // Must be 0 before the first nextActivity call so that case 0, the only one using
        // singleFlipDisplay, loads first.
        next = 0;
        nextActivity();
    }

    private void nextActivity(){

        // Cases 0–6 are the seven questions; each one fills all ten drawable slots and the five
        // correctionDrawable slots before its cards are animated.
        switch (next) {
            case 0:
                //three of a kind
                correctionDrawable[0] = drawable[0] = R.drawable.c050;
                correctionDrawable[1] = drawable[1] = R.drawable.c031;
                correctionDrawable[2] = drawable[2] = R.drawable.c030;
                correctionDrawable[3] = drawable[3] = R.drawable.c004;
                correctionDrawable[4] = drawable[4] = R.drawable.c043;
                drawable[5] = R.drawable.c048;
                drawable[6] = R.drawable.c023;
                drawable[7] = R.drawable.c003;
                drawable[8] = R.drawable.c016;
                drawable[9] = R.drawable.c027;
                correctID = R.id.hand1;
                questionTextView.setText("Which hand CONTAINS a THREE OF A KIND?");
                // Only the first question uses singleFlipDisplay, which first sets every card
                // view's background to the blue back. Later questions use doubleFlipDisplay
                // instead.
                singleFlipDisplay();
                // answer is read only in clicked, so setting it after the animation starts has no
                // effect on what is shown.
                answer = "The hand on the left contains a 5 of hearts, a 5 of clubs and a 5 of spades which makes up a THREE OF A KIND";
                break;
            case 1:
                //double three of a kind
                correctionDrawable[0] = drawable[5] = R.drawable.c006;
                correctionDrawable[1] = drawable[6] = R.drawable.c021;
                correctionDrawable[2] = drawable[7] = R.drawable.c007;
                correctionDrawable[3] = drawable[8] = R.drawable.c008;
                correctionDrawable[4] = drawable[9] = R.drawable.c034;
                drawable[0] = R.drawable.c014;
                drawable[1] = R.drawable.c017;
                drawable[2] = R.drawable.c041;
                drawable[3] = R.drawable.c030;
                drawable[4] = R.drawable.c004;
                correctID = R.id.hand2;
                questionTextView.setText("Which THREE OF A KIND is higher?");
                doubleFlipDisplay();
                answer = "Both hands contain THREE OF A KINDs, but the hand on the right has a THREE OF A KIND of 9’s so is the higher hand";
                break;
            case 2:
                //double two pair
                correctionDrawable[0] = drawable[0] = R.drawable.c020;
                correctionDrawable[1] = drawable[1] = R.drawable.c042;
                correctionDrawable[2] = drawable[2] = R.drawable.c007;
                correctionDrawable[3] = drawable[3] = R.drawable.c039;
                correctionDrawable[4] = drawable[4] = R.drawable.c052;
                drawable[5] = R.drawable.c040;
                drawable[6] = R.drawable.c014;
                drawable[7] = R.drawable.c029;
                drawable[8] = R.drawable.c049;
                drawable[9] = R.drawable.c003;
                correctID = R.id.hand1;
                questionTextView.setText("Which Hand is higher?");
                doubleFlipDisplay();
                answer = "The hand on the left is an Ace high TWO PAIR which beats a four high TWO PAIR";
                break;
            case 3:
                //double two pair/three of a kind
                correctionDrawable[0] = drawable[0] = R.drawable.c003;
                correctionDrawable[1] = drawable[1] = R.drawable.c008;
                correctionDrawable[2] = drawable[2] = R.drawable.c029;
                correctionDrawable[3] = drawable[3] = R.drawable.c042;
                correctionDrawable[4] = drawable[4] = R.drawable.c036;
                drawable[5] = R.drawable.c015;
                drawable[6] = R.drawable.c019;
                drawable[7] = R.drawable.c045;
                drawable[8] = R.drawable.c033;
                drawable[9] = R.drawable.c007;
                correctID = R.id.hand1;
                questionTextView.setText("Which Hand is higher?");
                doubleFlipDisplay();
                answer = "The hand on the left is a THREE OF A KIND which beats a TWO PAIR";
                break;
            case 4:
                //double high card
                drawable[0] = R.drawable.c050;
                drawable[1] = R.drawable.c030;
                drawable[2] = R.drawable.c023;
                drawable[3] = R.drawable.c027;
                drawable[4] = R.drawable.c025;
                correctionDrawable[0] = drawable[5] = R.drawable.c049;
                correctionDrawable[1] = drawable[6] = R.drawable.c028;
                correctionDrawable[2] = drawable[7] = R.drawable.c044;
                correctionDrawable[3] = drawable[8] = R.drawable.c026;
                correctionDrawable[4] = drawable[9] = R.drawable.c038;
                correctID = R.id.hand2;
                questionTextView.setText("Which Hand is higher?");
                doubleFlipDisplay();
                answer = "Neither hand contains any matching cards but the hand on the right is higher because it contains an Ace";
                break;
            case 5:
                //two pair
                correctionDrawable[0] = drawable[0] = R.drawable.c052;
                correctionDrawable[1] = drawable[1] = R.drawable.c004;
                correctionDrawable[2] = drawable[2] = R.drawable.c039;
                correctionDrawable[3] = drawable[3] = R.drawable.c022;
                correctionDrawable[4] = drawable[4] = R.drawable.c009;
                drawable[5] = R.drawable.c048;
                drawable[6] = R.drawable.c034;
                drawable[7] = R.drawable.c014;
                drawable[8] = R.drawable.c011;
                drawable[9] = R.drawable.c016;
                correctID = R.id.hand1;
                questionTextView.setText("Which Hand is higher?");
                doubleFlipDisplay();
                answer = "The hand on the left is higher because it contains a TWO PAIR";
                break;
            case 6:
                //one pair
                drawable[0] = R.drawable.c031;
                drawable[1] = R.drawable.c029;
                drawable[2] = R.drawable.c024;
                drawable[3] = R.drawable.c004;
                drawable[4] = R.drawable.c041;
                correctionDrawable[0] = drawable[5] = R.drawable.c025;
                correctionDrawable[1] = drawable[6] = R.drawable.c017;
                correctionDrawable[2] = drawable[7] = R.drawable.c001;
                correctionDrawable[3] = drawable[8] = R.drawable.c043;
                correctionDrawable[4] = drawable[9] = R.drawable.c028;
                correctID = R.id.hand2;
                questionTextView.setText("Which Hand is higher?");
                doubleFlipDisplay();
                answer = "The hand on the right is higher because it contains a PAIR";
                break;
            // Reached on the Continue tap after the seventh question, ending the quiz with
            // RESULT_OK for the calling activity.
            case 7:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
        // next is incremented even after finish(); any later call falls to default and does
        // nothing.
        next++;
    }

    private void initialize(){
        setContentView(R.layout.select_one_layout);
        // initialize runs only from onCreate, while progressBar is still null, so the else branch
        // builds the bar from initial. The first branch would carry an existing bar's
        // progressArray over to the new one.
        if (progressBar != null) {
            progressBar = new CustomProgressBar(this, progressBar.progressArray);
        }
        else {
            progressBar = new CustomProgressBar(this, initial);
        }
        animationHelper = new AnimationHelper(this);
        questionTextView = (TextView)findViewById(R.id.questionTextView);
        continueButton = (Button)findViewById(R.id.firstCheckButton);
        continueButton.setText("Continue");
        // Continue loads the next question, hides itself, and clears finished so the newly shown
        // hands accept a tap again.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextActivity();
                continueButton.setVisibility(View.INVISIBLE);
                finished = false;
            }
        });
        // One listener serves both hands; clicked tells them apart by comparing the tapped view's
        // id with correctID.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked(v);
            }
        };
        findViewById(R.id.hand1).setOnClickListener(listener);
        findViewById(R.id.hand2).setOnClickListener(listener);
        // The shared layout has five hand slots. Zeroing hand2's right margin and collapsing
        // hand3–hand5 to zero width leaves only the two hands this quiz uses.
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
        // Continue stays hidden until an answer has been chosen in clicked.
        continueButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets all ten card views to the blue back, then calls singleFlipCards on each view with its
     * face from drawable, mapping slot i of each hand to card i+1.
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
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand1_card1), drawable[0]);
        animationHelper.singleFlipCards((ImageView)findViewById(R.id.hand1_card2), drawable[1]);
        animationHelper.singleFlipCards((ImageView)findViewById(R.id.hand1_card3), drawable[2]);
        animationHelper.singleFlipCards((ImageView)findViewById(R.id.hand1_card4), drawable[3]);
        animationHelper.singleFlipCards((ImageView)findViewById(R.id.hand1_card5), drawable[4]);
        animationHelper.singleFlipCards((ImageView)findViewById(R.id.hand2_card1), drawable[5]);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand2_card2), drawable[6]);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand2_card3), drawable[7]);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand2_card4), drawable[8]);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand2_card5), drawable[9]);
    }

    /**
     * Calls doubleFlipCards on each of the ten card views, passing the blue back and the new face
     * from drawable, with the same slot-to-view mapping as singleFlipDisplay.
     */
    private void doubleFlipDisplay(){
        animationHelper.doubleFlipCards((ImageView)findViewById(R.id.hand1_card1), R.drawable.bluebackground, drawable[0]);
        animationHelper.doubleFlipCards((ImageView)findViewById(R.id.hand1_card2), R.drawable.bluebackground, drawable[1]);
        animationHelper.doubleFlipCards((ImageView)findViewById(R.id.hand1_card3), R.drawable.bluebackground, drawable[2]);
        animationHelper.doubleFlipCards((ImageView)findViewById(R.id.hand1_card4), R.drawable.bluebackground, drawable[3]);
        animationHelper.doubleFlipCards((ImageView)findViewById(R.id.hand1_card5), R.drawable.bluebackground, drawable[4]);
        animationHelper.doubleFlipCards((ImageView)findViewById(R.id.hand2_card1), R.drawable.bluebackground, drawable[5]);
        animationHelper.doubleFlipCards((ImageView)findViewById(R.id.hand2_card2), R.drawable.bluebackground, drawable[6]);
        animationHelper.doubleFlipCards((ImageView)findViewById(R.id.hand2_card3), R.drawable.bluebackground, drawable[7]);
        animationHelper.doubleFlipCards((ImageView)findViewById(R.id.hand2_card4), R.drawable.bluebackground, drawable[8]);
        animationHelper.doubleFlipCards((ImageView)findViewById(R.id.hand2_card5), R.drawable.bluebackground, drawable[9]);
    }

    /**
     * Handles only the first tap per question. The answer is correct when the tapped hand's id
     * equals correctID. The dialog gets the five correction images and the explanation, the
     * progress bar records the outcome, and Continue appears.
     */
    public void clicked(View v){
        if (!finished){
            finished = true;
            boolean correct = false;
            if (v.getId() == correctID){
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


    @Override
    public void onBackPressed(){
        setResult(RESULT_CANCELED);
        finish();
    }
}
