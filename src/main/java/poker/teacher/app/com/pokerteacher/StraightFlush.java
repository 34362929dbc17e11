/*
 * Runs a poker lesson as a sequence of steps, with step 4 ending the lesson. nextActivity is the
 * step machine: it reads and advances the `next` counter, loads the card images and answer ids for
 * the step into shared fields, and rebuilds the screen through initializeCompleteActivity or
 * initializeSelectOne. In steps 0 and 1 the learner moves five of ten lower cards into five upper
 * slots and presses Check. Steps 2 and 3 ask the learner to tap one of two face-up hands. Each
 * answer shows a CorrectionDialog and advances the progress bar, and the Continue button calls
 * nextActivity again.
 */
package poker.teacher.app.com.pokerteacher;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;

public class StraightFlush extends Activity {

	/**
	 * Rebuilt on every layout change, passing on the previous progressArray so progress carries
	 * across steps.
	 */
	CustomProgressBar progressBar;
	AnimationHelper animationHelper;
	/**
	 * Set once an answer has been judged, and blocks further card or hand taps until the next
	 * step's initializer clears it.
	 */
	boolean finished;
	Button continueButton;
	TextView questionTextView;
	/**
	 * Starting progress array, used only when no progress bar exists yet.
	 */
	int[] initial = new int[] {3,0,0,0};
	/**
	 * Index of the step nextActivity will show next; it is incremented after every switch, so
	 * calls after step 4 fall through to the default case.
	 */
	int next;
	/**
	 * Number of upper slots currently holding a card, kept equal to the count of non -1 entries in
	 * upperOrigins.
	 */
	int selections;
	/**
	 * Card images for the current step: in select-one steps indices 0-4 are hand1 and 5-9 are
	 * hand2; in complete steps they fill low_card1 to low_card10 in order.
	 */
	int[] drawable = new int[10];
	int[] upper_hands = new int[] {R.id.mid_card1, R.id.mid_card2, R.id.mid_card3, R.id.mid_card4, R.id.mid_card5};
	int[] lower_hands = new int[] {R.id.low_card1, R.id.low_card2, R.id.low_card3, R.id.low_card4, R.id.low_card5,
								   R.id.low_card6, R.id.low_card7, R.id.low_card8, R.id.low_card9, R.id.low_card10};
	/**
	 * For each upper slot, the index into lower_hands of the card placed there, or -1 when the
	 * slot is empty.
	 */
	int[] upperOrigins = new int[5];
	/**
	 * Copy of the lower card images, used to turn a card face up again when it is sent back from
	 * an upper slot.
	 */
	int[] lower_drawable = new int[10];
	/**
	 * In complete steps these five hold the lower card view ids that make the right hand; in
	 * select-one steps only correctID is used and holds the id of the correct hand view.
	 */
	int correctID;
	int correctID2;
	int correctID3;
	int correctID4;
	int correctID5;

	/**
	 * The five card images the correction dialog shows as the right answer.
	 */
	int[] correctionDrawable = new int[5];
	/**
	 * How many of the currently selected cards are among the five correct ids; it goes up on
	 * selection and down on return.
	 */
	int correctSelections;
	int maxSelection = 5;
	String answer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		animationHelper = new AnimationHelper(this);
		// This creates the progress bar from `initial` before step 0 replaces the layout, so the
		// step 0 rebuild carries that array forward.
		initializeSelectOne();

		next = 0;
		nextActivity();
	}

	/**
	 * Sets up the step numbered by `next`. The layout must be rebuilt before views are filled,
	 * because setContentView replaces every view these calls look up.
	 */
	private void nextActivity() {
		switch(next) {
			case 0:
				// Each card image goes into both arrays so a returned card can be restored from
				// lower_drawable.
				lower_drawable[0] = drawable[0] = R.drawable.c007;
				lower_drawable[1] = drawable[1] = R.drawable.c008;
				lower_drawable[2] = drawable[2] = R.drawable.c048;
				lower_drawable[3] = drawable[3] = R.drawable.c049;
				lower_drawable[4] = drawable[4] = R.drawable.c037;
				lower_drawable[5] = drawable[5] = R.drawable.c026;
				lower_drawable[6] = drawable[6] = R.drawable.c024;
				lower_drawable[7] = drawable[7] = R.drawable.c022;
				lower_drawable[8] = drawable[8] = R.drawable.c023;
				lower_drawable[9] = drawable[9] = R.drawable.c014;
				// The right cards are the last five lower cards, matching drawable[5] to
				// drawable[9] and the correction images below.
				correctID = R.id.low_card6;
				correctID2 = R.id.low_card7;
				correctID3 = R.id.low_card8;
				correctID4 = R.id.low_card9;
				correctID5 = R.id.low_card10;
				correctionDrawable[0] = R.drawable.c026;
				correctionDrawable[1] = R.drawable.c024;
				correctionDrawable[2] = R.drawable.c022;
				correctionDrawable[3] = R.drawable.c023;
				correctionDrawable[4] = R.drawable.c014;

				initializeCompleteActivity("Create a FLUSH using the cards below");
				displayLowerCards();
				answer = "The hand shown contains cards with all the same suit, so is a FLUSH";
				break;
			case 1:
				lower_drawable[0] = drawable[0] = R.drawable.c034;
				lower_drawable[1] = drawable[1] = R.drawable.c035;
				lower_drawable[2] = drawable[2] = R.drawable.c049;
				lower_drawable[3] = drawable[3] = R.drawable.c011;
				lower_drawable[4] = drawable[4] = R.drawable.c025;
				lower_drawable[5] = drawable[5] = R.drawable.c016;
				lower_drawable[6] = drawable[6] = R.drawable.c017;
				lower_drawable[7] = drawable[7] = R.drawable.c019;
				lower_drawable[8] = drawable[8] = R.drawable.c014;
				lower_drawable[9] = drawable[9] = R.drawable.c041;
				// Here the right cards are the first five, matching drawable[0] to drawable[4].
				correctID = R.id.low_card1;
				correctID2 = R.id.low_card2;
				correctID3 = R.id.low_card3;
				correctID4 = R.id.low_card4;
				correctID5 = R.id.low_card5;
				correctionDrawable[0] = R.drawable.c034;
				correctionDrawable[1] = R.drawable.c035;
				correctionDrawable[2] = R.drawable.c049;
				correctionDrawable[3] = R.drawable.c011;
				correctionDrawable[4] = R.drawable.c025;

				initializeCompleteActivity("Create a STRAIGHT using the cards below");
				displayLowerCards();
				answer = "The hand shown is a STRAIGHT";
				break;
			case 2:
				initializeSelectOne();
				// The correction images equal hand1's cards, which matches correctID being hand1.
				correctionDrawable[0] = drawable[0] = R.drawable.c005;
				correctionDrawable[1] = drawable[1] = R.drawable.c003;
				correctionDrawable[2] = drawable[2] = R.drawable.c004;
				correctionDrawable[3] = drawable[3] = R.drawable.c001;
				correctionDrawable[4] = drawable[4] = R.drawable.c002;
				drawable[5] = R.drawable.c008;
				drawable[6] = R.drawable.c034;
				drawable[7] = R.drawable.c044;
				drawable[8] = R.drawable.c021;
				drawable[9] = R.drawable.c047;
				correctID = R.id.hand1;
				questionTextView.setText("Which hand is a STRAIGHT FLUSH?");
				singleFlipDisplay();
				answer = "The hand on the left is a STRAIGHT but also a FLUSH, so is a STRAIGHT FLUSH";
				break;
			case 3:
				initializeSelectOne();
				// This time the correction images are hand2's cards (indices 5-9), matching
				// correctID being hand2.
				correctionDrawable[0] = drawable[5] = R.drawable.c048;
				correctionDrawable[1] = drawable[6] = R.drawable.c045;
				correctionDrawable[2] = drawable[7] = R.drawable.c046;
				correctionDrawable[3] = drawable[8] = R.drawable.c047;
				correctionDrawable[4] = drawable[9] = R.drawable.c049;
				drawable[0] = R.drawable.c032;
				drawable[1] = R.drawable.c028;
				drawable[2] = R.drawable.c029;
				drawable[3] = R.drawable.c031;
				drawable[4] = R.drawable.c030;
				correctID = R.id.hand2;
				questionTextView.setText("Which hand is the higher STRAIGHT FLUSH?");
				doubleFlipDisplay();
				answer = "The hand on the right contains a J high STRAIGHT FLUSH, which beats a 7 high STRAIGHT FLUSH";
				break;
			case 4:
				// RESULT_OK on completion lets the caller tell a finished lesson from the
				// RESULT_CANCELED sent by the back button.
				setResult(Activity.RESULT_OK);
				finish();
				break;
			default:
				break;
		}
		next++;
	}

	/**
	 * Layout: select_one_layout
	 * Buttons available: hand1...hand5, firstCheckButton
	 * Cards available: Two hands with 5 cards in each
	 */
	private void initializeSelectOne() {
		// Replaces the whole view tree, so every view reference and click listener is fetched and
		// attached again here.
		setContentView(R.layout.select_one_layout);
		if(progressBar != null) {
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
				// In the select-one steps this button only appears after an answer, and it moves
				// to the next step.
				nextActivity();
				finished = false;
			}
		});
		View.OnClickListener ocl = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicked(v);
			}
		};
		findViewById(R.id.hand1).setOnClickListener(ocl);
		findViewById(R.id.hand2).setOnClickListener(ocl);
		
		// Only two hands are used: collapse the extra hands and drop their margins
		ViewGroup.MarginLayoutParams params;
		// The first pass clears right margins on hand3 to hand5 through the generic margin params.
		params = (ViewGroup.MarginLayoutParams) findViewById(R.id.hand3).getLayoutParams();
		params.rightMargin = 0;
		params = (ViewGroup.MarginLayoutParams) findViewById(R.id.hand4).getLayoutParams();
		params.rightMargin = 0;
		params = (ViewGroup.MarginLayoutParams) findViewById(R.id.hand5).getLayoutParams();
		params.rightMargin = 0;
		
		RelativeLayout.LayoutParams params2;
		// The second pass sets hand2's right margin to zero and collapses hand3 to hand5 to zero
		// width, leaving two hands on screen.
		params2 = (RelativeLayout.LayoutParams) findViewById(R.id.hand2).getLayoutParams();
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
		// Hidden until clicked() judges an answer.
		continueButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Layout: complete_the_layout
	 * Buttons available: firstCheckButton
	 * Cards available: One set of upper cards, one set of lower cards
	 */
	private void initializeCompleteActivity(String question) {
		setContentView(R.layout.complete_the_layout);
		if(progressBar != null) {
			progressBar = new CustomProgressBar(this, progressBar.progressArray);
		} else {
			progressBar = new CustomProgressBar(this, initial);
		}
		// Empties every upper slot for the new step; lowerClicked treats -1 as a free slot.
		Arrays.fill(upperOrigins, -1);
		questionTextView = (TextView) findViewById(R.id.questionTextView);
		questionTextView.setText(question);
		continueButton = (Button) findViewById(R.id.firstCheckButton);
		// The same button first acts as Check and is switched to Continue by checkButtonClicked
		// once the answer is judged.
		continueButton.setText("Check");
		continueButton.setVisibility(View.VISIBLE);
		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkButtonClicked();
			}
		});
		View.OnClickListener ocl = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lowerClicked(v);
			}
		};
		findViewById(R.id.low_card1).setOnClickListener(ocl);
		findViewById(R.id.low_card2).setOnClickListener(ocl);
		findViewById(R.id.low_card3).setOnClickListener(ocl);
		findViewById(R.id.low_card4).setOnClickListener(ocl);
		findViewById(R.id.low_card5).setOnClickListener(ocl);
		findViewById(R.id.low_card6).setOnClickListener(ocl);
		findViewById(R.id.low_card7).setOnClickListener(ocl);
		findViewById(R.id.low_card8).setOnClickListener(ocl);
		findViewById(R.id.low_card9).setOnClickListener(ocl);
		findViewById(R.id.low_card10).setOnClickListener(ocl);
		
		ocl = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				upperClicked(v);
			}
		};
		findViewById(R.id.mid_card1).setOnClickListener(ocl);
		findViewById(R.id.mid_card2).setOnClickListener(ocl);
		findViewById(R.id.mid_card3).setOnClickListener(ocl);
		findViewById(R.id.mid_card4).setOnClickListener(ocl);
		findViewById(R.id.mid_card5).setOnClickListener(ocl);
		
		// Resetting both counters keeps them consistent with the emptied upperOrigins.
		selections = 0;
		correctSelections = 0;
		finished = false;
	}
	
	/**
	 * Sets every card of both hands to the blue back first, then flips each to its face image,
	 * hand1 from drawable[0..4] and hand2 from drawable[5..9].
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
		// Each card is given both the blue back and its face image from `drawable`, in the same
		// index order as singleFlipDisplay.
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
	 * Shows the ten lower cards face up in drawable order; these must match lower_drawable, which
	 * is used to restore them.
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
	 * For select_one activities
	 */
	public void clicked(View v) {
		// Only the first tap on a hand per question is judged; later taps do nothing until
		// initializeSelectOne clears `finished`.
		if(!finished) {
			finished = true;
			boolean correct = false;
			// Correct only if the tapped view is the hand view stored in correctID, e.g. hand2 in
			// step 3.
			if(v.getId() == correctID)
				correct = true;
			CorrectionDialog correctDialog = new CorrectionDialog();
			correctDialog.setCorrectImages(5, correctionDrawable);
			correctDialog.setAnswer(correct, answer);
			correctDialog.show(getFragmentManager(), "only");
			progressBar.advanceProgress(correct);

			continueButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * For complete_the_activities
	 */
	public void lowerClicked(View v) {
		// Selection stops at five cards; because `selections` equals the filled slot count, a free
		// upper slot always exists when this passes.
		if(!finished && (selections < maxSelection)) {
			for(int ii = 0; ii < lower_hands.length; ++ii) {
				// The loop finds the tapped view's index ii, which is recorded so the card can be
				// sent back later.
				if(v.getId() == lower_hands[ii]) {
					if(v.getId() == correctID || v.getId() == correctID2 || v.getId() == correctID3
							|| v.getId() == correctID4	|| v.getId() == correctID5) {
						// A card cannot be counted twice, since it is made unclickable below until
						// it is returned.
						++correctSelections;
					}
					++selections;
					// Passing 0 as the image blanks the lower card's face while its card sits in
					// an upper slot.
					animationHelper.singleFlipCards((ImageView) findViewById(lower_hands[ii]), 0);
					findViewById(lower_hands[ii]).setClickable(false);
					for(int kk = 0; kk < upper_hands.length; ++kk) {
						// Cards fill the lowest free slot. For example, in step 0 tapping
						// low_card6 first stores index 5 in upperOrigins[0] and shows drawable[5]
						// in mid_card1.
						if(upperOrigins[kk] == -1) {
							upperOrigins[kk] = ii;
							animationHelper.singleFlipCards((ImageView) findViewById(upper_hands[kk]), lower_drawable[ii]);
							findViewById(upper_hands[kk]).setClickable(true);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * For complete_activities
	 */
	public void upperClicked(View v) {
		if(!finished && selections >= 1) {
			for(int ii = 0; ii < upperOrigins.length; ++ii) {
				// Empty slots (origin -1) are ignored, so tapping a blank upper card does nothing.
				if(v.getId() == upper_hands[ii] && upperOrigins[ii] != -1) {
					animationHelper.singleFlipCards((ImageView) findViewById(upper_hands[ii]), 0);
					findViewById(upper_hands[ii]).setClickable(false);
					// The lower card is restored from lower_drawable through its stored origin
					// index and becomes selectable again.
					animationHelper.singleFlipCards((ImageView) findViewById(lower_hands[upperOrigins[ii]]), lower_drawable[upperOrigins[ii]]);
					findViewById(lower_hands[upperOrigins[ii]]).setClickable(true);
					if(lower_hands[upperOrigins[ii]] == correctID || lower_hands[upperOrigins[ii]] == correctID2 || lower_hands[upperOrigins[ii]] == correctID3
							|| lower_hands[upperOrigins[ii]] == correctID4	|| lower_hands[upperOrigins[ii]] == correctID5) {
						// Undoes the count added in lowerClicked. For example, returning low_card6
						// in step 0 drops correctSelections by one.
						--correctSelections;
					}
					// Clearing the slot frees it for the next lowerClicked placement.
					upperOrigins[ii] = -1;
					--selections;
					break;
				}
			}
		}
	}

	/**
	 * For complete_activities
	 */
	private void checkButtonClicked() {
		if(selections < maxSelection) {
			// With 3 cards selected this reads "Please select 2 more cards".
			Toast toast = Toast.makeText(this, "Please select " + (maxSelection - selections) +
												" more cards", Toast.LENGTH_SHORT);
			toast.show();
			animationHelper.cardWave(lower_hands);
		} else {
			finished = true;
			boolean correct = false;
			Log.d("Correct selections: " , "" + correctSelections);
			// Since each chosen card is counted at most once, a count equal to five means exactly
			// the five correct cards were chosen.
			if(correctSelections == maxSelection)
				correct = true;

			CorrectionDialog correctDialog = new CorrectionDialog();
			correctDialog.setCorrectImages(maxSelection, correctionDrawable);
			correctDialog.setAnswer(correct, answer);
			correctDialog.show(getFragmentManager(), "only");
			progressBar.advanceProgress(correct);

			continueButton.setText("Continue");
			// The new listener only calls nextActivity; the next step's initializer resets
			// `finished` and the layout.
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
		// Leaves the lesson at once, reporting a cancelled result instead of the RESULT_OK sent
		// after the final step.
		setResult(Activity.RESULT_CANCELED);
		finish();
	}
}
