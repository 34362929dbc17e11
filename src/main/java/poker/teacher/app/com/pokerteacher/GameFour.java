/*
 * Runs a practice poker hand against the computer. refresh deals nine random cards, builds your
 * hand from positions 0 to 6 and the computer's from 2 to 8, and decides the winner before any
 * betting. nextStage then reveals the cards in three steps (2, then 3, then 4 cards), and
 * setListeners rebinds call, raise and fold after each step to move chips between bank and pot.
 * The fields stage, pot and bank are the shared state. After the last reveal the pot goes to you
 * only if your hand won, and continue deals again.
 */
package poker.teacher.app.com.pokerteacher;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GameFour extends ActionBarActivity {

    ArrayList<Card> deck;
    Button continueButton;
    Button callButton;
    Button foldButton;
    Button raiseButton;
    HandBuilder builder;
    Hand fullHand;
    Hand computersHand;
    Hand yourHand;
    /**
     * Holds view ids in deal order, so index i shows fullHand card i.
     */
    int[] cardsImageViews;
    AnimationHelper animationHelper;
    ServerHelper serverHelper;
    SoundHelper soundHelper;
    boolean finished;
    boolean computerFolded;
    boolean computerCalled;
    boolean computerRaised;
    int bank;
    int pot;
    int bet;
    /**
     * Selects which reveal the next nextStage call performs: 1 and 2 are the early reveals, and
     * any higher value is the last.
     */
    int stage;
    boolean youHaveWinningHand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_four);
        continueButton = (Button) findViewById(R.id.gameFourContinueButton);
        callButton = (Button) findViewById(R.id.gameFourCallButton);
        foldButton = (Button) findViewById(R.id.gameFourFoldButton);
        raiseButton = (Button) findViewById(R.id.gameFourRaiseButton);
        cardsImageViews = new int[9];
        cardsImageViews[0] = R.id.game_four_hand1_card1;
        cardsImageViews[1] = R.id.game_four_hand1_card2;
        cardsImageViews[2] = R.id.game_four_hand1_card3;
        cardsImageViews[3] = R.id.game_four_hand1_card4;
        cardsImageViews[4] = R.id.game_four_hand1_card5;
        cardsImageViews[5] = R.id.game_four_hand1_card6;
        cardsImageViews[6] = R.id.game_four_hand1_card7;
        cardsImageViews[7] = R.id.game_four_hand1_card8;
        cardsImageViews[8] = R.id.game_four_hand1_card9;
        animationHelper = new AnimationHelper(this);
        serverHelper = new ServerHelper();
        soundHelper = new SoundHelper(this.getApplicationContext());
        pot = 0;
        bank = 100;
        // Unit stake: the opening stakes and every call or raise move a multiple of it.
        bet = 5;
        computerRaised = false;
        refresh();
    }

    private void refresh(){
        refreshAllCards();
        continueButton.setVisibility(View.GONE);
        callButton.setVisibility(View.VISIBLE);
        foldButton.setVisibility(View.VISIBLE);
        raiseButton.setVisibility(View.VISIBLE);
        builder = new HandBuilder(10,4,deck,10);
        fullHand = builder.randomCards();
        // Both hands are built by reusing the deck list, so the 52 cards from refreshAllCards are
        // overwritten here.
        computersHand = buildHandFromRandom(false);
        yourHand = buildHandFromRandom(true);
        // The outcome is fixed here and is read again only at the last reveal.
        youHaveWinningHand = builder.compareHand(yourHand,computersHand);
        finished = false;
        hideAllCards();
        // Stage and pot are reset before nextStage so that its first call posts the opening
        // stakes.
        stage = 1;
        pot = 0;
        nextStage();

    }


    /**
     * Sets the computer's action flags; as written it calls, so setListeners takes its non-raise
     * branch.
     */
    private void whatWillComputerDo(){
        //computer always calls
        computerRaised=false;
        computerCalled=true;
        computerFolded=false;
    }

    private void setListeners(){
        whatWillComputerDo();
        // Taken only when the computer raised: its raise of one bet enters the pot first, and
        // folding forfeits what you already put in.
        if (computerRaised){
            pot = pot + bet;
            foldButton.setBackgroundColor(getResources().getColor(R.color.blue));
            // Setting a listener also makes the view clickable again, undoing setClickable(false)
            // from an earlier non-raise round.
            foldButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //restart game
                    refresh();
                }
            });
            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pot = pot + bet;
                    bank = bank - bet;
                    nextStage();
                }
            });
            raiseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //computer reaction to raise
                    whatWillComputerDo();
                    if (computerCalled){
                        // The computer calls your re-raise: your call and raise plus its matching
                        // bet. With bet 5 the pot grows by 15 and your bank drops by 10.
                        pot = pot + bet*3;
                        bank = bank - bet*2;
                        nextStage();
                    }
                    else  {
                        // The computer folded, so you collect the current pot and a new hand is
                        // dealt.
                        bank = bank + pot;
                        refresh();
                    }
                }
            });
        }
        else {
            foldButton.setBackgroundColor(getResources().getColor(R.color.transparentblue));
            // With no raise to answer, folding is disabled and call only advances the stage
            // without moving chips.
            foldButton.setClickable(false);
            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //go to next stage
                    nextStage();
                }
            });

            raiseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //computer reaction to raise
                    if (computerCalled){
                        // Your raise plus the computer's matching call: with bet 5, the pot grows
                        // by 10 and your bank drops by 5.
                        pot = pot + bet*2;
                        bank = bank - bet;
                        nextStage();
                    }
                    else  {
                        bank = bank + pot;
                        refresh();
                    }
                }
            });
        }
    }


    private void nextStage(){
        switch(stage){
            case 1:
                //turn first 2 cards
                pot = pot + bet*2;
                bank = bank - bet;
                showCards(0,1);
                setListeners();
                break;
            case 2:
                //turn next 3 cards
                showCards(2,4);
                setListeners();
                break;
            default:
                //turn last 4 cards and check if winner
                showCards(5,8);
                if (youHaveWinningHand){
                    bank = bank + pot;
                }pot = 0;
                callButton.setVisibility(View.GONE);
                foldButton.setVisibility(View.GONE);
                raiseButton.setVisibility(View.GONE);
                continueButton.setVisibility(View.VISIBLE);
                continueButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refresh();
                    }
                });
                break;
        }
        // Counters update before stage advances; after the last reveal stage becomes 4 and stays
        // there until refresh resets it.
        setCounters();
        stage++;
    }


    private Hand buildHandFromRandom(boolean yours){
        // Uses the shared deck list as a buffer; it holds seven cards when the Hand is built.
        deck.clear();
        if (yours){
            // Positions 2 to 6 appear in both hands, so they act as community cards.
            for (int i = 0;i<7;i++){
                deck.add(fullHand.getCards().get(i));
            }
        }
        else {
            for (int i = 2;i<9;i++){
                deck.add(fullHand.getCards().get(i));
            }
        }
        return new Hand(deck, builder.checkHand(deck));
    }

    private void refreshAllCards(){
        if(deck != null){
            deck.clear();
        }
        deck = new ArrayList<Card>();
        int image = R.drawable.c001;
        int number;
        int suit;
        for (int i = 0; i < 52; i++) {
            // Maps i to ranks 2 to 14 within each suit: i=0 gives 2, i=11 gives 13, and i=12 gives
            // 13%13=0, which becomes 14, the highest rank.
            number = (i+1)%13;
            if (number == 0){
                number = 14;
            }
            else {
                number++;
            }
            // Suits run from 1 to 4, one per block of 13 cards.
            suit = (i / 13) + 1;
            deck.add(new Card(number, suit,image));
            // Relies on the 52 card drawables having consecutive resource ids starting at c001, in
            // the same order as this loop.
            image++;
        }
    }

    private void hideAllCards(){
        // One sound plays per batch of flips, not per card.
        soundHelper.flipCard();
        for(int i = 0; i < 9; i++){
            animationHelper.singleFlipCards((ImageView) findViewById(cardsImageViews[i]), R.drawable.redbackground);
        }
    }

    private void showCards(int from,int to){
        soundHelper.flipCard();
        // The range is inclusive at both ends, so showCards(5,8) flips four cards.
        for(int i = from; i <= to; i++){
            animationHelper.singleFlipCards((ImageView) findViewById(cardsImageViews[i]), fullHand.getCards().get(i).getImage());
        }
    }

    private void setCounters(){
        ((TextView) findViewById(R.id.game_four_bank)).setText(bank+"");
        ((TextView) findViewById(R.id.game_four_pot)).setText(pot+"");
    }
}
