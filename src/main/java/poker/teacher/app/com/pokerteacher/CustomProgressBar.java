package poker.teacher.app.com.pokerteacher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * CustomProgressBar
 *
 * A Class that handles the progress bar accessed from both the tutorial and
 * game screens. It handles updating the gameProgressFrame or the
 * tutorialProgressFrame to represent the progress accordingly.
 */
public class CustomProgressBar {

    public Activity activity;
    /**
     * In game mode this holds the points earned. In tutorial mode it is the index of the current
     * step.
     */
    public int progress;
    int pointsToWin;
    /**
     * Integer percent of the bar per point, with 100 taken as the full bar; 50 points to win gives
     * 2.
     */
    int stepSize;
    public int[] progressArray;
    ProgressBar progressBar;
    Rect bounds;
    TextView score;
    int bank;
    int[] tutorialProgressImages={R.id.progressImageView1,R.id.progressImageView2,R.id.progressImageView3,R.id.progressImageView4,R.id.progressImageView5,R.id.progressImageView6,R.id.progressImageView7};
    /**
     * -1 means no hand is set, and the bug-report option then does nothing.
     */
    long builderHandID;

    /*
    Constructor for when the activity is the game (with a loading bar)
     */
    public CustomProgressBar(Activity activity, int pointsToWin,int pointAtStart, int currentMoney){
        this.activity=activity;
        progress=pointAtStart;
        // A non-positive target falls back to 50, which also keeps the division below from
        // dividing by zero.
        if(pointsToWin<=0){
            this.pointsToWin=50;
        }else {
            this.pointsToWin=pointsToWin;
        }
        bank=currentMoney;
        builderHandID=-1;

        activity.findViewById(R.id.tutorialProgressFrame).setVisibility(View.INVISIBLE);

        stepSize=100/this.pointsToWin;
        progressBar=(ProgressBar)activity.findViewById(R.id.progressBar);
        progressBar.setProgress(progress*stepSize);
        // Saved so it can be reapplied each time setBarColor or setBarBlue swaps the drawable.
        bounds=progressBar.getProgressDrawable().getBounds();

        score=(TextView)activity.findViewById(R.id.moneyTextView);
        // The displayed score is always the bank plus the progress.
        score.setText(Integer.toString(pointAtStart+bank));

        activity.findViewById(R.id.star).setVisibility(View.INVISIBLE);

        activity.findViewById(R.id.helpButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        helpButton();
                    }
                }
        );
    }

    /*
    Constructor for when the activity is for the tutorial (with images instead of loading bar)
     */
    public CustomProgressBar(Activity activity,int[] progressArray){
        // Codes in progressArray: 0 empty, 1 correct, 2 wrong, 3 current. The caller's array is
        // kept, not copied, so advanceProgress writes show through to the caller. Its length must
        // not exceed the seven image views.
        this.activity=activity;
        pointsToWin=progressArray.length;
        this.progressArray=progressArray;

        activity.findViewById(R.id.gameProgressFrame).setVisibility(View.INVISIBLE);

        for(int i=0;i<progressArray.length;i++){
            if(progressArray[i]==3){
                activity.findViewById(tutorialProgressImages[i]).getLayoutParams().width=40;
                activity.findViewById(tutorialProgressImages[i]).getLayoutParams().height=40;
                activity.findViewById(tutorialProgressImages[i]).setBackgroundResource(R.drawable.currentcircle);
                // progress ends at the last step marked 3. If no step is marked 3, it stays 0.
                progress=i;
            }else if(progressArray[i]==1){
                activity.findViewById(tutorialProgressImages[i]).getLayoutParams().width=40;
                activity.findViewById(tutorialProgressImages[i]).getLayoutParams().height=40;
                activity.findViewById(tutorialProgressImages[i]).setBackgroundResource(R.drawable.greencircle);
            }else if(progressArray[i]==2){
                activity.findViewById(tutorialProgressImages[i]).getLayoutParams().width=40;
                activity.findViewById(tutorialProgressImages[i]).getLayoutParams().height=40;
                activity.findViewById(tutorialProgressImages[i]).setBackgroundResource(R.drawable.redcircle);
            }else if(progressArray[i]==0){
                activity.findViewById(tutorialProgressImages[i]).getLayoutParams().width=40;
                activity.findViewById(tutorialProgressImages[i]).getLayoutParams().height=40;
                activity.findViewById(tutorialProgressImages[i]).setBackgroundResource(R.drawable.empty);
            }
        }
    }

    /*
    AdvanceProgress
    This function is only called when the progressBar is in the tutorial mode (with images).
    It marks the current step with a green circle if the answer was correct, or a red one
    otherwise, and moves the current marker to the next step.
     */
    public void advanceProgress(boolean correct){
        // Tutorial mode only. Once every step is done, progress equals the array length, so this
        // must not be called again.
        activity.findViewById(tutorialProgressImages[progress]).getLayoutParams().width=40;
        activity.findViewById(tutorialProgressImages[progress]).getLayoutParams().height=40;

        if(correct){
            progressArray[progress]=1;
            activity.findViewById(tutorialProgressImages[progress]).setBackgroundResource(R.drawable.greencircle);
        }else{
            progressArray[progress]=2;
            activity.findViewById(tutorialProgressImages[progress]).setBackgroundResource(R.drawable.redcircle);
        }

        progress++;
        // The current marker moves only if a next step exists; after the last step nothing is
        // highlighted.
        if(progress<progressArray.length) {
            activity.findViewById(tutorialProgressImages[progress]).setBackgroundResource(R.drawable.currentcircle);
            activity.findViewById(tutorialProgressImages[progress]).getLayoutParams().width = 40;
            activity.findViewById(tutorialProgressImages[progress]).getLayoutParams().height = 40;
            progressArray[progress]=3;
        }
    }

    /*
    advanceGameProgress
    A function that is only followed when the progressBar is in the game mode (with bar).
    It changes the progress by the points gained from the last hand. If the points added push
    the progress to at least pointsToWin, the star at the end of the progressbar is animated.
     */
    public void advanceGameProgress(int pointsToAdd){
        // countUp receives the old progress, so it must run before progress is updated. Its steps
        // run later, 100 ms apart.
        countUp(bank, progress, pointsToAdd, 1);
        progress+=pointsToAdd;

        final TextView mobileTV=(TextView)activity.findViewById(R.id.mobileTextView);
        final ImageView star=(ImageView)activity.findViewById(R.id.star);
        Animation grow=AnimationUtils.loadAnimation(activity,R.anim.growstar);
        final Animation shrink=AnimationUtils.loadAnimation(activity,R.anim.shrinkstar);
        grow.setAnimationListener(
                new Animation.AnimationListener(){
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        star.startAnimation(shrink);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                }
        );

        int progressColor;
        // Zero points takes the loss branch: red bar and the text "0".
        if(pointsToAdd>0){
            progressColor=R.drawable.green_progress;
            mobileTV.setText("+"+Integer.toString(pointsToAdd));
            mobileTV.setTextColor(Color.GREEN);
            Animation moveUp=AnimationUtils.loadAnimation(activity,R.anim.moveup);
            mobileTV.startAnimation(moveUp);

            // The star animates only on a gain that reaches the target. It grows, then shrinks
            // once through grow's listener.
            if(progress>=pointsToWin){
                star.startAnimation(grow);
            }
        }else{
            progressColor=R.drawable.red_progress;
            // A negative value already carries its minus sign, so no prefix is added.
            mobileTV.setText(""+Integer.toString(pointsToAdd));
            mobileTV.setTextColor(Color.RED);
            Animation moveDown=AnimationUtils.loadAnimation(activity,R.anim.movedown);
            mobileTV.startAnimation(moveDown);
        }
        setBarColor(progressColor);
    }

    /*
    SetBarBlue
    Sets the bar to the blue drawable
     */
    public void setBarBlue(){
        progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.blue_progress));
        progressBar.getProgressDrawable().setBounds(bounds);
    }

    /*
    SetBarColor
    A function to set the bar to the given drawable, keeping its previous bounds
     */
    public void setBarColor(int progressColor){
        progressBar.setProgressDrawable(activity.getResources().getDrawable(progressColor));
        progressBar.getProgressDrawable().setBounds(bounds);
    }

    /*
    HelpButton
    Brings up a popup menu with options: the help dialog used in the other activities,
    or the "report a bug" feature.
     */
    public void helpButton(){
        PopupMenu popup=new PopupMenu(activity,activity.findViewById(R.id.helpButton));
        MenuInflater inflate=popup.getMenuInflater();
        inflate.inflate(R.menu.menu_game,popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return menuItemSelected(item);
            }
        });
        popup.show();
    }

    /*
    SetBuilderHandId
    This function is only used in the game activity in order to open the "Report a bug" feature
    in the help menu. It documents which hand the bug occurs at
     */
    public void setBuilderHandID(long id){
        builderHandID=id;
    }

    /*
    MenuItemSelected
    This function handles which of the options in the popup menu was selected:
    the help dialog, or the bug report dialog (only when a builder hand is set).
    @param MenuItem item
        the option that was selected from the menu in helpButton
    @return
        true if the selection was handled, false otherwise
     */
    public boolean menuItemSelected(MenuItem item){
        switch(item.getItemId()){
            case R.id.help:
                DialogHelper dialogHelper=new DialogHelper();
                dialogHelper.show(activity.getFragmentManager(),"only");
                return true;
            case R.id.bug:
                // Returning false leaves the menu click marked as not handled.
                if(builderHandID==-1){
                    //Nothing to report for an empty builder
                    return false;
                }else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    LayoutInflater inflater = activity.getLayoutInflater();
                    final View layout=inflater.inflate(R.layout.report_bug,null);
                    alertDialogBuilder.setView(layout)
                            .setPositiveButton("Report!", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    ServerHelper helper=new ServerHelper();
                                    // The hand is reported even when no text is entered. The text
                                    // is sent, wrapped in single quotes, only if non-empty.
                                    helper.sendReported(builderHandID);

                                    String bug=((EditText)layout.findViewById(R.id.bugEditText)).getText().toString();
                                    if(bug != null && bug.length() > 0){
                                        new ServerHelper().reportABug("'"+bug+"'");
                                        Toast.makeText(activity,"Thanks for reporting this bug",Toast.LENGTH_SHORT).show();
                                    }
                                    dialog.cancel();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                }
                return true;
            default:

        }

        return false;
    }

    /*
    CountUp
    A function that increments/ decrements the number shown in the score when making a play
    in the game activity in order to provide a smoother transition between different banks.
    This method also sets the bar recursively, one step about every 1/10 of a second.
    @param int bank
        the bank added to the shown score
    @param int prevProgress
        the progress that was at the beginning of the iterations
    @param int pointsToAdd
        how many points the progress is changing by
    @param int iteration
        The iteration that the recursive function is currently on
     */
    private void countUp(final int bank, final int prevProgress, final int pointsToAdd, final int iteration){

        // Each step posts the next one 100 ms later and stops once iteration passes |pointsToAdd|.
        // Example: bank 100, progress 10, pointsToAdd -3 shows 109, 108, 107 over about 300 ms.
        // Zero points schedules nothing.
        if(iteration<=Math.abs(pointsToAdd)){
            // A Handler built with no arguments runs on the calling thread's looper. Calls must
            // therefore come from the UI thread, which lets the runnable update views directly.
            Handler h=new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(pointsToAdd>0){
                        progressBar.setProgress((prevProgress+iteration)*stepSize);
                        score.setText(Integer.toString(bank+prevProgress+iteration));
                        countUp(bank, prevProgress, pointsToAdd, iteration+1);
                    }else{
                        progressBar.setProgress((prevProgress-iteration)*stepSize);
                        score.setText(Integer.toString(bank+prevProgress-iteration));
                        countUp(bank, prevProgress, pointsToAdd, iteration+1);
                    }
                }
            },100);
        }
    }
}
