/*
 * An Android activity for a poker-training round in which the player picks five of seven dealt
 * cards to build the strongest hand. onCreate maps the card and border view ids, then explain
 * either runs a stepwise tutorial or goes straight to initialRefresh, which attaches the card
 * listeners and deals a hand from HandBuilder. upperClicked and lowerClicked move cards between
 * the seven-card upper row and five lower slots, and they track this in clicked and selections.
 * checkButtonClicked scores the picks against the dealt hand, reports them through ServerHelper,
 * moves the progress bar by 4, and turns the button into Continue, which returns the result
 * intent. Back, pause and the options menu can also end the activity or send reports.
 */
package poker.teacher.app.com.pokerteacher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

public class GameTwo extends Activity {
	/**
	 * For each of the five lower slots, this holds the upper-row index (0 to 6) of the card placed
	 * there, or -1 when the slot is empty; upperClicked fills the lowest empty slot and
	 * lowerClicked empties one.
	 */
	int [] clicked = new int [5];
	int [] cardsImageViews;
	int gameID;
	/**
	 * Number of filled lower slots, kept equal to the count of non -1 entries in clicked, which
	 * buildHandFromRandom relies on.
	 */
	int selections;
	int maxSelection;
	ArrayList<Card> deck;
	Hand hand;
	HandBuilder builder;
    SoundHelper soundHelper;
	int [] borderImageViews;
	CustomProgressBar progressBar;
	/**
	 * Set once a check has been scored, so upperClicked and lowerClicked ignore taps until a new
	 * deal resets it.
	 */
	boolean finished;
	Button check;
	RelativeLayout checkFrame;
	ServerHelper serverHelper;
	AnimationHelper animationHelper;
    /**
     * Holds only the seven upper card ids, which are passed to cardWave when the player checks too
     * early.
     */
    int [] wavable;
    /**
     * Counts taps on the tutorial button: steps 0 and 1 reveal parts of the screen, and any later
     * tap closes the tutorial.
     */
    int explanationProgress;
    int highestHandPossible;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_two);
		
		Intent intent = getIntent();
		// Defaults to 10 when the caller gives no value; it is passed unchanged to each
		// HandBuilder.
		highestHandPossible = intent.getIntExtra("highest hand possible", 10);
		// Fixed id for this game, given to HandBuilder and sent with every server report.
		gameID = 5;
		boolean explain = intent.getBooleanExtra("show explanation", true);
		
		
		progressBar = new CustomProgressBar(this, intent.getIntExtra("points to win", 50), intent.getIntExtra("points at start", 5), intent.getIntExtra("bank", 0));
		check = (Button) findViewById(R.id.gameTwoContinueButton);
		checkFrame = (RelativeLayout) findViewById(R.id.gameTwoContinueButton_boundary);
		check.setText("Check");
		animationHelper = new AnimationHelper(this);
		serverHelper = new ServerHelper();
	    soundHelper = new SoundHelper(getApplicationContext());

		// Indices 0 to 6 are the upper seven cards and 7 to 11 are the lower five slots;
		// borderImageViews follows the same indexing.
		cardsImageViews = new int[12];
		borderImageViews = new int[12];
        
		wavable = new int[7];

		cardsImageViews[0] = R.id.game_one_hand1_card1;
        wavable[0] = R.id.game_one_hand1_card1;
		cardsImageViews[1] = R.id.game_one_hand1_card2;
        wavable[1] = R.id.game_one_hand1_card2;
		cardsImageViews[2] = R.id.game_one_hand1_card3;
        wavable[2] = R.id.game_one_hand1_card3;
		cardsImageViews[3] = R.id.game_one_hand1_card4;
        wavable[3] = R.id.game_one_hand1_card4;
		cardsImageViews[4] = R.id.game_one_hand1_card5;
        wavable[4] = R.id.game_one_hand1_card5;
		cardsImageViews[5] = R.id.game_one_hand1_card6;
        wavable[5] = R.id.game_one_hand1_card6;
		cardsImageViews[6] = R.id.game_one_hand1_card7;
        wavable[6] = R.id.game_one_hand1_card7;
		cardsImageViews[7] = R.id.game_one_hand2_card1;
		cardsImageViews[8] = R.id.game_one_hand2_card2;
		cardsImageViews[9] = R.id.game_one_hand2_card3;
		cardsImageViews[10] = R.id.game_one_hand2_card4;
		cardsImageViews[11] = R.id.game_one_hand2_card5;

		borderImageViews[0] = R.id.game_one_hand1_card1_border;
		borderImageViews[1] = R.id.game_one_hand1_card2_border;
		borderImageViews[2] = R.id.game_one_hand1_card3_border;
		borderImageViews[3] = R.id.game_one_hand1_card4_border;
		borderImageViews[4] = R.id.game_one_hand1_card5_border;
		borderImageViews[5] = R.id.game_one_hand1_card6_border;
		borderImageViews[6] = R.id.game_one_hand1_card7_border;
		borderImageViews[7] = R.id.game_one_hand2_card1_border;
		borderImageViews[8] = R.id.game_one_hand2_card2_border;
		borderImageViews[9] = R.id.game_one_hand2_card3_border;
		borderImageViews[10] = R.id.game_one_hand2_card4_border;
		borderImageViews[11] = R.id.game_one_hand2_card5_border;
        
        // The question is prepared but kept invisible; only the tutorial's final step shows it,
        // and the no-tutorial path leaves it hidden.
        findViewById(R.id.questionTextView).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.questionTextView)).setText("Create the highest possible hand with the cards below");
        
        explain(explain);
	}
	
	/**
	 * With explain false, this hides every tutorial view and deals at once; otherwise it animates
	 * the arrows and steps the tutorial forward on each OK tap, dealing only when the last step is
	 * reached.
	 */
	private void explain (final boolean explain){
	      final RelativeLayout explanationLayout = (RelativeLayout) findViewById(R.id.game_two_explanation_layout);
	      final RelativeLayout OK = (RelativeLayout) findViewById(R.id.game_two_explanation_button_boundary);
	      final RelativeLayout leftTop = (RelativeLayout) findViewById(R.id.game_two_arrow_top_left_boundary);
	      final RelativeLayout rightTop = (RelativeLayout) findViewById(R.id.game_two_arrow_top_right_boundary);

	      final RelativeLayout leftTopSecond = (RelativeLayout) findViewById(R.id.game_two_arrow_top_left_second_boundary);
	      final RelativeLayout rightTopSecond = (RelativeLayout) findViewById(R.id.game_two_arrow_top_right_second_boundary);
	      
	      final RelativeLayout leftBottom = (RelativeLayout) findViewById(R.id.game_two_arrow_bottom_left_boundary);
	      final RelativeLayout rightBottom = (RelativeLayout) findViewById(R.id.game_two_arrow_bottom_right_boundary);
	      final RelativeLayout lowerHand = (RelativeLayout) findViewById(R.id.game_two_hand2);
	      final TextView textView = ((TextView) findViewById(R.id.game_two_text_view));
	      
	      if(!explain){
	          explanationLayout.setVisibility(View.GONE);
	          leftTopSecond.setVisibility(View.GONE);
	          rightTopSecond.setVisibility(View.GONE);
	          leftTop.setVisibility(View.GONE);
	          rightTop.setVisibility(View.GONE);
	          OK.setVisibility(View.GONE);
	          
	          findViewById(R.id.questionTextView).setVisibility(View.INVISIBLE);
	          textView.setVisibility(View.VISIBLE);
	          textView.setText("Make the best 5 card hand from these 7 cards");
	          initialRefresh();
	      }else{
	          animationHelper.buttonDelay(R.id.game_two_explanation_button);
	          animationHelper.arrowPointingLeft(R.id.game_two_arrow_top_left);
	          animationHelper.arrowPointingLeft(R.id.game_two_arrow_top_left_second);
	          animationHelper.arrowPointingRight(R.id.game_two_arrow_top_right);
	          animationHelper.arrowPointingRight(R.id.game_two_arrow_top_right_second);
	          animationHelper.arrowPointingDown(R.id.game_two_arrow_bottom_left);
	          animationHelper.arrowPointingDown(R.id.game_two_arrow_bottom_right);
	        
	          // Upper cards show a plain background during the tutorial; no click listeners are
	          // attached until initialRefresh runs, so taps do nothing yet.
	          for (int i = 0; i < 7; i++){
	        	findViewById(cardsImageViews[i]).setBackgroundResource(R.drawable.bluebackground);
	            findViewById(cardsImageViews[i]).setClickable(true);
	          }

	          // Everything the later steps reveal is hidden first, so the first step shows only
	          // the upper row and the top arrows.
	          lowerHand.setVisibility(View.INVISIBLE);
	          leftBottom.setVisibility(View.INVISIBLE);
	          rightBottom.setVisibility(View.INVISIBLE);
	          leftTopSecond.setVisibility(View.INVISIBLE);
	          rightTopSecond.setVisibility(View.INVISIBLE);
	          checkFrame.setVisibility(View.INVISIBLE);
	          
	          textView.setText("Make the best 5 card hand from these 7 cards");

	          explanationProgress = 0;
	          findViewById(R.id.game_two_explanation_button).setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	              animationHelper.buttonDelay(R.id.game_two_explanation_button);
	              
	              // Step 0 reveals the lower slots and step 1 the bottom arrows and check button;
	              // the default branch closes the tutorial and deals the first hand, after which
	              // OK is gone, so no further steps run.
	              switch(explanationProgress){
	                case 0:
	                  lowerHand.setVisibility(View.VISIBLE);
	                  leftTopSecond.setVisibility(View.VISIBLE);
	                  rightTopSecond.setVisibility(View.VISIBLE);
	                  leftTop.setVisibility(View.INVISIBLE);
	                  rightTop.setVisibility(View.INVISIBLE);
	                  textView.setVisibility(View.GONE);
		              textView.setVisibility(View.VISIBLE);
		              textView.setText("Your selected cards move here. You can remove them by tapping them.");
	                  break;
	                case 1:
	                  leftTopSecond.setVisibility(View.INVISIBLE);
	                  rightTopSecond.setVisibility(View.INVISIBLE);
	                  leftBottom.setVisibility(View.VISIBLE);
	                  rightBottom.setVisibility(View.VISIBLE);
	                  checkFrame.setVisibility(View.VISIBLE);
	                  textView.setText("Once you've selected the highest 5 cards, tap check to see if you are correct");
	                  break;
	                default:
	                  explanationLayout.setVisibility(View.GONE);
	                  OK.setVisibility(View.GONE);
	                  leftTopSecond.setVisibility(View.GONE);
	                  rightTopSecond.setVisibility(View.GONE);
	                  leftTop.setVisibility(View.GONE);
	                  rightTop.setVisibility(View.GONE);
	                  
	                  findViewById(R.id.questionTextView).setVisibility(View.VISIBLE);
	                  textView.setVisibility(View.VISIBLE);
	                  textView.setText("Make the best 5 card hand from these 7 cards");
	                  initialRefresh();
	                  break;
	              }
	              // The counter is incremented after the switch, so the first tap runs case 0.
	              explanationProgress++;
	            }
	          });
	      }
	  }

	private void refreshAllCards(){
		if (deck != null)
			deck.clear();
		
		deck = new ArrayList<Card>();
		// Image ids are taken as c001 plus the card's position, so the 52 card drawables must have
		// consecutive resource ids in this same rank and suit order.
		int image = R.drawable.c001;
		for (int i = 0; i < 52; i++){
			// Ranks run 2 to 14 with the ace as 14: i = 0 gives 1 and then 2; i = 11 gives 12 and
			// then 13; i = 12 gives 0, which becomes 14.
			int number = (i+1)%13;
			if (number == 0){
				number = 14;
			}else{
				number++;
			}
			// Suits run 1 to 4, one per block of 13 cards.
			int suit = i/13 + 1;
			deck.add(new Card(number,suit,image));
			image++;
		}
	}
	
	/**
	 * Ends the activity once progress reaches 20 or falls to 0. Otherwise it deals a new round
	 * like initialRefresh, but it uses flipCards, which also blanks the lower slots and resets
	 * clickability, and it keeps the listeners already attached.
	 */
	public void refresh(){
		if (progressBar.progress >= 20){
			soundHelper.win();
			finish();
		}else if (progressBar.progress <= 0){
			soundHelper.lose();
			finish();
		}else{
			// Emptying every slot must go with resetting selections to 0 below, so the two stay in
			// step.
			Arrays.fill(clicked,-1);
			refreshAllCards();
			// generateHand(0) supplies the upper cards; displayHands and flipCards read indices 0
			// to 6 from it.
			builder = new HandBuilder(highestHandPossible, 2,deck, gameID);
			hand = builder.generateHand(0);
			progressBar.setBuilderHandID(builder.handID);
			flipCards();
			finished = false;
			maxSelection = 5;
			selections = 0;
			check.setText("Check");
			check.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					checkButtonClicked();
				}
			});
		}
	}

	  /**
	   * Attaches the click listeners once and deals the first round. Upper cards start clickable
	   * and lower slots do not, because a lower slot becomes clickable only when a card is placed
	   * in it.
	   */
	  private void initialRefresh(){
	    View.OnClickListener listener = new View.OnClickListener() {
	      public void onClick(View v) {
	    	  upperClicked(v);
	      }
	    };
	    for (int i = 0; i < 7; i++){
	        findViewById(cardsImageViews[i]).setOnClickListener(listener);
	        findViewById(cardsImageViews[i]).setClickable(true);
	    }
	    
	    View.OnClickListener lowerListener = new View.OnClickListener() {
		      public void onClick(View v) {
		    	  lowerClicked(v);
		      }
		    };
	    for (int i = 7; i < 12; i++){
	        findViewById(cardsImageViews[i]).setOnClickListener(lowerListener);
	        findViewById(cardsImageViews[i]).setClickable(false);
	    }
	    Arrays.fill(clicked,-1);
		refreshAllCards();
		builder = new HandBuilder(highestHandPossible, 2,deck, gameID);
		hand = builder.generateHand(0);
		progressBar.setBuilderHandID(builder.handID);
		displayHands();
		finished = false;
		maxSelection = 5;
		selections = 0;
		check.setText("Check");
		check.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				checkButtonClicked();
			}
		});
	  }
	  
	  private void displayHands(){
		  for (int i = 7; i < 12; i++){
		      findViewById(cardsImageViews[i]).setBackgroundResource(0);
		      findViewById(cardsImageViews[i]).setClickable(false);
		  }

		soundHelper.flipCard();
		  for (int i = 0; i < 7; i++){
			  animationHelper.singleFlipCards((ImageView) findViewById(cardsImageViews[i]), hand.getCards().get(i).getImage());
		  }
	  }
	
	/**
	 * Reuses deck as a scratch list: it is cleared, filled with the picked cards in slot order,
	 * and scored by checkHand. Every entry of clicked must be 0 to 6, so this is called only after
	 * all five slots are filled. Hand copies the list, so the next clear of deck does not alter
	 * the returned hand.
	 */
	public Hand buildHandFromRandom(Hand fullHand, int [] clicked){
		deck.clear();
		for (int ii : clicked){
			deck.add(fullHand.getCards().get(ii));
		}
		return new Hand(deck, builder.checkHand(deck));
	}

	/**
	 * Builds the same five cards in slot order without calling checkHand and takes the score as
	 * given, so position ii in its list matches lower slot ii + 7 even if checkHand reorders the
	 * list it scores.
	 */
	public Hand carbonCopy(Hand fullHand, int [] clicked, int handNumber){
		deck.clear();
		for (int ii : clicked){
			deck.add(fullHand.getCards().get(ii));
		}
		return new Hand(deck, handNumber);
	}


	
	/**
	 * Cards match by rank and suit only; the image id is ignored.
	 */
	private boolean sameCard(Card card1, Card card2){
		if (card1.getNumber() == card2.getNumber() && card1.getSuit() ==  card2.getSuit())
			return true;
		return false;
	}
	
	private void checkButtonClicked(){
		// With 3 cards placed, the toast reads "Please select 2 more cards" and the upper row
		// waves.
		if (selections < maxSelection){
			animationHelper.cardWave(wavable);
			Toast toast = Toast.makeText(this, "Please select " + (maxSelection - selections) + " more cards", Toast.LENGTH_SHORT);
			toast.show();
		}else{
			finished = true;
			Hand yourHand = buildHandFromRandom(hand, clicked);
			Hand yourHandDuplicate = carbonCopy(hand, clicked, yourHand.getHandNumber());
            // A separate list of the scored cards is sent, so the server call does not get the
            // hand's internal list.
            ArrayList<Card> serverTempCardArray = new ArrayList<Card>();
            serverTempCardArray.addAll(yourHand.getCards());
			serverHelper.sendHand(builder.handID, gameID, yourHand.getHandNumber(), 1);
			serverHelper.sendCards(builder.handID, 1, serverTempCardArray);
			// The result of compareHand moves progress by 4 up or down and records lost level in
			// the result intent.
			if (builder.compareHand(yourHand, hand)){
				serverHelper.sendWinner(builder.handID, 1);
				progressBar.advanceGameProgress(4);
				getIntent().putExtra("lost level", false);
			}else{
				serverHelper.sendWinner(builder.handID, 0);
				progressBar.advanceGameProgress(-4);
				getIntent().putExtra("lost level", true);
				// Every card in this list that matches a picked or dealt card is removed and has
				// its border hidden, first in the lower slots and then in the upper row.
				ArrayList<Card> noExtra =  builder.returnNoExtra();

				// Index ii of yourHandDuplicate is lower slot ii + 7 because carbonCopy keeps slot
				// order; removing a match here stops that card's upper slot from being handled
				// again in the next loop.
				for (int ii = 0; ii < yourHandDuplicate.getCards().size(); ii++){
					for (int jj = 0; jj < noExtra.size(); jj++){
						if (sameCard(yourHandDuplicate.getCards().get(ii),noExtra.get(jj))){
							noExtra.remove(jj);
							findViewById(borderImageViews[ii + 7]).setVisibility(View.INVISIBLE);
						}
					}
				}
				for (int ii = 0; ii < hand.getCards().size(); ii++){
					for (int jj = 0; jj < noExtra.size(); jj++){
						if (sameCard(hand.getCards().get(ii),noExtra.get(jj))){
							noExtra.remove(jj);
							findViewById(borderImageViews[ii]).setVisibility(View.INVISIBLE);
						}
					}
				}
			}
			// From now on the same button ends the activity and returns the current progress as
			// Total points.
			check.setText("Continue");
	        animationHelper.pulsatingButton(R.id.gameTwoContinueButton);
			check.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
		    		getIntent().putExtra("Total points", progressBar.progress);
		    	    setResult(RESULT_OK, getIntent());
		    		finish();
				}
			});
		}
	}
	
	/**
	 * Blanks the five lower slots, shows the seven dealt cards face up, and makes only the upper
	 * row tappable.
	 */
	private void flipCards(){
		soundHelper.flipCard();
		for (int i = 7; i < 12; i++){
			animationHelper.singleFlipCards((ImageView) findViewById(cardsImageViews[i]), 0);
		}
		for (int i = 0; i < 7; i++){
			animationHelper.singleFlipCards((ImageView) findViewById(cardsImageViews[i]), hand.getCards().get(i).getImage());
		}
		for (int i = 0; i < 7; i++){
	        findViewById(cardsImageViews[i]).setClickable(true);
		}
		for (int i = 7; i < 12; i++){
	        findViewById(cardsImageViews[i]).setClickable(false);
		}
	}
	
	/**
	 * A linear scan that reports whether id occurs in cards.
	 */
	private boolean contains(int id, int [] cards){
		for (int ii : cards)
			if (ii == id)
				return true;
		return false;
	}
	
	
    /**
     * Returns the card in the tapped lower slot to its upper position: the slot is blanked, the
     * upper card reappears and becomes tappable, and the slot is marked empty. Lower slots are
     * clickable only while filled, so clicked[ii-7] holds an upper index here.
     */
    public void lowerClicked(View v ) {
    	if (finished || selections == 0)
    		return;
    	for (int ii = 7; ii < 12; ii++){
    		if (v.getId() == cardsImageViews[ii]){
				soundHelper.flipCard();
	  			animationHelper.singleFlipCards((ImageView) findViewById(cardsImageViews[ii]), 0);
	  			findViewById(cardsImageViews[ii]).setClickable(false);
	  			animationHelper.singleFlipCards((ImageView) findViewById(cardsImageViews[clicked[ii-7]]), hand.getCards().get(clicked[ii-7]).getImage());
	  			findViewById(cardsImageViews[clicked[ii-7]]).setClickable(true);
    			clicked[ii-7] = -1;
    			selections--;
        		return;
    		}
    	}
    }
	
    
	/**
	 * Moves a tapped upper card into the lowest empty slot; for example, with clicked = [3, -1, 5,
	 * -1, -1], tapping card 2 sets clicked[1] = 2 and shows the card in view index 8. When five
	 * cards are already placed, the check button pulses instead.
	 */
	public void upperClicked(View v ) {
		if (finished)
			return;
		if (selections < maxSelection){
			for (int ii = 0; ii < 7; ii++){
				if (v.getId() == cardsImageViews[ii]){
					// While selections is below 5, at least one slot holds -1, so the loop below
					// always finds a place.
					selections++;
					soundHelper.flipCard();
		  			animationHelper.singleFlipCards((ImageView) findViewById(cardsImageViews[ii]), 0);
		  			findViewById(cardsImageViews[ii]).setClickable(false);
					for (int kk = 0; kk < 5; kk++){
						if (clicked[kk] == -1){
							clicked[kk] = ii;
			  	  			animationHelper.singleFlipCards((ImageView) findViewById(cardsImageViews[kk + 7]), hand.getCards().get(ii).getImage());
	        		        findViewById(cardsImageViews[kk + 7]).setClickable(true);
	
							return;
						}
					}
	        		return;
				}
			}
		}else{
	        animationHelper.pulsatingButton(R.id.gameTwoContinueButton);
			return;
		}
	}
	
  /**
   * The superclass is not called, so back only opens the dialog: Quit returns 0 points and
   * finishes, while Keep playing just closes the dialog.
   */
  public void onBackPressed() {
			Intent intent = getIntent();
			// This local builder is the dialog builder, and it hides the HandBuilder field within
			// this method.
			AlertDialog.Builder builder = new AlertDialog.Builder(GameTwo.this);
			  builder.setMessage("Are you sure you want to forfeit this level?")
			         .setPositiveButton("Quit", new DialogInterface.OnClickListener() {
			             public void onClick(DialogInterface dialog, int id) {
			        		 intent.putExtra("Total points", 0);
			     		     setResult(RESULT_OK, intent);
			     		     dialog.cancel();
			     		     finish();
			             }
			         })
			         .setNegativeButton("Keep playing", new DialogInterface.OnClickListener() {
			             public void onClick(DialogInterface dialog, int id) {
			                 dialog.cancel();
			             }
			         });
			 AlertDialog alert = builder.create();
			 alert.show();
	  }
  
  
	/**
	 * Any pause ends the round: the result marks the game as paused and the activity finishes.
	 * setResult comes before finish so the caller receives this intent.
	 */
	@Override
	protected void onPause() {
		Intent intent = getIntent();
		intent.putExtra("game was paused", true);
		setResult(RESULT_OK, intent);
		finish();
		super.onPause();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	  getMenuInflater().inflate(R.menu.menu_game, menu);
	  return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	boolean retValue = true;
		int id = item.getItemId();
		if (id == R.id.help) {
	      	DialogHelper dialogHelper = new DialogHelper();
	        dialogHelper.show(getFragmentManager(), "only");
	      
	    }else if (id == R.id.bug && builder != null){
	      AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	      final View layout = getLayoutInflater().inflate(R.layout.report_bug, null);
	      alertDialogBuilder.setView(layout).setPositiveButton("Report!", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) {
				new ServerHelper().sendReported(builder.handID);
	          String bug = ((EditText) layout.findViewById(R.id.bugEditText)).getText().toString();
	          // A non-empty description is sent wrapped in single quotes; the hand itself is
	          // reported even when the text is empty.
	          if (bug != null && bug.length() > 0){
			      new ServerHelper().reportABug("'" + bug + "'" );
			      Toast.makeText(getApplicationContext(), "Thanks for reporting this bug", Toast.LENGTH_SHORT).show(); 
	          }
			  dialog.cancel();
	        }
	       })
	       .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog, int id) {
	           dialog.cancel();
	          }
	       }); 
	      AlertDialog alertDialog = alertDialogBuilder.create();
	      alertDialog.show();

	   }else
	      retValue = super.onOptionsItemSelected(item);
	    return retValue;
	}



}
