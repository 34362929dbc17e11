package poker.teacher.app.com.pokerteacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the tests share: the host's part (media info for Robolectric's MediaPlayer, frames that run
 * only as the clock moves, because the games pulse their buttons for ever), the launcher, and a
 * receiver on 127.0.0.1 that the stats posts of every test reach.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

    /** A frame; view animations move one frame for each frame that the clock passes. */
    static final Duration FRAME = Duration.ofMillis(20);

    /** The form posts that reached the receiver, each as "endpoint.php?body". */
    static final List<String> posts = Collections.synchronizedList(new ArrayList<String>());
    static HttpServer receiver;

    /** The game's rules, to work out what a test expects: a builder with no deck of its own. */
    final HandBuilder rules = new HandBuilder(10, 0, new ArrayList<Card>(), 0);

    MainActivity main;
    /** The intent of the screen that the launcher started last. */
    Intent started;

    @Before
    public void host() throws IOException {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(FRAME);
        // sounds an hour long: a looping theme that ends under the moving clock makes the shadow spin
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        if (receiver == null) {
            receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            receiver.createContext("/", exchange -> {
                posts.add(exchange.getRequestURI().getPath().substring(1) + "?"
                        + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            });
            receiver.start();
        }
        System.setProperty("stats.server", "http://127.0.0.1:" + receiver.getAddress().getPort() + "/");
        posts.clear();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the menu button with this text and starts the screen that it asked for. */
    <T extends Activity> T open(String button, Class<T> type, Object... extras) {
        find(main.findViewById(android.R.id.content), button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        started = intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Boolean) {
                intent.putExtra((String) extras[i], (Boolean) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            }
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        run(1000);
        return activity;
    }

    static Button find(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Moves the clock a frame at a time, so that chained animations and delayed posts all run. */
    static void run(int millis) {
        for (int t = 0; t < millis; t += FRAME.toMillis()) {
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
        }
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        run(1000);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The drawable resource that a view shows as its background, 0 for none. */
    static int face(View view) {
        return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static int face(Activity activity, int id) {
        return face(activity.findViewById(id));
    }

    /** Checks that every card and mark that a view shows lies whole on the screen, at its set width. */
    static void assertShownWhole(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertShownWhole(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof ImageView && view.isShown() && face(view) != 0) {
            Rect shown = new Rect();
            view.getGlobalVisibleRect(shown);
            assertEquals("the width shown of " + view.getResources().getResourceEntryName(view.getId()),
                    view.getLayoutParams().width, shown.width());
        }
    }

    @SuppressWarnings("unchecked")
    static <V> V field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (V) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The decoded form bodies posted to one endpoint, waiting a while for the sending threads. */
    static List<String> posted(String endpoint, int atLeast) throws InterruptedException {
        List<String> found = new ArrayList<>();
        for (int wait = 0; wait < 100; wait++) {
            found.clear();
            synchronized (posts) {
                for (String post : posts) {
                    if (post.startsWith(endpoint + ".php?")) {
                        found.add(URLDecoder.decode(post.substring(endpoint.length() + 5), StandardCharsets.UTF_8));
                    }
                }
            }
            if (found.size() >= atLeast) {
                break;
            }
            Thread.sleep(50);
        }
        return found;
    }

    /** These cards as a hand of the type that checkHand gives them. */
    Hand ranked(List<Card> cards) {
        return new Hand(new ArrayList<>(cards), rules.checkHand(new ArrayList<>(cards)));
    }

    /** A card as refreshAllCards deals it: rank 2 to 14, suit 1 to 4. */
    static Card card(int number, int suit) {
        return new Card(number, suit, R.drawable.c001 + (suit - 1) * 13 + number - 2);
    }
}
