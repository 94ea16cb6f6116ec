package alvirio.softwarehouse.english.alphabets.async;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * This class abstracts execution of long-running tasks that should happen in a background thread,
 * reporting completion on the UI thread of the given {@link Activity}.
 */
public abstract class BackgroundTask {
    private final Activity activity;

    public BackgroundTask(Activity activity){
        this.activity = activity;
    }

    /**
     * Start the task in a background thread.
     */
    public void execute(){
        startInBackground();
    }

    /**
     * Start the task in a background thread.
     */
    private void startInBackground(){
        // Each call to execute starts a new thread, so calling it twice runs doInBackground twice
        // at the same time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                doInBackground();
                // onFinished is posted only after doInBackground returns; if doInBackground
                // throws, the thread ends and onFinished never runs.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onFinished();
                    }
                });
            }
        }).start();
    }

    /**
     * This is called in a background thread.
     */
    abstract public void doInBackground();

    /**
     * Implement to receive notifications on completion. Receiver function will be called from the UI thread.
     */
    abstract public void onFinished();

    /**
     * Read the contents of a stream into a string, joining the lines without separators.
     */
    protected String readStream(InputStream is) throws IOException {
        StringBuilder data = new StringBuilder();
        BufferedReader reader = null;
        try {
            // No charset is given, so bytes are decoded with the platform default charset.
            reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so "a\nb" comes back as "ab".
                data.append(line);
            }
        } catch (IOException e) {
            // A read error is passed on, so a partial text is never taken for the whole.
            e.printStackTrace();
            throw e;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data.toString();

    }
}
