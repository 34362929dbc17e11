/*
 * Drives the help and bug-report items of three games, reached from each game's options menu and
 * from the score bar's popup menu, and checks what the local receiver gets. helpShown checks the
 * help screen: it runs the clock, finds the DialogHelper fragment tagged "only", and checks that
 * every hand name appears in order in the dialog text. report fills the latest alert dialog and
 * presses its positive button. posted then collects the bodies that the sending threads delivered.
 * Host clears the posts before each test, so the counts passed to posted are counted per test.
 */
package poker.teacher.app.com.pokerteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.widget.EditText;
import android.widget.PopupMenu;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Help (DialogHelper) and report a bug, from the games' options menus and the score bar's help button. */
public class HelpAndBugTest extends Host {

    @Test
    public void callOrFoldMenu() throws InterruptedException {
        // With no extras the game opens on its explanation, so no hand has been dealt yet.
        GameOne game = open("Call or fold", GameOne.class);
        // before the explanation deals, there is no hand to report
        assertFalse(game.onOptionsItemSelected(menu(game).findItem(R.id.bug)));
        // Help is handled even before a hand exists; onOptionsItemSelected returns true.
        assertTrue(game.onOptionsItemSelected(menu(game).findItem(R.id.help)));
        helpShown(game);

        // Four taps take the explanation far enough that a hand is dealt, so the bug item is now
        // handled.
        for (int i = 0; i < 4; i++) {
            tap(game, R.id.game_one_explanation_button);
        }
        assertTrue(game.onOptionsItemSelected(menu(game).findItem(R.id.bug)));
        // One report sends the hand id to insertReported and the text, quoted, to issues; posted
        // polls up to 100 times, 50 ms apart, for at least one body.
        report("cards overlap");
        assertEquals(List.of("HandID=" + game.builder.handID), posted("insertReported", 1));
        assertEquals(List.of("Issue='cards overlap'"), posted("issues", 1));
        assertEquals("Thanks for reporting this bug", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpButtonOfTheScoreBar() throws InterruptedException {
        GameTwo game = open("Best five of seven", GameTwo.class);
        // The score bar's help button opens a popup menu; its click listener comes from
        // Robolectric's shadow, since the test calls the listener directly.
        tap(game, R.id.helpButton);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();
        // The popup follows the options menu's rule: with no hand dealt yet, bug returns false.
        assertFalse(listener.onMenuItemClick(popup.getMenu().findItem(R.id.bug)));
        assertTrue(listener.onMenuItemClick(popup.getMenu().findItem(R.id.help)));
        helpShown(game);

        // GameTwo's explanation needs three taps before a hand is dealt.
        for (int i = 0; i < 3; i++) {
            tap(game, R.id.game_two_explanation_button);
        }
        tap(game, R.id.helpButton);
        popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.bug)));
        report("wrong pick");
        assertEquals(List.of("HandID=" + game.builder.handID), posted("insertReported", 1));
        assertEquals(List.of("Issue='wrong pick'"), posted("issues", 1));
    }

    @Test
    public void bestFiveAndSharedCardsMenusAndAnEmptyReport() throws InterruptedException {
        // With "show explanation" false a hand is dealt at once, so bug is handled without going
        // through the explanation.
        GameTwo two = open("Best five of seven", GameTwo.class, "show explanation", false);
        assertTrue(two.onOptionsItemSelected(menu(two).findItem(R.id.help)));
        helpShown(two);
        assertTrue(two.onOptionsItemSelected(menu(two).findItem(R.id.bug)));
        // An empty report still posts the hand id, but no issues body follows.
        report("");
        assertEquals(List.of("HandID=" + two.builder.handID), posted("insertReported", 1));

        GameThree three = open("Shared cards", GameThree.class, "show explanation", false);
        assertTrue(three.onOptionsItemSelected(menu(three).findItem(R.id.help)));
        helpShown(three);
        assertTrue(three.onOptionsItemSelected(menu(three).findItem(R.id.bug)));
        report("no");
        // Both reports in this test post to insertReported, so the test waits for two bodies. It
        // uses contains because separate threads may deliver them in either order.
        List<String> reported = posted("insertReported", 2);
        assertEquals(2, reported.size());
        assertTrue(reported.contains("HandID=" + three.builder.handID));
        // only the second report had text
        assertEquals(List.of("Issue='no'"), posted("issues", 1));
    }

    /** The activity's own options menu. */
    private static Menu menu(Activity activity) {
        // A PopupMenu's menu serves as an empty Menu for the activity to inflate its options into;
        // no anchor view is needed for that.
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /** DialogHelper shows the hands from high card to royal flush, in GameOne's order. */
    private static void helpShown(Activity activity) {
        // Running the clock lets the dialog fragment's show go through before it is looked up.
        run(100);
        assertTrue(activity.getFragmentManager().findFragmentByTag("only") instanceof DialogHelper);
        String help = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The search starts at -1 so the first name is looked for from index 0. Each later name
        // must be found after the previous match: if one name is at 12, the next is searched from
        // 13. A name that is missing gives -1 and fails the check.
        int at = -1;
        for (String hand : new GameOne().handNames) {
            int next = help.indexOf(hand, at + 1);
            assertTrue(hand, next > at);
            at = next;
        }
    }

    private static void report(String bug) {
        // The latest alert dialog is the bug report that the menu item just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.bugEditText)).setText(bug);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the clock lets the click's posts start and its toast appear.
        run(100);
    }
}
