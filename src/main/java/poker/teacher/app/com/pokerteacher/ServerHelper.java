/*
 * Reports game and app events to a stats server as form-encoded HTTP POSTs. Each public send
 * method joins the base URL in IP with a fixed script name, packs its arguments as name and value
 * strings, and passes them to send. send runs the request on a new thread and logs each line of
 * the reply. Calls return at once, so the "Complete" log after each one is written when the thread
 * starts, not when the server answers, and no result reaches the caller.
 */
package poker.teacher.app.com.pokerteacher;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ServerHelper {

    boolean checkIPResult = false;
    /**
     * Endpoint names are appended directly, so any base URL must include the scheme and end with a
     * slash. The system property stats.server points it at another server.
     */
    private String IP = System.getProperty("stats.server", "http://stats-server.example/");

    /**
     * Affects later calls only; each method reads IP when building its URL, so requests already
     * started keep the old address.
     */
    public void setIP(String newIP){
        IP = newIP;
    }

    public void sendHand(long handID, int gameID, int handNumber, int yourHand){

        // Concatenating with "" turns each number into its decimal text, so handNumber 7 is posted
        // as "7".
        String url = IP + "insertHand.php";

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);

        // Adding all values
        nameValuePairs.add(new BasicNameValuePair("HandNumber", "" + handNumber));
        nameValuePairs.add(new BasicNameValuePair("YourHand", "" + yourHand));
        nameValuePairs.add(new BasicNameValuePair("HandID", "" + handID));
        nameValuePairs.add(new BasicNameValuePair("GameNumber", "" + gameID));

        send(url, nameValuePairs);
        Log.d("Sent to Hand server", " Complete");

    }

    public void sendCards(long handID, int yourHand, ArrayList<Card> cards){

        String url = IP + "insertCards.php";

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);

        // Adding all values
        nameValuePairs.add(new BasicNameValuePair("YourHand", "" + yourHand));
        nameValuePairs.add(new BasicNameValuePair("HandID", "" + handID));

        // Each card adds an indexed pair; two cards post cardNumber0, cardSuit0, cardNumber1 and
        // cardSuit1 after YourHand and HandID, and an empty list sends only those two.
        for(int i = 0; i < cards.size(); i++){
            Log.d("Cards Number values: ", "cardNumber" + i + " " +cards.get(i).getNumber());
            nameValuePairs.add(new BasicNameValuePair("cardNumber" + i, cards.get(i).getNumber() + ""));
            nameValuePairs.add(new BasicNameValuePair("cardSuit" + i, cards.get(i).getSuit() + ""));
        }

        send(url, nameValuePairs);
        Log.d("Sent to Cards server", " Complete");
    }

    public void sendWinner(long handID, int win){

        String url = IP + "insertWinner.php";

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);

        // Adding all values
        nameValuePairs.add(new BasicNameValuePair("Winner", "" + win));
        nameValuePairs.add(new BasicNameValuePair("HandID", "" + handID));

        send(url, nameValuePairs);
        Log.d("Sent to Winner server", " Complete");
    }

    public void sendClickedCall(long handID, int call){

        String url = IP + "insertCalled.php";

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);

        // Adding all values
        nameValuePairs.add(new BasicNameValuePair("Called", "" + call));
        nameValuePairs.add(new BasicNameValuePair("HandID", "" + handID));

        send(url, nameValuePairs);
        Log.d("Sent to ", "Clicked Call server Complete");

    }

    public void sendReported(long handID){

        String url = IP + "insertReported.php";

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);

        // Adding all values
        nameValuePairs.add(new BasicNameValuePair("HandID", "" + handID));

        send(url, nameValuePairs);
        Log.d("Sent to Reported server", " Complete");

    }

    public void reportABug(String issue){

        String url = IP + "issues.php";

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);

        // Adding all values
        nameValuePairs.add(new BasicNameValuePair("Issue", issue));

        send(url, nameValuePairs);
        Log.d("Sent to Reported server", " Complete");

    }

    /**
     * client and post are created on the calling thread, but encoding, executing and reading all
     * happen on the new thread, keeping network I/O off the caller; an IOException is printed and
     * otherwise dropped.
     */
    private void send(final String url, final ArrayList<NameValuePair> nameValuePairs){
        final HttpClient client = new DefaultHttpClient();
        final HttpPost post = new HttpPost(url);

        Thread thread = new Thread(new Runnable(){

            @Override
            public void run() {
                try {
                    // Execute HTTP Post Request
                    post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                    HttpResponse response = client.execute(post);
                    BufferedReader rd = new BufferedReader(
                            new InputStreamReader(response.getEntity().getContent()));

                    String line = "";
                    // The reply body is read only to log it, line by line until end of stream.
                    while ((line = rd.readLine()) != null) {
                        Log.d("Server response: ", line);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs after the try block whether the read finished or an IOException was caught,
                // ending the request.
                post.abort();
            }
        });
        thread.start();
    }

    private void setCheckIPResult() {
        checkIPResult = true;
    }

    public void sendBoughtFullVersion(String username) {

        String url = IP + "insertFullVersionUser.php";

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);

        // Adding all values
        nameValuePairs.add(new BasicNameValuePair("User", "" + username));

        send(url, nameValuePairs);
        Log.d("Sent to ", "Full Version Server Complete");

    }
}
