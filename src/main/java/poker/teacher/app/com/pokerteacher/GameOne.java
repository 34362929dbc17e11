/*
 * Runs one screen of a poker training game: it deals two hands from a fresh 52-card deck through
 * HandBuilder, shows some or all of each hand face up, and asks the player to call or fold.
 * onCreate reads the intent extras and picks a game mode, then setup binds the ten card views and
 * either runs a step-by-step tutorial (explain, then explanation on each button press) or goes
 * straight to play (doNotExplain). Both paths end the same way: build the deck, deal yourHand and
 * computersHand, and store whether the player's hand wins. somethingClicked then scores the choice
 * on the CustomProgressBar, reports it through ServerHelper, reveals the hidden cards and, on
 * Continue, returns the total points to the caller.
 */
package poker.teacher.app.com.pokerteacher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class GameOne extends Activity {

    /**
     * Indices 0 to 4 show yourHand on blue backs and indices 5 to 9 show computersHand on red
     * backs, so an opponent card i is always drawn at view i + 5.
     */
    ImageView[] cardsImageViews; //card views in the format {hand1 cardOne, hand1 cardTwo... hand2 cardOne, hand2 cardTwo}
    ArrayList<Card> deck; // the deck of cards
    Hand yourHand;
    Hand computersHand;
    CustomProgressBar progressBar;
    AnimationHelper animationHelper;
    ServerHelper serverHelper;
    SoundHelper soundHelper;
    /**
     * How many cards of your hand are turned face up before you decide, counted from the first
     * card; the rest stay face down until showHiddenCards runs after a call or fold. Defaults to
     * 5.
     */
    int numberOfCardsToDisplayYourHand;
    /**
     * Same as above for the opponent's hand, also defaulting to 5; the pair of counts also decides
     * gameID in onCreate.
     */
    int numberOfCardsToDisplayComputersHand;
    /**
     * Passed as the first argument to every HandBuilder created here; defaults to 10, the number
     * of entries in handNames.
     */
    int highestHandPossible;
    /**
     * Game mode passed to HandBuilder, derived in onCreate from how many cards are shown in total.
     */
    int gameID;
    boolean showExplanation;
    /**
     * Result of builder.compareHand(yourHand, computersHand), true when your hand wins;
     * somethingClicked uses it to decide whether a call or fold was right, so it must be set after
     * every deal and before any click.
     */
    boolean youHaveWinningHand;
    /**
     * Tutorial step counter: explain sets it to 1, and each press of the explanation button moves
     * it through 2, 3 and 4; at 4 or above the next press deals the real hands.
     */
    int explanationProgress;
    HandBuilder builder;
    /**
     * Indexed by getHandNumber() - 1, so hand number 1 is HIGH CARD and hand number 10 is ROYAL
     * FLUSH.
     */
    String[] handNames = {"HIGH CARD","PAIR","TWO PAIR","THREE OF A KIND","STRAIGHT","FLUSH","FULLHOUSE","FOUR OF A KIND","STRAIGHT FLUSH","ROYAL FLUSH"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_one);
        Intent intent = getIntent();
        numberOfCardsToDisplayYourHand = intent.getIntExtra("number of cards to display in your hand",5);
        numberOfCardsToDisplayComputersHand = intent.getIntExtra("number of cards to display in computers hand",5);
        highestHandPossible = intent.getIntExtra("highest hand possible",10);
        // The mode depends only on the sum of shown cards: 5 + 5 gives 1, 3 + 3 gives 2, 5 + 0 or
        // 2 + 3 gives 3, and any other sum, for example 4 + 4, gives 4.
        if (numberOfCardsToDisplayYourHand + numberOfCardsToDisplayComputersHand == 10) {
            gameID = 1;
        } else if (numberOfCardsToDisplayYourHand + numberOfCardsToDisplayComputersHand == 6) {
            gameID = 2;
        } else if (numberOfCardsToDisplayYourHand + numberOfCardsToDisplayComputersHand == 5) {
            gameID = 3;
        }
        else {
            gameID = 4;
        }
        // Read after gameID so that setup, which decides between tutorial and play, sees every
        // field already set.
        showExplanation = intent.getBooleanExtra("show explanation",true);
        setup();
    }

    private void setup(){
        // Score bar built from the extras "points to win" (default 50), "points at start" (default
        // 5) and "bank" (default 0); somethingClicked moves its progress up or down.
        progressBar = new CustomProgressBar(this,getIntent().getIntExtra("points to win",50),getIntent().getIntExtra("points at start",5),getIntent().getIntExtra("bank", 0));
        animationHelper = new AnimationHelper(this);
        serverHelper = new ServerHelper();
        soundHelper = new SoundHelper(getApplicationContext());
        cardsImageViews = new ImageView[10];
        cardsImageViews[0] = (ImageView) findViewById(R.id.game_one_hand1_card1);
        cardsImageViews[1] = (ImageView) findViewById(R.id.game_one_hand1_card2);
        cardsImageViews[2] = (ImageView) findViewById(R.id.game_one_hand1_card3);
        cardsImageViews[3] = (ImageView) findViewById(R.id.game_one_hand1_card4);
        cardsImageViews[4] = (ImageView) findViewById(R.id.game_one_hand1_card5);
        cardsImageViews[5] = (ImageView) findViewById(R.id.game_one_hand2_card1);
        cardsImageViews[6] = (ImageView) findViewById(R.id.game_one_hand2_card2);
        cardsImageViews[7] = (ImageView) findViewById(R.id.game_one_hand2_card3);
        cardsImageViews[8] = (ImageView) findViewById(R.id.game_one_hand2_card4);
        cardsImageViews[9] = (ImageView) findViewById(R.id.game_one_hand2_card5);
        //backs of cards
        for (int i = 0; i<5;i++){
            // Every card starts face down with its side's back image before any hand is dealt.
            cardsImageViews[i].setBackgroundResource(R.drawable.bluebackground);
        }
        for (int i = 5; i < 10; i++){
            cardsImageViews[i].setBackgroundResource(R.drawable.redbackground);
        }
        // Collapses the question text view to zero height, since this screen asks nothing through
        // it.
        findViewById(R.id.questionTextView).getLayoutParams().height = 0;
        if (showExplanation) {
            explain();
        }
        else {
            doNotExplain();
        }
    }

    /**
     * Play without the tutorial: hides the arrows and explanation text, wires Call, Fold and
     * Continue to somethingClicked, hides Continue until a choice is made, then deals.
     * refreshAllCards must run before the HandBuilder is built because the builder takes the new
     * deck, and generateHand(1) deals your hand while generateHand(0) deals the opponent's.
     */
    private void doNotExplain() {
        findViewById(R.id.game_one_arrow_top_right).setVisibility(View.INVISIBLE);
        findViewById(R.id.game_one_arrow_bottom_left).setVisibility(View.INVISIBLE);
        findViewById(R.id.game_one_arrow_top_left).setVisibility(View.INVISIBLE);
        findViewById(R.id.game_one_arrow_bottom_right).setVisibility(View.INVISIBLE);
        findViewById(R.id.game_one_your_hand_text_view).setVisibility(View.VISIBLE);
        findViewById(R.id.game_one_opponents_hand_text_view).setVisibility(View.VISIBLE);
        findViewById(R.id.game_one_explanation_text_view).setVisibility(View.INVISIBLE);
        findViewById(R.id.game_one_explanation_button_boundary).setVisibility(View.GONE);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                somethingClicked(v);
            }
        };
        // Call and Fold share one listener; somethingClicked tells them apart by view id.
        findViewById(R.id.gameOneCallButton).setOnClickListener(listener);
        findViewById(R.id.gameOneFoldButton).setOnClickListener(listener);
        findViewById(R.id.gameOneContinueButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                somethingClicked(v);
            }
        });
        findViewById(R.id.gameOneContinueButton_boundary).setVisibility(View.INVISIBLE);
        refreshAllCards();
        builder = new HandBuilder(highestHandPossible,0,deck,gameID);
        yourHand = builder.generateHand(1);
        computersHand = builder.generateHand(0);
        // The progress bar is given the id of the hand just built, and the same handID is what
        // somethingClicked sends to the server.
        progressBar.setBuilderHandID(builder.handID);
        // Turns face up only the first numberOfCardsToDisplay cards of each hand; the rest wait
        // for showHiddenCards.
        showShownCards();
        youHaveWinningHand = builder.compareHand(yourHand,computersHand);
        animationHelper.pulsatingButton(R.id.gameOneCallButton);
        animationHelper.pulsatingButton(R.id.gameOneFoldButton);
        animationHelper.pulsatingButton(R.id.gameOneContinueButton);
    }

    /**
     * First tutorial step: hides the opponent's hand, the hand labels and the Call and Fold
     * boundaries, and points the top-left arrow at your hand. No hands are dealt here, so builder
     * stays null until the tutorial's last step.
     */
    private void explain(){
        explanationProgress = 0;
        findViewById(R.id.game_one_arrow_top_right_boundary).setVisibility(View.INVISIBLE);
        findViewById(R.id.game_one_arrow_bottom_left_boundary).setVisibility(View.INVISIBLE);
        findViewById(R.id.game_one_explanation_text_view).setVisibility(View.INVISIBLE);
        findViewById(R.id.game_one_your_hand_text_view).setVisibility(View.INVISIBLE);
        findViewById(R.id.game_one_opponents_hand_text_view).setVisibility(View.INVISIBLE);
        // Call and Fold stay unclickable during the tutorial; explanation makes them clickable and
        // attaches listeners only once the hands are dealt.
        findViewById(R.id.gameOneCallButton).setClickable(false);
        findViewById(R.id.gameOneFoldButton).setClickable(false);
        findViewById(R.id.gameOneCallButton_boundary).setVisibility(View.INVISIBLE);
        findViewById(R.id.gameOneFoldButton_boundary).setVisibility(View.INVISIBLE);
        findViewById(R.id.game_one_hand2).setVisibility(View.INVISIBLE);
        findViewById(R.id.game_one_arrow_top_left_boundary).setVisibility(View.VISIBLE);
        findViewById(R.id.game_one_explanation_text_view).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.game_one_explanation_text_view)).setText("This is where your hand will go");
        // Moves the counter to 1 so the first press of the explanation button shows the step about
        // the opponent's hand.
        explanationProgress++;
        // Each press advances the tutorial by one step and then runs buttonDelay on the same
        // button.
        findViewById(R.id.game_one_explanation_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                explanation();
                animationHelper.buttonDelay(R.id.game_one_explanation_button);
            }
        });
        animationHelper.buttonDelay(R.id.game_one_explanation_button);
        animationHelper.arrowPointingUp(R.id.game_one_arrow_top_right);
        animationHelper.arrowPointingUp(R.id.game_one_arrow_top_left);
        animationHelper.arrowPointingDown(R.id.game_one_arrow_bottom_right);
        animationHelper.arrowPointingDown(R.id.game_one_arrow_bottom_left);
    }

    /**
     * Advances the tutorial one step per call, moving the highlighted arrow from your hand to the
     * opponent's hand, then to Call, then to Fold. The counter reaches 4 after three presses, and
     * the fourth press takes the last branch, which deals and starts play.
     */
    private void explanation(){
        if (explanationProgress == 1) {
            findViewById(R.id.game_one_arrow_top_left_boundary).setVisibility(View.INVISIBLE);
            findViewById(R.id.game_one_arrow_top_right_boundary).setVisibility(View.VISIBLE);
            findViewById(R.id.game_one_hand2).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.game_one_explanation_text_view)).setText("This is where your opponents hand will go");
            explanationProgress++;
        }
        else if (explanationProgress == 2) {
            findViewById(R.id.game_one_arrow_top_right_boundary).setVisibility(View.INVISIBLE);
            findViewById(R.id.game_one_arrow_bottom_left_boundary).setVisibility(View.VISIBLE);
            findViewById(R.id.gameOneCallButton_boundary).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.game_one_explanation_text_view)).setText("Call if the hand you get is higher");
            explanationProgress++;
        }
        else if (explanationProgress == 3) {
            findViewById(R.id.game_one_arrow_bottom_left_boundary).setVisibility(View.INVISIBLE);
            findViewById(R.id.game_one_arrow_bottom_right_boundary).setVisibility(View.VISIBLE);
            findViewById(R.id.gameOneFoldButton_boundary).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.game_one_explanation_text_view)).setText("Fold if the hand you get is lower");
            explanationProgress++;
        }
        else {
            // Same dealing order as in doNotExplain: new deck, new builder, your hand with 1, the
            // opponent's with 0, then the comparison. The difference is that cards are shown with
            // initialDisplayHands and the tutorial layout is removed.
            refreshAllCards();
            builder = new HandBuilder(highestHandPossible,0,deck,gameID);
            yourHand = builder.generateHand(1);
            computersHand = builder.generateHand(0);
            progressBar.setBuilderHandID(builder.handID);
            youHaveWinningHand = builder.compareHand(yourHand,computersHand);
            initialDisplayHands();
            findViewById(R.id.game_one_explanation_layout).setVisibility(View.GONE);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    somethingClicked(v);
                }
            };
            // Undoes the setClickable(false) from explain so the listeners set just below can
            // fire.
            findViewById(R.id.gameOneCallButton).setClickable(true);
            findViewById(R.id.gameOneFoldButton).setClickable(true);
            findViewById(R.id.gameOneCallButton).setOnClickListener(listener);
            findViewById(R.id.gameOneFoldButton).setOnClickListener(listener);
            findViewById(R.id.gameOneContinueButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    somethingClicked(v);
                }
            });
            findViewById(R.id.gameOneContinueButton_boundary).setVisibility(View.INVISIBLE);
            findViewById(R.id.game_one_your_hand_text_view).setVisibility(View.VISIBLE);
            findViewById(R.id.game_one_opponents_hand_text_view).setVisibility(View.VISIBLE);
            findViewById(R.id.game_one_explanation_button_boundary).setVisibility(View.GONE);
            animationHelper.pulsatingButton(R.id.gameOneCallButton);
            animationHelper.pulsatingButton(R.id.gameOneFoldButton);
            animationHelper.pulsatingButton(R.id.gameOneContinueButton);
        }
    }


    /**
     * Builds the 52 cards in order, 13 per suit with suits 1 to 4. Ranks run from 2 to 14 inside
     * each suit: i = 0 gives (0 + 1) % 13 = 1, so rank 2 and suit 1; i = 11 gives rank 13; i = 12
     * gives 13 % 13 = 0, so rank 14; i = 13 starts suit 2 at rank 2 again.
     */
    private void refreshAllCards() {
        if (deck != null) {
            deck.clear();
        }
        deck = new ArrayList<>();

        // Image ids are counted up by one per card from R.drawable.c001, so the card drawables
        // must be numbered in this same deck order.
        int image = R.drawable.c001;

        for (int i = 0; i < 52; i++) {
            int number = (i + 1) % 13;
            if (number == 0) {
                number = 14;
            } else {
                number = number + 1;
            }
            int suit = ((i / 13) + 1);

            deck.add(new Card(number, suit, image));
            image++;
        }
    }

    private void refresh() {
        if ( progressBar.progress >= 20) {
            soundHelper.win();
            finish();
        }
        else if (progressBar.progress <= 0) {
            soundHelper.lose();
            finish();
        }
        else {
            refreshAllCards();
            builder = new HandBuilder(highestHandPossible,0,deck,gameID);
            yourHand = builder.generateHand(1);
            computersHand = builder.generateHand(0);
            progressBar.setBuilderHandID(builder.handID);
            displayHands();
            youHaveWinningHand = builder.compareHand(yourHand,computersHand);

        }
    }

    /**
     * Flips only the cards meant to be shown, straight from their backs to their faces; cards past
     * each count keep their backs.
     */
    private void initialDisplayHands() {
        soundHelper.flipCard();
        for (int i = 0; i < numberOfCardsToDisplayYourHand; i++){
            animationHelper.singleFlipCards(cardsImageViews[i], yourHand.getCards().get(i).getImage());
        }
        for (int i = 0; i < numberOfCardsToDisplayComputersHand; i++){
            animationHelper.singleFlipCards(cardsImageViews[i + 5], computersHand.getCards().get(i).getImage());
        }
    }

    private void displayHands(){
        soundHelper.flipCard();
        for(int i = 0; i < numberOfCardsToDisplayYourHand; i++){
            animationHelper.doubleFlipCards(cardsImageViews[i],R.drawable.bluebackground,yourHand.getCards().get(i).getImage());
        }
        for(int i = numberOfCardsToDisplayYourHand; i < 5; i++){
            animationHelper.singleFlipCards(cardsImageViews[i],R.drawable.bluebackground);
        }
        for(int i = 0; i < numberOfCardsToDisplayComputersHand; i++){
            animationHelper.doubleFlipCards(cardsImageViews[i+5],R.drawable.redbackground,computersHand.getCards().get(i).getImage());
        }
        for(int i = numberOfCardsToDisplayComputersHand; i< 5; i++){
            animationHelper.singleFlipCards(cardsImageViews[i+5],R.drawable.redbackground);
        }
    }

    /**
     * Reveals the face-down cards after a decision: with 3 and 3 shown, views 3 and 4 of your hand
     * and views 8 and 9 of the opponent's flip. When both counts are 5 nothing is hidden, so no
     * sound plays and no card flips.
     */
    private void showHiddenCards(){
        if(numberOfCardsToDisplayYourHand != 5 || numberOfCardsToDisplayComputersHand != 5) {
            soundHelper.flipCard();
            for (int i = numberOfCardsToDisplayYourHand; i < 5; i++) {
                animationHelper.singleFlipCards(cardsImageViews[i], yourHand.getCards().get(i).getImage());
            }
            for (int i = numberOfCardsToDisplayComputersHand; i < 5; i++) {
                animationHelper.singleFlipCards(cardsImageViews[i + 5], computersHand.getCards().get(i).getImage());
            }
        }
    }

    /**
     * Used by doNotExplain to turn face up the shown part of each hand, with one flip sound for
     * the whole deal.
     */
    private void showShownCards(){
        soundHelper.flipCard();
        for(int i = 0; i < numberOfCardsToDisplayYourHand; i++){
            animationHelper.singleFlipCards(cardsImageViews[i],yourHand.getCards().get(i).getImage());
        }
        for(int i = 0; i < numberOfCardsToDisplayComputersHand; i++){
            animationHelper.singleFlipCards(cardsImageViews[i+5],computersHand.getCards().get(i).getImage());
        }
    }

    /**
     * Scores a decision and reports it. A Call is sent with 1 and a Fold with 0, and sendWinner
     * gets 1 when the choice was right and 0 when it was wrong. Calling with the better hand adds
     * 4 and with the worse hand takes 4; folding the better hand takes 2 and folding the worse
     * hand adds 2. For example, 5 points followed by a wrong call leaves 1. A wrong choice also
     * sets "lost level" to true and writes both hand names into the failure text.
     */
    private void somethingClicked(View v) {
        if (v.getId() == R.id.gameOneCallButton) {
            serverHelper.sendClickedCall(builder.handID,1);
            if (youHaveWinningHand) {
                serverHelper.sendWinner(builder.handID,1);
                getIntent().putExtra("lost level", false);
                progressBar.advanceGameProgress(4);
            }
            else {
                serverHelper.sendWinner(builder.handID,0);
                getIntent().putExtra("lost level", true);
                progressBar.advanceGameProgress(-4);
                ((TextView) findViewById(R.id.failureExplanationTextView)).setText("Your " + handNames[yourHand.getHandNumber()-1] + " is lower than your opponents " + handNames[computersHand.getHandNumber()-1] + ".");
            }
            // After either choice the hidden cards are revealed and Call and Fold give way to
            // Continue.
            showHiddenCards();
            findViewById(R.id.gameOneCallButton_boundary).setVisibility(View.INVISIBLE);
            findViewById(R.id.gameOneFoldButton_boundary).setVisibility(View.INVISIBLE);
            findViewById(R.id.gameOneContinueButton_boundary).setVisibility(View.VISIBLE);
        }
        else if (v.getId() == R.id.gameOneFoldButton) {
            serverHelper.sendClickedCall(builder.handID,0);
            if (youHaveWinningHand) {
                serverHelper.sendWinner(builder.handID, 0);
                getIntent().putExtra("lost level", true);
                progressBar.advanceGameProgress(-2);
                ((TextView) findViewById(R.id.failureExplanationTextView)).setText("Your " + handNames[yourHand.getHandNumber()-1] + " is higher than your opponents " + handNames[computersHand.getHandNumber()-1] + ".");
            }
            else {
                serverHelper.sendWinner(builder.handID,1);
                getIntent().putExtra("lost level", false);
                progressBar.advanceGameProgress(2);
            }
            showHiddenCards();
            findViewById(R.id.gameOneCallButton_boundary).setVisibility(View.INVISIBLE);
            findViewById(R.id.gameOneFoldButton_boundary).setVisibility(View.INVISIBLE);
            findViewById(R.id.gameOneContinueButton_boundary).setVisibility(View.VISIBLE);
        }
        else if (v.getId() == R.id.gameOneContinueButton) {
            // Returns the score on the same intent that already carries "lost level", so the
            // caller reads both extras from one result.
            getIntent().putExtra("Total points", progressBar.progress);
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        }
    }

    /**
     * Asks for confirmation before leaving: "Quit" returns RESULT_OK with 0 total points, and
     * "Keep playing" only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        final Intent intent = getIntent();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to forfeit this level?")
                .setPositiveButton("Quit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // A forfeit reports zero points no matter what the progress bar shows.
                        intent.putExtra("Total points", 0);
                        setResult(Activity.RESULT_OK, intent);
                        dialog.cancel();
                        finish();
                    }
                })
                .setNegativeButton("Keep playing", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    /**
     * Inflates the menu that holds the help and bug items handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_game, menu);
        return true;
    }

    /**
     * Help opens DialogHelper. Bug opens a report dialog, but only once a hand has been dealt,
     * because the report sends builder.handID; any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.help){
            DialogHelper dialogHelper = new DialogHelper();
            dialogHelper.show(getFragmentManager(),"only");
            return true;
        }
        else if (id == R.id.bug){
            // builder is null during the tutorial until its last step, so a bug report there falls
            // through to the default handling.
            if (builder != null) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                LayoutInflater inflater = this.getLayoutInflater();
                final View layout = inflater.inflate(R.layout.report_bug, null);
                alertDialogBuilder.setView(layout)
                        .setPositiveButton("Report!", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                                // The current hand is always marked as reported, even when the bug
                                // text is left blank.
                                new ServerHelper().sendReported(builder.handID);
                                String bug = ((EditText) layout.findViewById(R.id.bugEditText)).getText().toString();
                                // Empty text sends no bug message and shows no toast; when there
                                // is text, it is sent wrapped in single quotes.
                                if (bug != null && bug.length() > 0) {
                                    new ServerHelper().reportABug("'" + bug + "'");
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

                // Create the AlertDialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // Show the Alert Dialog box
                alertDialog.show();

                return true;
            }
            else {
                return super.onOptionsItemSelected(item);
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
