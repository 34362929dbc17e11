/*
 * Runs a short quiz about the two-pair poker hand. Each question lays out two hands of card
 * images, the player taps one, and a correction dialog shows the right cards with an explanation.
 * onCreate builds the screen once and calls nextActivity, which fills the shared drawable and
 * correctionDrawable arrays, sets correctID and answer, and starts the flip animation for question
 * next. A tap on a hand is scored against correctID, moves the progress bar and reveals Continue,
 * and Continue calls nextActivity again. After the fourth question the activity returns RESULT_OK,
 * while Back returns RESULT_CANCELED.
 */
package poker.teacher.app.com.pokerteacher;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TwoPairs extends Activity {
    /**
     * Explanation text for the current question, handed to the correction dialog; nextActivity
     * writes it after the cards start flipping.
     */
    String answer;
    Button continueButton;
    TextView questionTextView;
    /**
     * Index of the question nextActivity will show; it is incremented at the end of every call, so
     * after onCreate it already holds 1.
     */
    int next;
    /**
     * Card faces for the board: indices 0 to 4 feed hand1_card1 to hand1_card5, and 5 to 9 feed
     * hand2_card1 to hand2_card5.
     */
    int[] drawable = new int[10];
    /**
     * Faces of the correct hand, shown in the correction dialog; question 0 never sets slot 4, and
     * its dialog is told to use only four images.
     */
    int [] correctionDrawable = new int[5];
    /**
     * Starting values for the progress bar when no bar exists yet.
     */
    int[] initial = {3,0,0,0};
    CustomProgressBar progressBar;
    /**
     * Set once a hand is tapped so later taps on the same question are ignored; Continue clears
     * it.
     */
    boolean finished;
    /**
     * View id of the hand that answers the current question, compared with the id of the tapped
     * view.
     */
    int correctID;
    AnimationHelper animationHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
        // Reset before the first call so case 0 is shown; nextActivity then leaves next at 1.
        next=0;
        nextActivity();
    }
    /**
     * Advances the quiz by one question. Each case sets both arrays, correctID and answer before
     * the player can tap, because clicked and clickedFourCards read whatever is stored. Example:
     * on the third call next is 2, the right-hand cards are copied into correctionDrawable, and
     * correctID is hand2.
     */
    private void nextActivity(){
        switch (next){
            case 0:
                correctionDrawable[0] = drawable[0]=R.drawable.c044;
                correctionDrawable[1] = drawable[1]=R.drawable.c001;
                correctionDrawable[2] = drawable[2]=R.drawable.c027;
                correctionDrawable[3] = drawable[3]=R.drawable.c018;

                // Four-card question: 0 is stored in the fifth slot of each hand, and
                // singleFlipDisplay is used instead of the double flip.
                drawable[4]=0;

                drawable[5]=R.drawable.c028;
                drawable[6]=R.drawable.c051;
                drawable[7]=R.drawable.c042;
                drawable[8]=R.drawable.c015;
                drawable[9]=0;
                correctID= R.id.hand1;
                questionTextView.setText("Which of these cards MAKES a TWO PAIR?");
                singleFlipDisplay();
                answer = "The set of cards on the left has a pair of 6\u2019s and a pair of 2\u2019s which makes it a TWO PAIR";
                break;
            case 1:
                correctionDrawable[0] = drawable[0]=R.drawable.c012;
                correctionDrawable[1] = drawable[1]=R.drawable.c021;
                correctionDrawable[2] = drawable[2]=R.drawable.c051;
                correctionDrawable[3] = drawable[3]=R.drawable.c002;
                correctionDrawable[4] = drawable[4]=R.drawable.c034;
                drawable[5]=R.drawable.c028;
                drawable[6]=R.drawable.c025;
                drawable[7]=R.drawable.c018;
                drawable[8]=R.drawable.c046;
                drawable[9] =R.drawable.c038;
                correctID= R.id.hand1;
                questionTextView.setText("Which hand CONTAINS a TWO PAIR?");
                doubleFlipDisplay();
                answer = "A hand is made up of 5 cards. The hand on the left has a PAIR of kings and a PAIR of 9\u2019s making a TWO PAIR";
                break;
            case 2:
                drawable[0]=R.drawable.c016;
                drawable[1]=R.drawable.c029;
                drawable[2]=R.drawable.c004;
                drawable[3]=R.drawable.c026;
                drawable[4]=R.drawable.c017;
                // Here the right-hand hand is correct, so its cards at indices 5 to 9 become the
                // correction images.
                correctionDrawable[0] = drawable[5]=R.drawable.c024;
                correctionDrawable[1] = drawable[6]=R.drawable.c032;
                correctionDrawable[2] = drawable[7]=R.drawable.c047;
                correctionDrawable[3] = drawable[8]=R.drawable.c008;
                correctionDrawable[4] = drawable[9]=R.drawable.c037;
                correctID = R.id.hand2;
                questionTextView.setText("Which hand CONTAINS the Higher TWO PAIR?");
                doubleFlipDisplay();
                answer = "The hand on the right is a Queen high TWO PAIR which beats a 5 high TWO PAIR";
                break;
            case 3:
                correctionDrawable[0] = drawable[0]=R.drawable.c035;
                correctionDrawable[1] = drawable[1]=R.drawable.c011;
                correctionDrawable[2] = drawable[2]=R.drawable.c024;
                correctionDrawable[3] = drawable[3]=R.drawable.c009;
                correctionDrawable[4] = drawable[4]=R.drawable.c047;
                drawable[5]=R.drawable.c050;
                drawable[6]=R.drawable.c043;
                drawable[7]=R.drawable.c004;
                drawable[8]=R.drawable.c037;
                drawable[9] =R.drawable.c025;
                correctID = R.id.hand1;
                questionTextView.setText("Which hand CONTAINS the Higher TWO PAIR?");
                doubleFlipDisplay();
                answer = "Both hands contain Queen high TWO PAIRs, but the hand on the left is higher " +
                        "because the secondary pair of 10s is higher than than the secondary pair of 5s in the hand on the " +
                        "right";
                break;
            // Past the last question, the result tells the caller the quiz was completed.
            case 4: setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
        // Also runs after case 4, once finish has already been requested.
        next++;
    }
    private void initialize(){
        this.setContentView(R.layout.select_one_layout);
        // An existing bar passes its progressArray into the new one so recorded progress carries
        // over; otherwise the bar starts from initial.
        if (progressBar!=null){
            progressBar = new CustomProgressBar(this,progressBar.progressArray);
        }
        else {
            progressBar = new CustomProgressBar(this,initial);
        }
        animationHelper = new AnimationHelper(this);
        questionTextView = (TextView) findViewById(R.id.questionTextView);
        continueButton = (Button) findViewById(R.id.firstCheckButton);
        continueButton.setText("Continue");
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nextActivity runs first, and finished is cleared afterwards so the newly shown
                // question can be answered.
                nextActivity();
                continueButton.setVisibility(View.INVISIBLE);
                finished=false;
            }
        });
        // Used only for the first answer, which belongs to the four-card question. It swaps both
        // hands to the five-card listener before scoring, so every later answer goes through
        // clicked.
        View.OnClickListener firstListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initializeFiveCardListener();
                clickedFourCards(view);
            }
        };
        findViewById(R.id.hand1).setOnClickListener(firstListener);
        findViewById(R.id.hand2).setOnClickListener(firstListener);
        // Only hand1 and hand2 are used: hand2 loses its right margin, and hand3 to hand5 are
        // shrunk to zero width so they take no space.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.hand2).getLayoutParams();
        params.rightMargin=0;
        findViewById(R.id.hand2).setLayoutParams(params);
        params = (RelativeLayout.LayoutParams) findViewById(R.id.hand3).getLayoutParams();
        params.rightMargin=0;
        params.width=0;
        findViewById(R.id.hand3).setLayoutParams(params);
        params = (RelativeLayout.LayoutParams) findViewById(R.id.hand4).getLayoutParams();
        params.rightMargin=0;
        params.width=0;
        findViewById(R.id.hand4).setLayoutParams(params);
        params = (RelativeLayout.LayoutParams) findViewById(R.id.hand5).getLayoutParams();
        params.rightMargin=0;
        params.width=0;
        findViewById(R.id.hand5).setLayoutParams(params);
        // Hidden until the current question is answered.
        continueButton.setVisibility(View.INVISIBLE);
    }
    private void initializeFiveCardListener(){
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clicked(view);
            }
        };
        findViewById(R.id.hand1).setOnClickListener(listener);
        findViewById(R.id.hand2).setOnClickListener(listener);
    }
    /**
     * Scores a five-card answer. The tap is correct only when the view id equals correctID, and
     * the dialog gets five correction images plus the explanation. The finished flag makes a
     * second tap a no-op until Continue.
     */
    public void clicked (View v){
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
     * Same as clicked, but tells the dialog to show four images, matching the four-card first
     * question.
     */
    public void clickedFourCards (View v){
        if (!finished) {
            finished = true;
            boolean correct = false;
            if (v.getId() == correctID) {
                correct = true;
            }
            CorrectionDialog correctDialog = new CorrectionDialog();
            correctDialog.setCorrectImages(4, correctionDrawable);
            correctDialog.setAnswer(correct, answer);
            correctDialog.show(getFragmentManager(), "only");
            progressBar.advanceProgress(correct);
            continueButton.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Resets cards 1 to 4 of each hand to the blue back, then flips each of the ten slots, fifth
     * slots included, to its face in drawable with singleFlipCards.
     */
    private void singleFlipDisplay(){
        findViewById(R.id.hand1_card1).setBackgroundResource(R.drawable.bluebackground);
        findViewById(R.id.hand1_card2).setBackgroundResource(R.drawable.bluebackground);
        findViewById(R.id.hand1_card3).setBackgroundResource(R.drawable.bluebackground);
        findViewById(R.id.hand1_card4).setBackgroundResource(R.drawable.bluebackground);
        findViewById(R.id.hand2_card1).setBackgroundResource(R.drawable.bluebackground);
        findViewById(R.id.hand2_card2).setBackgroundResource(R.drawable.bluebackground);
        findViewById(R.id.hand2_card3).setBackgroundResource(R.drawable.bluebackground);
        findViewById(R.id.hand2_card4).setBackgroundResource(R.drawable.bluebackground);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand1_card1),drawable[0]);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand1_card2),drawable[1]);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand1_card3),drawable[2]);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand1_card4),drawable[3]);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand1_card5),drawable[4]);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand2_card1),drawable[5]);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand2_card2),drawable[6]);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand2_card3),drawable[7]);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand2_card4),drawable[8]);
        animationHelper.singleFlipCards((ImageView) findViewById(R.id.hand2_card5),drawable[9]);
    }
    /**
     * Passes every slot of both hands to doubleFlipCards with the blue back and the face from
     * drawable; used for the five-card questions.
     */
    private void doubleFlipDisplay(){
        animationHelper.doubleFlipCards((ImageView) findViewById(R.id.hand1_card1),R.drawable.bluebackground, drawable[0]);
        animationHelper.doubleFlipCards((ImageView) findViewById(R.id.hand1_card2),R.drawable.bluebackground, drawable[1]);
        animationHelper.doubleFlipCards((ImageView) findViewById(R.id.hand1_card3),R.drawable.bluebackground, drawable[2]);
        animationHelper.doubleFlipCards((ImageView) findViewById(R.id.hand1_card4),R.drawable.bluebackground, drawable[3]);
        animationHelper.doubleFlipCards((ImageView) findViewById(R.id.hand1_card5),R.drawable.bluebackground, drawable[4]);
        animationHelper.doubleFlipCards((ImageView) findViewById(R.id.hand2_card1),R.drawable.bluebackground, drawable[5]);
        animationHelper.doubleFlipCards((ImageView) findViewById(R.id.hand2_card2),R.drawable.bluebackground, drawable[6]);
        animationHelper.doubleFlipCards((ImageView) findViewById(R.id.hand2_card3),R.drawable.bluebackground, drawable[7]);
        animationHelper.doubleFlipCards((ImageView) findViewById(R.id.hand2_card4),R.drawable.bluebackground, drawable[8]);
        animationHelper.doubleFlipCards((ImageView) findViewById(R.id.hand2_card5),R.drawable.bluebackground, drawable[9]);
    }
    @Override
    public void onBackPressed(){
        setResult(RESULT_CANCELED);
        finish();
    }
}
