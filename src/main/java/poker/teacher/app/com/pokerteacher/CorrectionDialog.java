package poker.teacher.app.com.pokerteacher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * CorrectionDialog:
 * This is a dialog shown after a decision in a hand.
 * It shows the cards of the hand, whether the answer was correct, and an explanation.
 */
public class CorrectionDialog extends DialogFragment {

    /**
     * Five card slots. numberOfCards must be between 0 and 5, and drawables must hold at least
     * that many entries.
     */
    int[] IDs={R.id.correction_hand1_card1,R.id.correction_hand1_card2,R.id.correction_hand1_card3,R.id.correction_hand1_card4,R.id.correction_hand1_card5};
    int[] drawables;
    int numberOfCards;
    String answer;
    boolean correctness;

    /*
    SetCorrectImages
    This function is called by the activity instead of passing the values through a constructor
     */
    public void setCorrectImages(int numberOfCards,int[] drawables){
        // Must be called before the dialog is shown. onCreateDialog reads only these fields, and
        // nothing here writes them to savedInstanceState.
        this.numberOfCards=numberOfCards;
        this.drawables=drawables;
    }

    /*
    Function similar to setCorrectImages, but instead sends extra information for formatting the dialog
    box appropriately
    */
    public void setAnswer(boolean correctness,String answer){
        this.correctness=correctness;
        this.answer=answer;
    }

    /*
    OnCreateDialog
    The function that takes the given information from the previous two functions and
    creates a dialog for the user. It will show a header which reads "Correct" or "Incorrect"
    depending on the given correctness, as well as the given explanation.

    Input
    the saved instance state

    Output
    a Dialog to display showing the explanation screen
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        LayoutInflater inflater=getActivity().getLayoutInflater();
        View view=inflater.inflate(R.layout.correction_dialog,null);
        for(int jj=0;jj<numberOfCards;jj++){
            view.findViewById(IDs[jj]).setBackgroundResource(drawables[jj]);
        }
        // Unused slots are set to GONE so the row collapses to the cards shown; with 3 cards,
        // slots 4 and 5 are hidden.
        for(int i=numberOfCards;i<IDs.length;i++){
            view.findViewById(IDs[i]).setVisibility(View.GONE);
        }
        if(correctness){
            ((TextView)view.findViewById(R.id.correctionTextViewHeader)).setText("Correct!!");
            view.findViewById(R.id.correctionParent).setBackgroundColor(getResources().getColor(R.color.green));
            view.findViewById(R.id.correctionTextViewHeader).setBackgroundColor(getResources().getColor(R.color.darkgreen));

        }else{
            ((TextView)view.findViewById(R.id.correctionTextViewHeader)).setText("Incorrect");
            view.findViewById(R.id.correctionParent).setBackgroundColor(getResources().getColor(R.color.red));
            view.findViewById(R.id.correctionTextViewHeader).setBackgroundColor(getResources().getColor(R.color.darkred));
        }

        ((TextView) view.findViewById(R.id.correctionTextView)).setText(answer);
        builder.setView(view).setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        return builder.create();
    }
}
