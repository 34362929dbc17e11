package poker.teacher.app.com.pokerteacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * The start menu: one button for each lesson, the drill and each game, and a mute button. The
 * start-up theme plays while the menu shows.
 */
public class MainActivity extends Activity {

    /**
     * The first eleven screens (the lessons and the drill) play the tutorial theme, the rest the
     * game theme.
     */
    Class<?>[] screens = {HighestCard.class, Pairs.class, TwoPairs.class, ThreeOfKind.class, Straight.class,
            Flush.class, FullHouse.class, FourOfKind.class, StraightFlush.class, RoyalFlush.class, MassExercise.class,
            GameOne.class, GameTwo.class, GameThree.class, GameFour.class};
    String[] names = {"Highest card", "Pairs", "Two pairs", "Three of a kind", "Straight", "Flush", "Full house",
            "Four of a kind", "Straight flush", "Royal flush", "Drill", "Call or fold", "Best five of seven",
            "Shared cards", "Betting rounds", "Mute"};
    SoundHelper soundHelper;
    /**
     * The "Total points" that the last game returned, handed to the next game as "points at start".
     */
    int points = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        // Two buttons a row; the last one (index 15) is the mute button.
        for (int i = 0; i < names.length; i++) {
            if (i % 2 == 0) {
                row = new LinearLayout(this);
                menu.addView(row);
            }
            final int screen = i;
            Button button = new Button(this);
            button.setText(names[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (screen < screens.length) {
                        open(screen);
                    } else {
                        mute();
                    }
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(menu);
        setContentView(scrollView);

        soundHelper = new SoundHelper(this);
        soundHelper.startUpStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundHelper.startUpStop();
        soundHelper.tutorialStop();
        soundHelper.gameStop();
    }

    private void open(int screen) {
        Intent intent = new Intent(this, screens[screen]);
        soundHelper.stopAll();
        if (screen < 11) {
            soundHelper.tutorialStart();
        } else {
            intent.putExtra("points at start", points);
            soundHelper.gameStart();
        }
        startActivityForResult(intent, screen);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            points = data.getIntExtra("Total points", points);
        }
        soundHelper.stopAll();
        soundHelper.startUpStart();
    }

    /**
     * Toggles the sound, keeps the setting in the preferences that SoundHelper reads at its start,
     * and stops or restarts the start-up theme.
     */
    private void mute() {
        soundHelper.muteSound();
        getSharedPreferences("com.example.pokerprefs", MODE_PRIVATE).edit().putBoolean("mute", soundHelper.mute).apply();
        if (soundHelper.mute) {
            soundHelper.stopAll();
        } else {
            soundHelper.startUpStart();
        }
    }
}
