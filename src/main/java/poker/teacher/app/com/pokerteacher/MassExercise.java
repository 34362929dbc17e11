/*
 * Deals random five-card hands and asks which of four hand types each one is. onCreate wires the
 * answer buttons to buttonClicked and deals the first hand through refresh, which rebuilds a
 * 52-card deck and lets a HandBuilder pick the hand, mapping its hand number to the correct button
 * id. buttonClicked scores only the first answer per hand and shows Continue, which deals again
 * until the bar passes 6.
 */
package poker.teacher.app.com.pokerteacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

public class MassExercise extends Activity {
    HandBuilder builder;
    Hand hand;
    ArrayList<Card> deck;
    int correctID;
    /**
     * Five card image views in on-screen order, filled from the hand's cards by index.
     */
    ImageView cardsImageViews[] = new ImageView[5];
    /**
     * Counts hands dealt by refresh; the Continue check reads progressBar.progress, not this
     * field.
     */
    int progress;
    CustomProgressBar progressBar;
    boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mass_exercise);



        //set the clickListeners
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClicked(v);
            }
        };

        findViewById(R.id.massExerciseOneHighCardButton).setOnClickListener(clickListener);
        findViewById(R.id.massExerciseOnePairButton).setOnClickListener(clickListener);
        findViewById(R.id.massExerciseOneTwoPairButton).setOnClickListener(clickListener);
        findViewById(R.id.massExerciseOneThreeOfKindButton).setOnClickListener(clickListener);
        findViewById(R.id.massExerciseOneContinueButton).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity only returns RESULT_OK here, once the bar's progress passes 6 (the
                // seventh answer), and then deals no further hand.
                if(progressBar.progress > 6){
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                refresh();
                finished = false;
                findViewById(R.id.massExerciseOneContinueButton).setVisibility(View.GONE);

            }
        });

        cardsImageViews[0] = (ImageView)findViewById(R.id.mass_exercise_one_hand1_card1);
        cardsImageViews[1] = (ImageView)findViewById(R.id.mass_exercise_one_hand1_card2);
        cardsImageViews[2] = (ImageView)findViewById(R.id.mass_exercise_one_hand1_card3);
        cardsImageViews[3] = (ImageView)findViewById(R.id.mass_exercise_one_hand1_card4);
        cardsImageViews[4] = (ImageView)findViewById(R.id.mass_exercise_one_hand1_card5);

        progress = 0;
        refresh();

        progressBar = new CustomProgressBar(this, new int[] {3, 0, 0, 0, 0, 0, 0});
    }

    private void refreshAllCards(){
        if(deck != null)
            deck.clear();
        deck = new ArrayList<>();

        int img = R.drawable.c001;

        for(int i = 0; i < 52; i++){
            // Maps i to values 2 to 14, repeating per suit: i=0 gives 1%13=1, so 2; i=11 gives 12,
            // so 13; i=12 gives 13%13=0, so 14.
            int number = (i + 1) % 13;
            if(number == 0)
                number = 14;
            else
                number += 1;

            // Suits run 1 to 4 in blocks of 13 cards.
            int suit = (i / 13) + 1;

            deck.add(new Card(number, suit, img));
            // Card i gets the resource id of c001 plus i.
            img++;
        }

    }

    private void refresh(){
        if(progress >= 7)
            finish();

        progress++;
        refreshAllCards();
        generateHands();
    }

    private void generateHands(){
        builder = new HandBuilder(4, 0, deck, 9);
        hand = builder.randomCards();

        int handNumber = hand.getHandNumber();

        // Hand numbers 1 to 4 map to the high card, pair, two pair and three of a kind buttons in
        // that order.
        if(handNumber == 1)
            correctID = R.id.massExerciseOneHighCardButton;
        else if(handNumber == 2)
            correctID = R.id.massExerciseOnePairButton;
        else if(handNumber == 3)
            correctID = R.id.massExerciseOneTwoPairButton;
        else if(handNumber == 4)
            correctID = R.id.massExerciseOneThreeOfKindButton;

        for(int i = 0; i < 5; i++){
            cardsImageViews[i].setBackgroundResource(hand.getCards().get(i).getImage());
        }
    }

    private void buttonClicked(View v){
        // Only the first answer to each hand is scored, until Continue deals the next.
        if(finished)
            return;
        finished = true;
        // The answer is right only when the pressed button's id equals the correctID set by
        // generateHands.
        if(v.getId() == correctID)
            progressBar.advanceProgress(true);
        else
            progressBar.advanceProgress(false);

        findViewById(R.id.massExerciseOneContinueButton).setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed()
    {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }
}
