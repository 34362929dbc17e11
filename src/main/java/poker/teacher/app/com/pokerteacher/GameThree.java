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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Game screen in which each player makes five cards from seven. The nine card views split as the
 * player's seven in slots 0-6 and the opponent's seven in slots 2-8, so slots 2-6 are the shared
 * five, 0-1 the player's own pair and 7-8 the opponent's.
 */
public class GameThree extends Activity {

    Hand sharedHand;
    AnimationHelper animationHelper;
    int[] cardsImageViews;
    CustomProgressBar progressBar;
    HandBuilder builder;
    int numberOfCardsToHide;
    SoundHelper soundHelper;
    int explanationProgress;
    RelativeLayout continueButtonFrame;
    Button continueButton;
    RelativeLayout callButtonFrame;
    Button callButton;
    RelativeLayout foldButtonFrame;
    Button foldButton;
    ArrayList<Card> deck;
    boolean finished;
    int gameID;
    Hand computersHand;
    Hand yourSelectedHand;
    Hand yourCorrectHand;
    boolean youHadWinningHand;
    boolean youMadeBestHand;
    int selections;
    int maxSelection;
    /**
     * Holds the slot indices (0-6) of the selected cards in the order picked, with -1 marking an
     * empty slot. There are never more than five, because selections is capped by maxSelection.
     */
    int[] clicked = new int[5];

    // Integers for cards to wave
    int[] wavable = new int[7];

    boolean youCalled;
    ServerHelper serverHelper;
    int highestHandPossible;
    /**
     * Indexed by getHandNumber() - 1, so hand number 1 gives "HIGH CARD", 2 gives "PAIR" and 10
     * gives "ROYAL FLUSH".
     */
    String[] handNames = {"HIGH CARD", "PAIR", "TWO PAIR", "THREE OF A KIND", "STRAIGHT", "FLUSH", "FULLHOUSE", "FOUR OF A KIND", "STRAIGHT FLUSH", "ROYAL FLUSH"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_three);

        // Initialize variables to build random hand
        highestHandPossible = getIntent().getIntExtra("highest hand possible", 10);
        // The last N of the nine slots stay face down until the result is shown. Four or more
        // switches the screen to the simple call/fold game with no card selection.
        numberOfCardsToHide = getIntent().getIntExtra("number of cards to hide", 0);
        gameID = getIntent().getIntExtra("game ID", 6);
        boolean explain = getIntent().getBooleanExtra("show explanation", true);

        int pointsToWin = getIntent().getIntExtra("points to win", 50);
        int pointsAtStart = getIntent().getIntExtra("points at start", 5);
        int currentPoints = getIntent().getIntExtra("bank", 0);

        // Instantiate progressBar object
        progressBar = new CustomProgressBar(this, pointsToWin, pointsAtStart, currentPoints);

        // Handle buttons
        continueButton = (Button) findViewById(R.id.gameThreeContinueButton);
        continueButtonFrame = (RelativeLayout) findViewById(R.id.gameThreeContinueButton_boundary);
        callButton = (Button) findViewById(R.id.gameThreeCallButton);
        callButtonFrame = (RelativeLayout) findViewById(R.id.gameThreeCallButton_boundary);
        foldButton = (Button) findViewById(R.id.gameThreeFoldButton);
        foldButtonFrame = (RelativeLayout) findViewById(R.id.gameThreeFoldButton_boundary);

        continueButton.setText("Continue");

        // In simple mode all three buttons share one handler, which tells them apart by view id.
        if (numberOfCardsToHide >= 4) {
            // Handle simple card game
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    simpleCallOrFoldOrContinue(v);
                }
            });
            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    simpleCallOrFoldOrContinue(v);
                }
            });
            foldButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    simpleCallOrFoldOrContinue(v);
                }
            });
        } else {
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    continueButtonClicked();
                }
            });
            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callOrFoldClicked(v);
                }
            });
            foldButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callOrFoldClicked(v);
                }
            });
        }

        // Initialize helpers
        animationHelper = new AnimationHelper(this);

        serverHelper = new ServerHelper();

        soundHelper = new SoundHelper(getApplicationContext());

        // Store the view ids of the cards
        cardsImageViews = new int[9];
        // The first seven ids go into both arrays, so only the player's seven cards can wave or be
        // selected. cardClicked writes -1 into wavable so that a selected card stops waving.
        wavable[0] = cardsImageViews[0] = R.id.game_three_hand1_card1;
        wavable[1] = cardsImageViews[1] = R.id.game_three_hand1_card2;
        wavable[2] = cardsImageViews[2] = R.id.game_three_hand1_card3;
        wavable[3] = cardsImageViews[3] = R.id.game_three_hand1_card4;
        wavable[4] = cardsImageViews[4] = R.id.game_three_hand1_card5;
        wavable[5] = cardsImageViews[5] = R.id.game_three_hand1_card6;
        wavable[6] = cardsImageViews[6] = R.id.game_three_hand1_card7;
        cardsImageViews[7] = R.id.game_three_hand1_card8;
        cardsImageViews[8] = R.id.game_three_hand1_card9;

        finished = false;

        // Set the top question text view super small
        (findViewById(R.id.questionTextView)).getLayoutParams().height = 0;

        explain(explain);

    }

    // Handle the explanation view
    private void explain(boolean explain) {
        final RelativeLayout leftRL = (RelativeLayout) findViewById(R.id.game_three_hand1);
        final RelativeLayout rightRL = (RelativeLayout) findViewById(R.id.game_three_hand2);
        final RelativeLayout leftMidArrow = (RelativeLayout) findViewById(R.id.game_three_arrow_bottom_left_boundary);
        final RelativeLayout rightMidArrow = (RelativeLayout) findViewById(R.id.game_three_arrow_bottom_right_boundary);
        final RelativeLayout rightTopArrow = (RelativeLayout) findViewById(R.id.game_three_arrow_top_right_boundary);
        final RelativeLayout leftTopArrow = (RelativeLayout) findViewById(R.id.game_three_arrow_top_left_boundary);
        final RelativeLayout leftBottomArrow = (RelativeLayout) findViewById(R.id.game_three_arrow_call_boundary);
        final RelativeLayout rightBottomArrow = (RelativeLayout) findViewById(R.id.game_three_arrow_fold_boundary);

        animationHelper.arrowPointingLeft(R.id.game_three_arrow_top_left);
        animationHelper.arrowPointingRight(R.id.game_three_arrow_top_right);
        animationHelper.arrowPointingDown(R.id.game_three_arrow_bottom_left);
        animationHelper.arrowPointingDown(R.id.game_three_arrow_bottom_right);
        animationHelper.arrowPointingDown(R.id.game_three_arrow_call);
        animationHelper.arrowPointingDown(R.id.game_three_arrow_fold);

        // Define a button handler
        final Button OK = (Button) findViewById(R.id.game_two_explanation_button);
        final TextView explanationTV = (TextView) findViewById(R.id.game_three_explanation);

        // Set the cards blue
        for (int i = 0; i < 9; i++) {
            findViewById(cardsImageViews[i]).setBackgroundResource(R.drawable.bluebackground);
        }

        if (!explain) {
            // Hide all arrows, the button and the explanation
            leftMidArrow.setVisibility(View.GONE);
            rightMidArrow.setVisibility(View.GONE);
            leftTopArrow.setVisibility(View.GONE);
            rightTopArrow.setVisibility(View.GONE);
            leftBottomArrow.setVisibility(View.GONE);
            rightBottomArrow.setVisibility(View.GONE);
            findViewById(R.id.game_two_explanation_button_boundary).setVisibility(View.GONE);
            explanationTV.setVisibility(View.GONE);
            // Perform initial screen setup
            initialRefresh();
        } else {

            // Start the pulse animation
            animationHelper.buttonDelay(R.id.game_two_explanation_button);

            explanationTV.setText("These are the shared cards");

            // Set the visibility to invisible
            leftRL.setVisibility(View.INVISIBLE);
            rightRL.setVisibility(View.INVISIBLE);
            leftMidArrow.setVisibility(View.INVISIBLE);
            rightMidArrow.setVisibility(View.INVISIBLE);
            leftBottomArrow.setVisibility(View.INVISIBLE);
            rightBottomArrow.setVisibility(View.INVISIBLE);
            continueButtonFrame.setVisibility(View.INVISIBLE);
            callButtonFrame.setVisibility(View.INVISIBLE);
            foldButtonFrame.setVisibility(View.INVISIBLE);

            // Each tap advances explanationProgress: 0 shows the player's cards, 1 the opponent's,
            // 2 the call/fold buttons, and the next tap starts the game.
            OK.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Pulsate button before continuing
                    animationHelper.buttonDelay(R.id.game_two_explanation_button);

                    // Handle the different positions of the explainer text view
                    switch (explanationProgress) {
                        case 0:
                            // Show left cards
                            leftMidArrow.setVisibility(View.VISIBLE);
                            leftRL.setVisibility(View.VISIBLE);
                            explanationTV.setText("For extra points, tap the best possible 5 card combination from your cards and the shared cards");
                            break;
                        case 1:
                            // Show right cards
                            leftMidArrow.setVisibility(View.INVISIBLE);
                            rightMidArrow.setVisibility(View.VISIBLE);
                            rightRL.setVisibility(View.VISIBLE);
                            explanationTV.setText("Your opponent will make the best 5 card combination from his cards and the shared cards");
                            break;
                        case 2:
                            // Show all command buttons
                            leftMidArrow.setVisibility(View.GONE);
                            rightMidArrow.setVisibility(View.GONE);
                            leftTopArrow.setVisibility(View.GONE);
                            rightTopArrow.setVisibility(View.GONE);
                            leftBottomArrow.setVisibility(View.VISIBLE);
                            rightBottomArrow.setVisibility(View.VISIBLE);
                            rightRL.setVisibility(View.INVISIBLE);
                            leftRL.setVisibility(View.INVISIBLE);
                            callButtonFrame.setVisibility(View.VISIBLE);
                            foldButtonFrame.setVisibility(View.VISIBLE);
                            // Shown to explain them; they take taps once the cards are dealt.
                            callButton.setClickable(false);
                            foldButton.setClickable(false);
                            explanationTV.setText("Call if your best possible hand is higher or equal to opponent's best hand. Fold otherwise");
                            break;
                        // Reached on the fourth tap. The button is set GONE here, so
                        // initialRefresh runs only once from this listener.
                        default:
                            // Hide the arrows and show the cards
                            leftBottomArrow.setVisibility(View.GONE);
                            rightBottomArrow.setVisibility(View.GONE);
                            rightRL.setVisibility(View.VISIBLE);
                            leftRL.setVisibility(View.VISIBLE);

                            // Hide explanation and button
                            findViewById(R.id.game_two_explanation_button_boundary).setVisibility(View.GONE);
                            explanationTV.setVisibility(View.INVISIBLE);

                            // Perform initial screen setup
                            initialRefresh();
                            callButton.setClickable(true);
                            foldButton.setClickable(true);

                            break;
                    }

                    // Increment the explanation delimiter int
                    explanationProgress++;
                }
            });
        }
    }

    // Map card images to dynamically created cards
    private void refreshAllCards() {
        if (deck != null) {
            deck.clear();
        }
        deck = new ArrayList<Card>();

        // Assumes the 52 card drawables have consecutive ids starting at c001, in the same rank
        // and suit order as this loop.
        int image = R.drawable.c001;
        for (int i = 0; i < 52; i++) {
            // Rank runs 2..14 with the ace high. For example, i = 0 gives 1 + 1 = 2, i = 11 gives
            // 12 + 1 = 13, and i = 12 gives 13 % 13 = 0, which becomes 14.
            int number = (i + 1) % 13;
            if (number == 0) {
                number = 14;
            } else {
                number++;
            }
            // Suit is 1-4, one block of 13 cards per suit: i = 0..12 gives suit 1 and i = 39..51
            // gives suit 4.
            int suit = i / 13 + 1;
            deck.add(new Card(number, suit, image));
            image++;
        }
    }

    public void refresh() {

        // The round ends at a progress of 20 or above (win) or 0 or below (lose). A new hand is
        // dealt only between those bounds.
        if (progressBar.progress >= 20) {
            soundHelper.win();
            // Finish current level
            finish();
        } else if (progressBar.progress <= 0) {
            soundHelper.lose();
            // Finish current level
            finish();
        } else {

            // Reset global variables
            finished = false;
            Arrays.fill(clicked, -1);

            // Reset visibility
            // Hide the continue button and make it unclickable
            continueButtonFrame.setVisibility(View.INVISIBLE);
            continueButton.setClickable(false);

            callButtonFrame.setVisibility(View.VISIBLE);
            callButton.setClickable(true);
            foldButtonFrame.setVisibility(View.VISIBLE);
            foldButton.setClickable(true);

            // Refresh card resources
            refreshAllCards();

            // Build hand & create a new random hand
            builder = new HandBuilder(10, 4, deck, gameID);
            // Relies on initialRefresh having already set sharedHand; otherwise this is a null
            // dereference.
            sharedHand.clear();
            sharedHand = builder.randomCards();
            progressBar.setBuilderHandID(builder.handID);

            flipCards();

            finished = false;
            maxSelection = 5;
            selections = 0;
        }
    }

    private void initialRefresh() {

        // Animate the command buttons
        animationHelper.pulsatingButton(R.id.gameThreeContinueButton);
        animationHelper.pulsatingButton(R.id.gameThreeCallButton);
        animationHelper.pulsatingButton(R.id.gameThreeFoldButton);

        // Card selection is wired only in the full game. In simple mode the cards are not given
        // click listeners here.
        if (numberOfCardsToHide < 4) {
            // Set listeners for the selectable cards
            View.OnClickListener upperListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cardClicked(v);
                }
            };
            for (int i = 0; i < 7; i++) {
                findViewById(cardsImageViews[i]).setOnClickListener(upperListener);
                findViewById(cardsImageViews[i]).setClickable(true);
            }
        }

        // Reset globals
        Arrays.fill(clicked, -1);

        // Refresh card resources
        refreshAllCards();

        // Build hand & create a new random hand
        builder = new HandBuilder(10, 4, deck, gameID);
        sharedHand = builder.randomCards();
        progressBar.setBuilderHandID(builder.handID);

        // Display the cards
        displayHands();

        finished = false;
        maxSelection = 5;
        selections = 0;
    }

    // Flip all cards & setup onClick listeners
    private void flipCards() {

        soundHelper.flipCard();

        // Face-up count is 9 - numberOfCardsToHide. For example, hiding 2 shows slots 0-6 and
        // turns 7-8 to the red back.
        for (int i = 0; i < 9 - numberOfCardsToHide; i++) {
            animationHelper.doubleFlipCards((ImageView) findViewById(cardsImageViews[i]), R.drawable.redbackground, sharedHand.getCards().get(i).getImage());
        }
        for (int i = 9 - numberOfCardsToHide; i < 9; i++) {
            animationHelper.singleFlipCards((ImageView) findViewById(cardsImageViews[i]), R.drawable.redbackground);
        }

        // Set listeners for the selectable cards
        View.OnClickListener upperListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardClicked(v);
            }
        };
        for (int i = 0; i < 7; i++) {
            findViewById(cardsImageViews[i]).setClickable(true);
            findViewById(cardsImageViews[i]).setOnClickListener(upperListener);
        }
    }

    private void displayHands() {

        soundHelper.flipCard();

        // Iterate through the number of cards to be shown
        for (int i = 0; i < 9 - numberOfCardsToHide; i++) {
            // Only the visible slots are flipped here; the hidden ones keep the blue back set in
            // explain until showHiddenCards.
            animationHelper.singleFlipCards((ImageView) findViewById(cardsImageViews[i]), sharedHand.getCards().get(i).getImage());
        }
    }

    // Handle simple card game for harder levels
    private void simpleCallOrFoldOrContinue(View v) {
        // Initialize POJOs
        computersHand = buildHandFromRandom(false);
        yourCorrectHand = buildHandFromRandom(true);
        // Both hands are taken from sharedHand, and each call refills deck with seven cards.
        youHadWinningHand = builder.compareHand(yourCorrectHand, computersHand);

        // Handle command buttons
        if (v.getId() == R.id.gameThreeCallButton) {
            serverHelper.sendClickedCall(builder.handID, 1);

            // Check if your best hand had winning potential
            if (youHadWinningHand) {
                serverHelper.sendWinner(builder.handID, 1);
                // Add  points
                progressBar.advanceGameProgress(4);

                // Send result text property to result dialog
                getIntent().putExtra("lost level", false);
            } else {
                serverHelper.sendWinner(builder.handID, 0);
                // Deduct points
                progressBar.advanceGameProgress(-4);

                // Send result text property to result dialog
                getIntent().putExtra("lost level", true);
            }
        } else if (v.getId() == R.id.gameThreeFoldButton) {
            serverHelper.sendClickedCall(builder.handID, 0);

            // Check if your best hand had winning potential
            if (youHadWinningHand) {
                serverHelper.sendWinner(builder.handID, 0);
                // Deduct points
                progressBar.advanceGameProgress(-2);

                // Send result text property to result dialog
                getIntent().putExtra("lost level", true);

            } else {
                serverHelper.sendWinner(builder.handID, 1);
                // Add points
                progressBar.advanceGameProgress(2);

                // Send result text property to result dialog
                getIntent().putExtra("lost level", false);

            }

        } else if (v.getId() == R.id.gameThreeContinueButton) {
            // finish() does not return, so the reveal and button changes below still run on a
            // continue tap.
            getIntent().putExtra("Total points", progressBar.progress);

            // Finish current level
            setResult(RESULT_OK, getIntent());
            finish();
        }

        // Show the hidden cards
        showHiddenCards();

        // Show the continue button
        callButtonFrame.setVisibility(View.INVISIBLE);
        foldButtonFrame.setVisibility(View.INVISIBLE);
        continueButtonFrame.setVisibility(View.VISIBLE);
        continueButton.setClickable(true);

    }

    private void showHiddenCards() {

        // With nothing hidden, every card is already face up, so the flip sound is skipped.
        if (numberOfCardsToHide != 0) {

            soundHelper.flipCard();

            // Show the hidden cards
            for (int i = 9 - numberOfCardsToHide; i < 9; i++) {
                animationHelper.singleFlipCards((ImageView) findViewById(cardsImageViews[i]), sharedHand.getCards().get(i).getImage());
            }
        }

    }

    // Handle onCLick listener for command buttons
    public void callOrFoldClicked(View v) {

        // A partial pick of 1-4 cards is rejected. Zero picks is allowed and scored separately,
        // without the best-hand bonus.
        if (selections < 5 && selections > 0) {

            animationHelper.cardWave(wavable);
            // For example, with three cards picked the message reads "Please select 2 more cards".
            Toast toast = Toast.makeText(this, "Please select " + (5 - selections) + " more cards", Toast.LENGTH_SHORT);
            toast.show();
        } else {

            // Set before the result is shown so that cardClicked and cardReClicked ignore taps
            // from here on.
            finished = true;

            // Initialize POJOs
            computersHand = buildHandFromRandom(false);
            yourCorrectHand = buildHandFromRandom(true);
            youHadWinningHand = builder.compareHand(yourCorrectHand, computersHand);

            if (v.getId() == R.id.gameThreeCallButton) {
                youCalled = true;
                serverHelper.sendClickedCall(builder.handID, 1);
            } else if (v.getId() == R.id.gameThreeFoldButton) {
                youCalled = false;
                serverHelper.sendClickedCall(builder.handID, 0);
            }

            // Check if the user clicked at least 1 card
            if (selections > 0) {

                // Build hand from clicked cards
                yourSelectedHand = buildClickedHandFromRandom();

                // Send the selected hand number to server
                serverHelper.sendHand(builder.handID, gameID, yourSelectedHand.getHandNumber(), 1);

                // Send the five cards selected by user to server
                serverHelper.sendCards(builder.handID, 1, yourSelectedHand.getCards());


                // Scoring with a five-card pick: call/best/winning +4, call/not best/not winning
                // -4, fold/best/not winning +2, fold/not best/winning -2, call/not best/winning
                // -2, call/best/not winning -1, fold/best/winning -1.
                youMadeBestHand = builder.compareHand(yourSelectedHand, yourCorrectHand);

                // If YES, YES, YES
                if (youCalled && youMadeBestHand && youHadWinningHand) {
                    // Add points
                    progressBar.advanceGameProgress(4);

                    // Send result text property to result dialog
                    getIntent().putExtra("lost level", false);
                } else if (youCalled && !youMadeBestHand && !youHadWinningHand) {
                    // Deduct points
                    progressBar.advanceGameProgress(-4);

                    // Send result text property to result dialog
                    getIntent().putExtra("lost level", true);

                    ((TextView) findViewById(R.id.game_three_explanation)).setText("Your best possible hand is a " + handNames[yourCorrectHand.getHandNumber() - 1] + " which is LOWER than your opponents " + handNames[computersHand.getHandNumber() - 1] + ".");
                    findViewById(R.id.game_three_explanation).setVisibility(View.VISIBLE);

                } else if (!youCalled && youMadeBestHand && !youHadWinningHand) {
                    // Add points
                    progressBar.advanceGameProgress(2);

                    // Send result text property to result dialog
                    getIntent().putExtra("lost level", false);
                } else if (!youCalled && !youMadeBestHand && youHadWinningHand) {
                    // Deduct points
                    progressBar.advanceGameProgress(-2);

                    // Send result text property to result dialog
                    getIntent().putExtra("lost level", true);

                    ((TextView) findViewById(R.id.game_three_explanation)).setText("Your best possible hand is a " + handNames[yourCorrectHand.getHandNumber() - 1] + " which is HIGHER than your opponents " + handNames[computersHand.getHandNumber() - 1] + ".");
                    findViewById(R.id.game_three_explanation).setVisibility(View.VISIBLE);

                } else if (youCalled && !youMadeBestHand && youHadWinningHand) {
                    // Deduct  points
                    progressBar.advanceGameProgress(-2);

                    // Send result text property to result dialog
                    getIntent().putExtra("lost level", true);

                    ((TextView) findViewById(R.id.game_three_explanation)).setText("Your best possible hand is a " + handNames[yourCorrectHand.getHandNumber() - 1] + ".");
                    findViewById(R.id.game_three_explanation).setVisibility(View.VISIBLE);

                } else if (youCalled && youMadeBestHand && !youHadWinningHand) {
                    // Deduct  points
                    progressBar.advanceGameProgress(-1);

                    // Send result text property to result dialog
                    getIntent().putExtra("lost level", true);

                    ((TextView) findViewById(R.id.game_three_explanation)).setText("Your " + handNames[yourCorrectHand.getHandNumber() - 1] + " is LOWER than your opponents " + handNames[computersHand.getHandNumber() - 1] + ".");
                    findViewById(R.id.game_three_explanation).setVisibility(View.VISIBLE);

                } else if (!youCalled && youMadeBestHand && youHadWinningHand) {
                    // Deduct  points
                    progressBar.advanceGameProgress(-1);

                    // Send result text property to result dialog
                    getIntent().putExtra("lost level", true);

                    ((TextView) findViewById(R.id.game_three_explanation)).setText("Your " + handNames[yourCorrectHand.getHandNumber() - 1] + " is HIGHER than your opponents " + handNames[computersHand.getHandNumber() - 1] + ".");
                    findViewById(R.id.game_three_explanation).setVisibility(View.VISIBLE);

                } else {
                    // Only fold with a non-best pick and no winning hand lands here, and it scores
                    // zero.
                    progressBar.advanceGameProgress(0);

                    // Send result text property to result dialog
                    getIntent().putExtra("lost level", false);
                }

            } else {

                // If YES, No
                if (youCalled) {
                    // Check if your best hand had winning potential
                    if (youHadWinningHand) {
                        // Add points
                        progressBar.advanceGameProgress(2);

                        // Send result text property to result dialog
                        getIntent().putExtra("lost level", false);
                    } else {
                        // Deduct points
                        progressBar.advanceGameProgress(-4);

                        // Send result text property to result dialog
                        getIntent().putExtra("lost level", true);

                        ((TextView) findViewById(R.id.game_three_explanation)).setText("Your best possible hand is a " + handNames[yourCorrectHand.getHandNumber() - 1] + " which is LOWER than your opponents " + handNames[computersHand.getHandNumber() - 1] + ".");
                        findViewById(R.id.game_three_explanation).setVisibility(View.VISIBLE);

                    }
                } else {
                    // If No no
                    if (youHadWinningHand) {
                        // Deduct points
                        progressBar.advanceGameProgress(-4);

                        // Send result text property to result dialog
                        getIntent().putExtra("lost level", true);

                        ((TextView) findViewById(R.id.game_three_explanation)).setText("Your best possible hand is a " + handNames[yourCorrectHand.getHandNumber() - 1] + " which is HIGHER than your opponents " + handNames[computersHand.getHandNumber() - 1] + ".");
                        findViewById(R.id.game_three_explanation).setVisibility(View.VISIBLE);

                    } else {
                        // Add points
                        progressBar.advanceGameProgress(2);

                        // Send result text property to result dialog
                        getIntent().putExtra("lost level", false);

                    }
                }

            }

            // Change visibility for command buttons
            // Show the continue button & make it clickable
            continueButtonFrame.setVisibility(View.VISIBLE);
            // Call and fold are made unclickable as well as hidden, so a result cannot be scored
            // twice.
            continueButton.setClickable(true);

            callButtonFrame.setVisibility(View.INVISIBLE);
            callButton.setClickable(false);
            foldButtonFrame.setVisibility(View.INVISIBLE);
            foldButton.setClickable(false);

            // Runs last, after the scoring, so the opponent's cards are revealed only once the
            // choice is made.
            showHiddenCards();
        }
    }

    private void continueButtonClicked() {
        getIntent().putExtra("Total points", progressBar.progress);

        // Finish current level
        setResult(RESULT_OK, getIntent());
        finish();
    }

    // Move the clicked card up & record its index
    public void cardClicked(View v) {
        // Picks stop once the result is shown (finished) or five cards are up (maxSelection).
        if (!finished && selections < maxSelection) {
            for (int ii = 0; ii < 7; ii++) {
                if (v.getId() == cardsImageViews[ii]) {

                    // Removes the card from the wave animation used to prompt for more picks;
                    // cardReClicked restores the id.
                    wavable[ii] = -1;

                    // Handle the next click as a deselection
                    findViewById(cardsImageViews[ii]).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cardReClicked(v);
                        }
                    });
                    selections++;

                    // Add translation to move card up
                    animationHelper.moveCardUp(cardsImageViews[ii]);


                    // Fills the first free slot, so a card deselected from the middle leaves a gap
                    // that the next pick reuses.
                    for (int kk = 0; kk < 5; kk++) {
                        if (clicked[kk] == -1) {
                            clicked[kk] = ii;
                            break;
                        }
                    }
                    break;
                }
            }

        }

    }

    // Move the clicked card down & remove its index
    public void cardReClicked(View v) {
        // Mirrors cardClicked and keeps selections, wavable, the listener and clicked in step.
        if (!finished && selections > 0) {
            for (int ii = 0; ii < 7; ii++) {
                if (v.getId() == cardsImageViews[ii]) {

                    wavable[ii] = cardsImageViews[ii];
                    selections--;
                    // Handle the next click as a selection
                    findViewById(cardsImageViews[ii]).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cardClicked(v);
                        }
                    });

                    // Add translation to move card down
                    animationHelper.moveCardDown(cardsImageViews[ii]);

                    // Clears only the slot holding this card's index; the other picks keep their
                    // positions.
                    for (int kk = 0; kk < 5; kk++) {
                        if (clicked[kk] == ii) {
                            clicked[kk] = -1;
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }


    // Build a hand from the player's or the opponent's seven cards
    public Hand buildHandFromRandom(boolean yours) {

        // Empty deck
        deck.clear();

        // Build deck for user
        if (yours) {
            // The player's seven are slots 0-6.
            for (int i = 0; i < 7; i++) {
                deck.add(sharedHand.getCards().get(i));
            }
        } else {
            // The opponent's seven are slots 2-8, sharing slots 2-6 with the player.
            for (int i = 2; i < 9; i++) {
                deck.add(sharedHand.getCards().get(i));
            }
        }

        // deck is reused as scratch and now holds only these seven cards. refreshAllCards rebuilds
        // the full 52 before the next HandBuilder is created.
        return new Hand(deck, builder.checkHand(deck));
    }

    // Build a hand of 5 cards using clicked Cards
    public Hand buildClickedHandFromRandom() {

        // Empty deck
        deck.clear();

        // Every slot is used as an index, so all five must hold a card: a -1 from an empty slot
        // would throw. Callers reach this only with five picks.
        for (int i : clicked) {
            deck.add(sharedHand.getCards().get(i));
        }

        return new Hand(deck, builder.checkHand(deck));
    }

    // Handle back button press
    @Override
    public void onBackPressed() {
        // Allocate the same data input
        final Intent intent = getIntent();

        // Trigger dialog before ending the activity
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // In this method builder is the local dialog builder, which shadows the HandBuilder field.
        builder.setMessage("Are you sure you want to forfeit this level?").setPositiveButton("Quit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Quitting reports zero total points for the level.
                intent.putExtra("Total points", 0);

                // Finish current level
                setResult(RESULT_OK, intent);
                dialog.cancel();
                finish();
            }
        }).setNegativeButton("Keep playing", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.cancel();
            }
        });

        // Create the AlertDialog object and show it
        builder.create().show();

    }

    // Inflate the menu; this adds items to the action bar if it is present.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_game, menu);
        return true;
    }

    // Handle action bar item clicks here. The action bar will
    // automatically handle clicks on the Home/Up button, so long
    // as you specify a parent activity in AndroidManifest.xml.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnValue = true;

        int id = item.getItemId();

        // The bug item is handled only once a HandBuilder exists. Before the first deal it falls
        // through to super.
        if (id == R.id.help) {
            // Instantiate custom dialog
            DialogHelper dialogHelper = new DialogHelper();

            // Show dialog
            dialogHelper.show(getFragmentManager(), "only");
        } else if (id == R.id.bug && builder != null) {
            // Initialize AlertDialog object
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            // Set the custom dialog for displaying the custom view
            // Get the layout inflater
            LayoutInflater inflater = getLayoutInflater();

            // Inflate and set the layout for the dialog
            // Pass null as the parent view because its going in the dialog layout
            final View layout = inflater.inflate(R.layout.report_bug, null);
            alertDialogBuilder.setView(layout)
                    // Add action buttons
                    .setPositiveButton("Report!", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Here builder is the HandBuilder field, so the report carries the
                            // current hand's id.
                            new ServerHelper().sendReported(builder.handID);

                            String bug = ((EditText) layout.findViewById(R.id.bugEditText)).getText().toString();
                            // An empty text box still reports the hand but sends no bug text.
                            if (bug != null && bug.length() > 0) {
                                ServerHelper serverHelper = new ServerHelper();
                                // The text is sent wrapped in single quotes.
                                serverHelper.reportABug("'" + bug + "'");

                                // Let the user know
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

            // Create, then show the dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        } else {
            // If we got here, the user's action was not recognized.
            // Invoke the superclass to handle it.
            returnValue = super.onOptionsItemSelected(item);

        }

        return returnValue;
    }
}
