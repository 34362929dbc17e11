package poker.teacher.app.com.pokerteacher;

import java.util.Comparator;

/**
 * Card class:
 * The representation for a physical card
 */
public class Card implements Comparator<Card>{

    int number;
    int suit;
    //a link to the drawable associated with the Card
    int image;

    public Card(){
    }

    public Card(int number,int suit,int image){
        this.number=number;
        this.suit=suit;
        this.image=image;
    }

    public int getImage(){
        return image;
    }

    public int getNumber(){
        return number;
    }

    public int getSuit(){
        return suit;
    }

    /**
     * Orders by number only. Suit is ignored, so two cards with the same number compare as 0.
     */
    @Override
    public int compare(Card lhs, Card rhs) {
        return lhs.getNumber()-rhs.getNumber();
    }
}
