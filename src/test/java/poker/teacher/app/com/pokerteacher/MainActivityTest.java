/*
 * Checks the start menu and its sounds through SoundHelper's players. It covers the theme that
 * each screen starts and the return to the start theme, the game's point total passed on to the
 * next game, mute kept in the preferences, and SoundHelper's effects and restart after stopAll.
 */
package poker.teacher.app.com.pokerteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The start menu, its themes, the points that go from game to game, and mute. */
public class MainActivityTest extends Host {

    /**
     * Order matters: the first eleven entries are the lessons and the drill, the rest are games,
     * and the theme test relies on that split.
     */
    static final Object[][] SCREENS = {{"Highest card", HighestCard.class}, {"Pairs", Pairs.class},
            {"Two pairs", TwoPairs.class}, {"Three of a kind", ThreeOfKind.class}, {"Straight", Straight.class},
            {"Flush", Flush.class}, {"Full house", FullHouse.class}, {"Four of a kind", FourOfKind.class},
            {"Straight flush", StraightFlush.class}, {"Royal flush", RoyalFlush.class}, {"Drill", MassExercise.class},
            {"Call or fold", GameOne.class}, {"Best five of seven", GameTwo.class}, {"Shared cards", GameThree.class},
            {"Betting rounds", GameFour.class}};

    @Test
    @SuppressWarnings("unchecked")
    public void everyButtonOpensItsScreenWithItsTheme() {
        SoundHelper sound = main.soundHelper;
        // The start theme is already playing once the menu is set up.
        assertTrue(sound.mediaPlayerStartUp.isPlaying());
        for (int i = 0; i < SCREENS.length; i++) {
            Activity screen = open((String) SCREENS[i][0], (Class<Activity>) SCREENS[i][1]);
            assertFalse(screen.isFinishing());
            // Entries from index 11 ("Call or fold") on are games and play the game theme; the
            // rest play the tutorial theme.
            boolean game = i > 10;
            assertFalse(sound.mediaPlayerStartUp.isPlaying());
            assertEquals(!game, sound.mediaPlayerTutorial.isPlaying());
            assertEquals(game, sound.mediaPlayerGame.isPlaying());

            // Handing main a cancelled result stands for closing the screen, which must bring back
            // the start theme and stop the others.
            shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null);
            assertTrue(sound.mediaPlayerStartUp.isPlaying());
            assertFalse(sound.mediaPlayerTutorial.isPlaying() || sound.mediaPlayerGame.isPlaying());
        }
    }

    @Test
    public void theThemesStopWhenTheMenuCloses() {
        // A separate menu is built so its lifecycle can run to destroy without touching the shared
        // main.
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        SoundHelper sound = menu.get().soundHelper;
        assertTrue(sound.mediaPlayerStartUp.isPlaying());
        menu.pause().stop().destroy();
        assertFalse(sound.mediaPlayerStartUp.isPlaying());
    }

    @Test
    public void aGamesTotalPointsStartTheNextGame() {
        // Without the explanation, the call button works at once.
        GameOne first = open("Call or fold", GameOne.class, "show explanation", false);
        tap(first, R.id.gameOneCallButton);
        tap(first, R.id.gameOneContinueButton);
        int total = shadowOf(first).getResultIntent().getIntExtra("Total points", -1);
        // main must pass the returned total to the next game as "points at start".
        shadowOf(main).receiveResult(started, shadowOf(first).getResultCode(), shadowOf(first).getResultIntent());

        GameTwo next = open("Best five of seven", GameTwo.class);
        assertEquals(total, started.getIntExtra("points at start", -1));
        // The next game starts its bar and its money text from that total.
        assertEquals(total, next.progressBar.progress);
        assertEquals(String.valueOf(total), text(next, R.id.moneyTextView));
    }

    @Test
    public void muteIsKeptInThePreferencesAndSilencesTheGames() {
        // The first Mute click mutes: a toast, the saved preference, and a silent start theme.
        find(main.findViewById(android.R.id.content), "Mute").performClick();
        assertEquals("mute", ShadowToast.getTextOfLatestToast());
        assertTrue(main.getSharedPreferences("com.example.pokerprefs", Context.MODE_PRIVATE).getBoolean("mute", false));
        assertFalse(main.soundHelper.mediaPlayerStartUp.isPlaying());

        GameOne game = open("Call or fold", GameOne.class, "show explanation", false);
        // A game opened while muted has its own SoundHelper muted and plays no flip sound.
        assertTrue(game.soundHelper.mute);
        assertFalse(game.soundHelper.mediaPlayerFlipCard.isPlaying());
        assertFalse(main.soundHelper.mediaPlayerGame.isPlaying());
        // Coming back to the menu while muted must not restart the start theme.
        shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertFalse(main.soundHelper.mediaPlayerStartUp.isPlaying());

        // A second click unmutes; the start theme plays again, and a new SoundHelper reads mute as
        // false.
        find(main.findViewById(android.R.id.content), "Mute").performClick();
        assertFalse(main.getSharedPreferences("com.example.pokerprefs", Context.MODE_PRIVATE).getBoolean("mute", true));
        assertTrue(main.soundHelper.mediaPlayerStartUp.isPlaying());
        assertFalse(new SoundHelper(main).mute);
    }

    @Test
    public void effectsPlayAndThemesStartAgainAfterStopAll() {
        // A fresh SoundHelper is used, so main's players do not affect this test.
        SoundHelper sound = new SoundHelper(main);
        sound.flipCard();
        sound.win();
        sound.lose();
        assertTrue(sound.mediaPlayerFlipCard.isPlaying() && sound.mediaPlayerWin.isPlaying() && sound.mediaPlayerLose.isPlaying());
        sound.gameStart();
        assertTrue(sound.mediaPlayerGame.isPlaying() && sound.mediaPlayerGame.isLooping());
        sound.gameStop();
        assertFalse(sound.mediaPlayerGame.isPlaying());
        // The old player is kept to check that stopAll ends it; gameStart must still play
        // afterwards.
        MediaPlayer old = sound.mediaPlayerGame;
        sound.stopAll();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
        sound.gameStart();
        assertTrue(sound.mediaPlayerGame.isPlaying());
    }
}
