/*
 * Runs a two-step four-of-a-kind lesson: first the player picks five of ten face-up cards to build
 * the hand, then picks the higher of two dealt hands, and the activity ends with RESULT_OK. The
 * counter next drives nextActivity, which loads each step's card drawables and target ids, swaps
 * in that step's layout through initializeCompleteActivity or initializeSelectOne, and advances;
 * each Continue click calls it again. Picks move between the lower row and five upper slots
 * through upperOrigins, while selections, correctSelections and finished gate the handlers that
 * show a CorrectionDialog and advance the shared progress bar.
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

public class FourOfKind extends Activity {

	AnimationHelper animationHelper;
	
	/**
	 * next is the index of the step nextActivity loads; the correctID fields hold view ids of
	 * target cards or of the winning hand; selections counts cards now in upper slots, and
	 * correctSelections counts how many of those are among correctID through correctID4.
	 */
	int next, correctID, correctID2, correctID3, correctID4, correctID5, selections, correctSelections;
	/**
	 * Five card drawables handed to CorrectionDialog as the reference answer for the current step.
	 */
	int correctionDrawable[];
	
	
	CustomProgressBar progressBar;
	TextView questionTextView;
	Button continueButton;

	/**
	 * Starting values for a new CustomProgressBar when none exists yet; later layouts reuse the
	 * previous bar's progressArray instead.
	 */
	int[] initial = {3,0};
	/**
	 * Card drawables for the current step: indices 0-9 go to low_card1-low_card10 in the build
	 * step, and to hand1's five cards then hand2's five cards in the compare step.
	 */
	int[] drawable = new int[10];
	int[] upper_hands = {R.id.mid_card1, R.id.mid_card2, R.id.mid_card3, R.id.mid_card4, R.id.mid_card5};
	int[] lower_hands = {R.id.low_card1, R.id.low_card2, R.id.low_card3, R.id.low_card4, R.id.low_card5, R.id.low_card6, 
			R.id.low_card7, R.id.low_card8, R.id.low_card9, R.id.low_card10};
	/**
	 * For each upper slot, the index into lower_hands of the card placed there, or -1 when the
	 * slot is empty.
	 */
	int[] upperOrigins = new int[5];
	/**
	 * Per lower card, the drawable copied into an upper slot and restored when the card is
	 * returned; only the build step fills it.
	 */
	int[] lower_drawable = new int[10];
	
	/**
	 * Cards needed in the build step; Check grades only once this many are placed.
	 */
	int maxSelection = 5;
	/**
	 * True once the current question is answered, blocking further picks or hand taps until the
	 * next step clears it.
	 */
	boolean finished;

	String answer;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animationHelper = new AnimationHelper(this);
        
        correctionDrawable = new int[5];
        
        // Creates the progress bar from initial; the build step's layout then replaces this one
        // and carries the bar forward through its progressArray.
        initializeSelectOne();
        next = 0;
        nextActivity();
	}	

	/**
	 * Loads the step numbered next and then increments it, so each call advances one step: 0
	 * builds the hand, 1 compares two hands, 2 returns RESULT_OK and closes; later values do
	 * nothing.
	 */
	private void nextActivity(){
		switch(next) { 
		case 0:
//Complete the Four of a kind==========================================================   
			drawable[0] = R.drawable.c014;
			lower_drawable[0] = R.drawable.c014;
			drawable[1] = R.drawable.c036;
			lower_drawable[1] = R.drawable.c036;
			drawable[2] = R.drawable.c042;
			lower_drawable[2] = R.drawable.c042;
			drawable[3] = R.drawable.c026;
			lower_drawable[3] = R.drawable.c026;
			drawable[4] = R.drawable.c039;
			lower_drawable[4] = R.drawable.c039;
			drawable[5] = R.drawable.c040;
			lower_drawable[5] = R.drawable.c040;
			drawable[6] = R.drawable.c013;
			lower_drawable[6] = R.drawable.c013;
			drawable[7] = R.drawable.c052;
			lower_drawable[7] = R.drawable.c052;
			drawable[8] = R.drawable.c029;
			lower_drawable[8] = R.drawable.c029;
			drawable[9] = R.drawable.c001;
			lower_drawable[9] = R.drawable.c001;
			
			// Only correctID through correctID4 are compared in lowerClicked and upperClicked, so
			// grading needs four of these among the five picks.
			correctID = R.id.low_card4;
			correctID2 = R.id.low_card5;
			correctID3 = R.id.low_card7;
			correctID4 = R.id.low_card8;
			correctID5 = R.id.low_card2;
			
			// Shown in the result dialog as the reference hand: the four target cards plus the
			// card at low_card2.
			correctionDrawable[0] = R.drawable.c026;
			correctionDrawable[1] = R.drawable.c039;
			correctionDrawable[2] = R.drawable.c013;
			correctionDrawable[3] = R.drawable.c052;
			correctionDrawable[4] = R.drawable.c036;
			
			// The layout must be set before displayLowerCards looks up the low_card views.
			initializeCompleteActivity("Create a FOUR OF A KIND using the cards below");
			displayLowerCards();
			
			answer = "A hand containing four cards of the same number or letter is called a FOUR OF A KIND";
			break;
		case 1:
//Which hand is higher==========================================================    
			initializeSelectOne();
			// correctionDrawable takes hand1's five cards, the hand that correctID names as the
			// winner.
			correctionDrawable[0] = R.drawable.c011;
			drawable[0] = R.drawable.c011;
			correctionDrawable[1] = R.drawable.c024;
			drawable[1] = R.drawable.c024;
			correctionDrawable[2] = R.drawable.c021;
			drawable[2] = R.drawable.c021;
			correctionDrawable[3] = R.drawable.c037;
			drawable[3] = R.drawable.c037;
			correctionDrawable[4] = R.drawable.c050;
			drawable[4] = R.drawable.c050;
			drawable[5] = R.drawable.c015;
			drawable[6] = R.drawable.c002;
			drawable[7] = R.drawable.c028;
			drawable[8] = R.drawable.c047;
			drawable[9] = R.drawable.c041;
			correctID = R.id.hand1;
			
			questionTextView.setText("Which hand is the higher FOUR OF A KIND?");		
			// Turns all ten cards to a blue back, then flips each to its face in drawable.
			singleFlipDisplay();
			
			answer = "The hand on the left contains a Queen high FOUR OF A KIND, which beats an 3 high FOUR OF A KIND";
			break;
		case 2: 
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;	
		}
		next++;
	}
	
	
	/**
	 * Switches to the compare layout, rebuilds the progress bar, wires Continue to advance and
	 * both hands to clicked, and collapses hand3 to hand5 to zero width. Continue stays hidden
	 * until a hand is chosen.
	 */
	private void initializeSelectOne(){
		setContentView(R.layout.select_one_layout);
		// Rebuilt after each setContentView; reusing progressArray keeps earlier progress, while
		// the first call starts from initial.
		if(progressBar != null){
    		progressBar = new CustomProgressBar(FourOfKind.this, progressBar.progressArray);	
    	}
    	else{
        	progressBar = new CustomProgressBar(FourOfKind.this, initial);	
    	}
		
		questionTextView = (TextView) findViewById(R.id.questionTextView);	
		
		continueButton = (Button) findViewById(R.id.firstCheckButton);
		continueButton.setText("Continue");
		continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// nextActivity runs first; finished is cleared afterwards so the newly loaded
            	// question accepts a tap.
            	nextActivity();
            	finished = false;
            }
        });
		
		View.OnClickListener listener  = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked(v);
            }
        };
		findViewById(R.id.hand1).setOnClickListener(listener);
		findViewById(R.id.hand2).setOnClickListener(listener);
		
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) findViewById(R.id.hand3).getLayoutParams();
		params.rightMargin = 0;
		params = (ViewGroup.MarginLayoutParams) findViewById(R.id.hand4).getLayoutParams();
		params.rightMargin = 0;
		params = (ViewGroup.MarginLayoutParams) findViewById(R.id.hand5).getLayoutParams();
		params.rightMargin = 0;
		
		// hand2 loses its right margin and hand3 to hand5 get width 0, leaving only hand1 and
		// hand2 taking up space in the row.
		RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) findViewById(R.id.hand2).getLayoutParams();
		rlParams.rightMargin = 0;
		findViewById(R.id.hand2).setLayoutParams(rlParams);
		rlParams = (RelativeLayout.LayoutParams) findViewById(R.id.hand3).getLayoutParams();
		rlParams.rightMargin = 0;
		rlParams.width = 0;
		findViewById(R.id.hand3).setLayoutParams(rlParams);
		rlParams = (RelativeLayout.LayoutParams) findViewById(R.id.hand4).getLayoutParams();
		rlParams.rightMargin = 0;
		rlParams.width = 0;
		findViewById(R.id.hand4).setLayoutParams(rlParams);
		rlParams = (RelativeLayout.LayoutParams) findViewById(R.id.hand5).getLayoutParams();
		rlParams.rightMargin = 0;
		rlParams.width = 0;
		findViewById(R.id.hand5).setLayoutParams(rlParams);
		finished = false;
		continueButton.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Switches to the build layout and resets its state: every upper slot empty, counts at zero,
	 * Check wired to checkButtonClicked, lower cards to lowerClicked and upper slots to
	 * upperClicked.
	 */
	private void initializeCompleteActivity(String question){
		setContentView(R.layout.complete_the_layout);
		if(progressBar != null){
    		progressBar = new CustomProgressBar(FourOfKind.this, progressBar.progressArray);	
    	}
    	else{
        	progressBar = new CustomProgressBar(FourOfKind.this, initial);	
    	}
		
		// -1 marks an empty slot for lowerClicked and upperClicked.
		Arrays.fill(upperOrigins, -1);
		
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
		
		View.OnClickListener listener  = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	lowerClicked(v);
            }
        };
		findViewById(R.id.low_card1).setOnClickListener(listener);
		findViewById(R.id.low_card2).setOnClickListener(listener);
		findViewById(R.id.low_card3).setOnClickListener(listener);
		findViewById(R.id.low_card4).setOnClickListener(listener);
		findViewById(R.id.low_card5).setOnClickListener(listener);
		findViewById(R.id.low_card6).setOnClickListener(listener);
		findViewById(R.id.low_card7).setOnClickListener(listener);
		findViewById(R.id.low_card8).setOnClickListener(listener);
		findViewById(R.id.low_card9).setOnClickListener(listener);
		findViewById(R.id.low_card10).setOnClickListener(listener);
		
		listener  = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upperClicked(v);
            }
        };
		findViewById(R.id.mid_card1).setOnClickListener(listener);
		findViewById(R.id.mid_card2).setOnClickListener(listener);
		findViewById(R.id.mid_card3).setOnClickListener(listener);
		findViewById(R.id.mid_card4).setOnClickListener(listener);
		findViewById(R.id.mid_card5).setOnClickListener(listener);

		
		selections = 0;
		correctSelections = 0;
		finished = false;
	}

	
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
	
	/**
	 * Shows the ten cards face up at once, without the flip animation used in the compare step.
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
	 * Handles a tap on hand1 or hand2: only the first tap per question is graded, and it is right
	 * only when the tapped view is correctID. The dialog, progress step and visible Continue
	 * button follow either way.
	 */
	public void clicked(View v){
		if(!finished){
			finished = true;
			boolean correct = false;
			if(v.getId() == correctID){ correct = true; }
	
			CorrectionDialog correctDialog = new CorrectionDialog();
			correctDialog.setCorrectImages(5, correctionDrawable);
			correctDialog.setAnswer(correct, answer);
			correctDialog.show(getFragmentManager(), "only");
			progressBar.advanceProgress(correct);
			continueButton.setVisibility(View.VISIBLE);
		}			
	}
	/**
	 * Moves a tapped lower card into the first empty upper slot; e.g. with slots 0 and 1 filled,
	 * tapping low_card4 (index 3) sets upperOrigins[2] = 3 and flips lower_drawable[3] into
	 * mid_card3. Picks stop at maxSelection, so a free slot always exists here.
	 */
	public void lowerClicked(View v){
		if(finished == false && selections < maxSelection){
			for(int ii = 0; ii < lower_hands.length; ii++){
				if(v.getId() == lower_hands[ii]){
					// Counted when the card is one of the four compared targets.
					if(v.getId() == correctID || v.getId() == correctID2 || v.getId() == correctID3  || v.getId() == correctID4 ){
						correctSelections++;
					}
					selections++;
					// Flipping with 0 instead of a drawable and disabling the click takes the card
					// out of the lower row until it is returned.
					animationHelper.singleFlipCards((ImageView) findViewById(lower_hands[ii]), 0);
					findViewById(lower_hands[ii]).setClickable(false);
					
					for(int kk = 0; kk < 5; kk++){
						if(upperOrigins[kk] == -1){
							upperOrigins[kk] = ii;
							animationHelper.singleFlipCards((ImageView) findViewById(upper_hands[kk]), 
									lower_drawable[ii]);
							findViewById(upper_hands[kk]).setClickable(true);
							break;
						}
					}
				}
			}
		}
	}
	/**
	 * Returns a placed card to its lower position and undoes the counts lowerClicked added; the
	 * selections guard skips taps when nothing is placed.
	 */
	public void upperClicked(View v){
		if(finished == false && selections >= 1){
			for(int ii = 0; ii< upperOrigins.length; ii++){
				// empty slots hold -1 and have no card to return
				if(v.getId() == upper_hands[ii] && upperOrigins[ii] != -1){
					animationHelper.singleFlipCards((ImageView) findViewById(upper_hands[ii]), 0);
					findViewById(upper_hands[ii]).setClickable(false);
					animationHelper.singleFlipCards((ImageView) findViewById(lower_hands[upperOrigins[ii]]), 
							lower_drawable[upperOrigins[ii]]);
					findViewById(lower_hands[upperOrigins[ii]]).setClickable(true);
					
					if(lower_hands[upperOrigins[ii]] == correctID || lower_hands[upperOrigins[ii]] == correctID2
							|| lower_hands[upperOrigins[ii]] == correctID3 || lower_hands[upperOrigins[ii]] == correctID4){
						correctSelections--;
					}
					// Freeing the slot lets the next lowerClicked fill it, so slots can be emptied
					// and refilled in any order.
					upperOrigins[ii] = -1;
					selections--;
					break;
				}
			}
		}		
	}
	/**
	 * With fewer than five cards it only prompts, e.g. three placed gives "Please select 2 more
	 * cards", and waves the lower row. Otherwise it grades once: right only when four picks are
	 * targets, so low_card4, low_card5, low_card7 and low_card8 plus any fifth card pass.
	 */
	private void checkButtonClicked(){
		if(selections < maxSelection){
			Toast toast = Toast.makeText(this, "Please select " + (maxSelection-selections) + " more cards", Toast.LENGTH_SHORT);
			toast.show();
			animationHelper.cardWave(lower_hands);
		}
		else{
			finished = true;
			boolean correct = false;
			if(correctSelections == maxSelection-1){ correct = true; }
	
			CorrectionDialog correctDialog = new CorrectionDialog();
			correctDialog.setCorrectImages(maxSelection, correctionDrawable);
			correctDialog.setAnswer(correct, answer);
			correctDialog.show(getFragmentManager(), "only");
			progressBar.advanceProgress(correct);
			
			// Check becomes Continue, which loads the next step.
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
		// Leaving early reports RESULT_CANCELED, against RESULT_OK when every step is finished.
		setResult(Activity.RESULT_CANCELED);
		finish();		
	}
}
