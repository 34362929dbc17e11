/*
 * Plays view animations for the activity it is given: card flips, card raises and drops, a
 * staggered wave over a row of cards, endlessly repeating arrow and button motions, and a one-shot
 * fade-in. Each method loads fresh Animation objects from animation resources and looks its views
 * up by ID in that activity. Sequences are built by chaining, where one animation's onAnimationEnd
 * starts the next; the looping effects chain an animation back to itself. Any view ID passed in
 * must exist in the activity's current layout, or findViewById returns null and startAnimation
 * fails.
 */
package poker.teacher.app.com.pokerteacher;

import android.app.Activity;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * AnimationHelper
 *
 * A class to take care of animation functions accessible from all activities
 */
public class AnimationHelper {
    /**
     * Supplies the context for loading animations and the view tree for every ID lookup, so the
     * helper only works for views in this one activity.
     */
    private Activity activity;
    public AnimationHelper(Activity activity){
        this.activity=activity;
    }

    /**
     * Flips one card by shrinking it, swapping its background image while it is shrunk, and
     * growing it back, so the face change happens out of sight.
     */
    public void singleFlipCards(final ImageView cardImageView, final int imageID){
        // Fresh instances per call keep the listeners of flips on different cards from
        // interfering, since each Animation carries its own listener.
        final Animation grow= AnimationUtils.loadAnimation(activity,R.anim.cardgrow);
        final Animation shrink=AnimationUtils.loadAnimation(activity,R.anim.cardshrink);
        shrink.setAnimationListener(
                new Animation.AnimationListener(){
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The image swap waits for shrink to end; doing it before starting shrink
                        // would show the new face before the card turns.
                        cardImageView.setBackgroundResource(imageID);
                        cardImageView.startAnimation(grow);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                }
        );
        cardImageView.startAnimation(shrink);
    }

    /**
     * Flips the card twice in a row, shrink, show imageID1, grow, shrink, show imageID2, grow,
     * with each step started from the previous step's end callback.
     */
    public void doubleFlipCards(final ImageView cardImageView,final int imageID1, final int imageID2){
        final Animation grow= AnimationUtils.loadAnimation(activity,R.anim.cardgrow);
        final Animation shrink=AnimationUtils.loadAnimation(activity,R.anim.cardshrink);
        // The second flip needs its own grow and shrink objects because grow already carries the
        // listener that starts shrink2; reusing grow would loop the flips forever.
        final Animation grow2= AnimationUtils.loadAnimation(activity,R.anim.cardgrow);
        final Animation shrink2=AnimationUtils.loadAnimation(activity,R.anim.cardshrink);
        shrink.setAnimationListener(
                new Animation.AnimationListener(){
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        cardImageView.setBackgroundResource(imageID1);
                        cardImageView.startAnimation(grow);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                }
        );
        cardImageView.startAnimation(shrink);
        // Links the first grow to the second flip, so imageID1 stays visible only for the length
        // of one grow.
        grow.setAnimationListener(
                new Animation.AnimationListener(){
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        cardImageView.startAnimation(shrink2);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                }
        );
        shrink2.setAnimationListener(
                new Animation.AnimationListener(){
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The final image is set at the bottom of the second shrink, mirroring the
                        // single flip.
                        cardImageView.setBackgroundResource(imageID2);
                        cardImageView.startAnimation(grow2);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                }
        );
        cardImageView.startAnimation(shrink);
    }

    /**
     * One-shot raise of the card view with the given ID; it is not chained, so any return movement
     * must be started by the caller, for example through moveCardDown.
     */
    public void moveCardUp(int cardID){
        Animation move= AnimationUtils.loadAnimation(activity.getApplicationContext(),R.anim.movecardup);
        activity.findViewById(cardID).startAnimation(move);
    }

    public void moveCardDown(int cardID){
        Animation move= AnimationUtils.loadAnimation(activity.getApplicationContext(),R.anim.movecarddown);
        activity.findViewById(cardID).startAnimation(move);
    }

    /**
     * Raises and then lowers each listed card, staggering the start times so the motion ripples
     * along the row; entries of -1 are skipped.
     */
    public void cardWave(final int[] cardIDs){
        Log.d("Received ",cardIDs.length+" cards to wave");
        // The raise duration is read once only to space out the start offsets; the animations that
        // are actually played are loaded separately for each card.
        long duration=AnimationUtils.loadAnimation(activity.getApplicationContext(),R.anim.movecardup).getDuration();
        for(int ii=0;ii<cardIDs.length;ii++){
            if(cardIDs[ii]!=-1){
                // The anonymous listener can only capture a final variable, and ii keeps changing,
                // so each card gets its own copy of the index.
                final int i=ii;
                final Animation up= AnimationUtils.loadAnimation(activity.getApplicationContext(),R.anim.movecardup);
                final Animation down=AnimationUtils.loadAnimation(activity.getApplicationContext(),R.anim.movecarddown);
                // Each card starts half a raise after the one before it; if the raise lasts 400
                // ms, cards 0, 1 and 2 start at 0, 200 and 400 ms. The offset uses the array
                // index, so a skipped -1 slot still leaves its 200 ms gap in the ripple.
                up.setStartOffset(ii*duration/2);
                up.setAnimationListener(
                        new Animation.AnimationListener(){
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Each card gets its own down animation, which starts when that
                                // card's raise ends, so every card drops as soon as it finishes
                                // rising.
                                activity.findViewById(cardIDs[i]).startAnimation(down);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                        }
                );
                activity.findViewById(cardIDs[ii]).startAnimation(up);
            }
        }
    }

    /**
     * Moves the arrow left and restarts the same animation from its own end callback, so it
     * repeats with no end; the three other arrow methods below work the same way with their own
     * direction resources.
     */
    public void arrowPointingLeft(final int arrowID){
        final Animation moveLeft= AnimationUtils.loadAnimation(activity.getApplicationContext(),R.anim.arrowleft);
        moveLeft.setAnimationListener(
                new Animation.AnimationListener(){
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The restart looks the view up again by ID each time, so the loop follows
                        // whatever view holds arrowID at that moment.
                        activity.findViewById(arrowID).startAnimation(moveLeft);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                }
        );
        activity.findViewById(arrowID).startAnimation(moveLeft);
    }

    public void arrowPointingRight(final int arrowID){
        final Animation moveRight= AnimationUtils.loadAnimation(activity.getApplicationContext(),R.anim.arrowright);
        moveRight.setAnimationListener(
                new Animation.AnimationListener(){
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        activity.findViewById(arrowID).startAnimation(moveRight);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                }
        );
        activity.findViewById(arrowID).startAnimation(moveRight);
    }

    public void arrowPointingDown(final int arrowID){
        final Animation moveDown= AnimationUtils.loadAnimation(activity.getApplicationContext(),R.anim.arrowdown);
        moveDown.setAnimationListener(
                new Animation.AnimationListener(){
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        activity.findViewById(arrowID).startAnimation(moveDown);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                }
        );
        activity.findViewById(arrowID).startAnimation(moveDown);
    }

    public void arrowPointingUp(final int arrowID){
        final Animation moveUp= AnimationUtils.loadAnimation(activity.getApplicationContext(),R.anim.arrowup);
        moveUp.setAnimationListener(
                new Animation.AnimationListener(){
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        activity.findViewById(arrowID).startAnimation(moveUp);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                }
        );
        activity.findViewById(arrowID).startAnimation(moveUp);
    }

    /**
     * Pulses the button in a loop by restarting the grow animation each time it ends.
     */
    public void pulsatingButton(final int buttonID){
        final Animation grow= AnimationUtils.loadAnimation(activity.getApplicationContext(),R.anim.buttons);
        grow.setAnimationListener(
                new Animation.AnimationListener(){
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        activity.findViewById(buttonID).startAnimation(grow);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                }
        );
        activity.findViewById(buttonID).startAnimation(grow);
    }

    /**
     * Plays the delay animation once, then hands the button to pulsatingButton, whose loop takes
     * over from then on.
     */
    public void buttonDelay(final int buttonID){
        final Animation shrink= AnimationUtils.loadAnimation(activity.getApplicationContext(),R.anim.buttondelay);
        shrink.setAnimationListener(
                new Animation.AnimationListener(){
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        pulsatingButton(buttonID);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                }
        );
        activity.findViewById(buttonID).startAnimation(shrink);
    }

    /**
     * One-shot appear animation on any view ID, despite the parameter's name; nothing is chained
     * after it.
     */
    public void lineAppear(int cardID){
        Animation appear= AnimationUtils.loadAnimation(activity.getApplicationContext(),R.anim.lineappear);
        activity.findViewById(cardID).startAnimation(appear);
    }
}
