/*
 * Runs a handwriting practice screen for 26 indexed characters, each drawn on 900 x 900 bitmaps:
 * guide lines plus a demonstration, the user's own ink, and an expected-ink mask. Loading an index
 * rebuilds those bitmaps, has a StrokeBuilder fill a point list, and draws the points either at
 * once or one per timer tick. A SLOW load also starts a status request, and the flags it sets,
 * read as the animation ends, decide whether drawing, controls and the banner are enabled or a
 * dialog is shown instead. Touches are mapped into the 900 x 900 space, drawn on both the shown
 * and the scored bitmap, recorded per stroke, and each lifted finger starts a pixel comparison on
 * a worker thread that draws a score bar, best score and stars. Most state is static and shared
 * with MainActivity, whose detachCount lets delayed callbacks drop their work after this fragment
 * is detached, while interstitial and banner ads are gated by counters and timestamps in
 * MainActivity.preferences.
 */
package alvirio.softwarehouse.english.alphabets.ui.practice;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import alvirio.softwarehouse.english.alphabets.MainActivity;
import alvirio.softwarehouse.english.alphabets.R;
import alvirio.softwarehouse.english.alphabets.dialogs.WordsDialog;
import alvirio.softwarehouse.english.alphabets.model.AnswerStats;
import alvirio.softwarehouse.english.alphabets.strokes.StrokeBuilder;
import alvirio.softwarehouse.english.alphabets.async.BackgroundTask;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Nearly all drawing state is static, so it outlives a single instance and is shared by every
 * callback below, including the evaluation worker thread and the CountDownTimer.
 */
public class PracticeSmallAlphabetFragment extends Fragment {

    /**
     * bannerPending is set in onResume and cleared by loadBannerAd, so at most one banner request
     * follows each resume, after an animation that ends with the service reachable and no upgrade
     * needed; upgradeNeeded is set only by checkStatus.
     */
    public static boolean bannerPending, upgradeNeeded;
    /**
     * Written by checkStatus: 'c' after an HTTP 200, 'n' otherwise; the UI decisions read
     * statusReachable and upgradeNeeded instead.
     */
    public static char statusCode = 'n';
    /**
     * Starts true, so an animation that runs before any status check has finished treats the
     * service as reachable; checkStatus sets it false only when a request returns no body.
     */
    public static boolean statusReachable = true;
    /**
     * Each canvas wraps the bitmap of the matching name: linesCanvas paints what notepadView shows
     * (guides, demonstration, user ink, score strip), userCanvas receives only user ink, and
     * expectedCanvas receives the reference ink that evaluate compares against.
     */
    public static Canvas linesCanvas, expectedCanvas, userCanvas;
    /**
     * All three are 900 x 900 ARGB_8888; drawLines recreates linesBitmap and userBitmap on every
     * load and buildExpectedStrokes recreates expectedBitmap on every SLOW load, so references
     * kept from an earlier load point at bitmaps no longer shown.
     */
    public static Bitmap linesBitmap, expectedBitmap, userBitmap;
    /**
     * linesStyle is the number of guide lines drawn (1, 2 or 4) and nextLinesStyle the one the
     * lining button switches to, cycling 1 to 2 to 4 and back to 1.
     */
    public static int nextLinesStyle, linesStyle;
    /**
     * Recomputed on every touch event as 900 divided by the side of the largest centred square in
     * notepadView.
     */
    public static double scale;
    /**
     * Created empty in onCreateView; playSound stops and releases the current player before
     * replacing it, so only one clip plays at a time.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Vertical margin of the notepad square, in view pixels; it is subtracted from the touch y,
     * while offsetY is subtracted from the touch x.
     */
    public static float offsetX;
    public static float offsetY;
    /**
     * One AnswerStats per touch sample, in arrival order; setupTouchListener replaces the list,
     * and eraseLastStroke rebuilds it without the last stroke.
     */
    public static ArrayList<AnswerStats> answerStrokes;
    /**
     * Counts evaluate calls whose worker has not finished; it is atomic because the main thread
     * increments it while worker threads decrement it.
     */
    public static final AtomicInteger evaluationDepth = new AtomicInteger();
    /**
     * Set by each loadAlphabetN to its neighbours; loadAlphabet0 leaves previousAlphabetIndex
     * unchanged, which is harmless because showControls never shows the previous button at index
     * 0.
     */
    public static int nextAlphabetIndex, previousAlphabetIndex;
    /**
     * The next names hold the colour each button switches to; applyNotepadColor and
     * applyBrushColor advance them along fixed cycles.
     */
    public static String notepadColorName, nextNotepadColorName, brushColorName, nextBrushColorName;
    /**
     * Resolved colour value copied into each Paint created after it changes, for the
     * demonstration, the expected ink and the user's ink.
     */
    public static int brushColor;
    AdRequest adRequest;
    /**
     * Replaced by a new StrokeBuilder(18) on every load; drawStrokes and buildExpectedStrokes read
     * its points list, where getIndex is the x, getScore the y and getName the style of each
     * point.
     */
    public StrokeBuilder strokeBuilder;
    /**
     * Previous touch sample in answer space, kept so each ACTION_MOVE draws a segment from it to
     * the new sample.
     */
    float lastX = 0, lastY = 0;
    AdView bannerAdView;
    View rootView;
    /**
     * Shared by both dialog methods, so a second dialog is not opened while one is showing.
     */
    public AlertDialog alertDialog;
    public ImageView liningButton;
    public ImageView currentAlphabetImage;
    public ImageView padColorButton;
    public ImageView eraseButton;
    public ImageView brushButton;
    public ImageView redrawButton;
    public ImageView nextButton;
    public ImageView previousButton;
    public ImageView notepadView;
    public ImageView wordsButton;

    /**
     * Stroke 1 descends to the right and stroke 2 to the left, each a single call, so the two
     * strokes have separate stroke numbers and are traced with two touches.
     */
    public void buildStrokes23() {
        strokeBuilder.addDiagonalLineDownRight(1, "PRIMARY", 372, 405, 528, 585);
        strokeBuilder.addDiagonalLineDownLeft(2, "PRIMARY", 528, 387, 372, 585);
    }

    /**
     * Paints the demonstration strokes onto linesCanvas. SLOW animates one point per 65 ms tick
     * and only then enables drawing according to the status flags; any other mode paints every
     * point at once, shows the controls and leaves attaching the touch listener to the caller.
     * PRIMARY points get radius 8, SECONDARY 2 and MIDDLE 3; points with any other name, such as
     * HIDDEN, are not drawn.
     */
    public void drawStrokes(String drawingMode) {

        // One tick per point plus one per stroke; for example 40 points in 2 strokes give (40 + 2)
        // * 65 = 2730 ms, so the timer runs a few ticks past the last point before onFinish.
        int animationTimer = (strokeBuilder.points.size() + strokeBuilder.getStrokeCount()) * 65;   //65 ms per stroke point.

        Paint paint = new Paint();
        paint.setColor(brushColor);
        paint.setStrokeWidth(8);
        // MainActivity.detachCount is incremented in onDetach, so a different value in onFinish
        // means this fragment was detached while the animation ran.
        final int currentCounter = MainActivity.detachCount;

        // contains, not equals, so any mode string that includes SLOW animates.
        if (drawingMode.contains("SLOW")) {

            new CountDownTimer(animationTimer, 65) {
                int pointX, pointY, counter = 0;

                @Override
                public void onTick(long millisUntilFinished) {

                    // The total time counts strokes as well as points, so later ticks find counter
                    // past the end of the list and only increment it.
                    if (counter < strokeBuilder.points.size()) {
                        pointX = strokeBuilder.points.get(counter).getIndex();
                        pointY = strokeBuilder.points.get(counter).getScore();

                        if (strokeBuilder.points.get(counter).getName().contains("PRIMARY")) {
                            linesCanvas.drawCircle(pointX, pointY, 8, paint);
                        } else if (strokeBuilder.points.get(counter).getName().contains("SECONDARY")) {
                            linesCanvas.drawCircle(pointX, pointY, 2, paint);
                        } else if (strokeBuilder.points.get(counter).getName().contains("MIDDLE")) {
                            linesCanvas.drawCircle(pointX, pointY, 3, paint);
                        }

                        // Rechecked on every tick because checkStatus may finish part way through
                        // the animation; once the service is unreachable or asks for an upgrade,
                        // the blank user bitmap is shown instead of the demonstration.
                        if (statusReachable && !upgradeNeeded) {
                            notepadView.setImageBitmap(linesBitmap);
                            wordsButton.setVisibility(View.INVISIBLE); //Hide words button while the alphabet is drawn

                        } else if (statusReachable) {
                            wordsButton.setOnClickListener(null);   //Disable words button
                            wordsButton.setVisibility(View.INVISIBLE);
                            notepadView.setImageBitmap(userBitmap);
                        } else {
                            notepadView.setImageBitmap(userBitmap);
                            wordsButton.setImageResource(R.mipmap.word_no_internet);
                            wordsButton.setVisibility(View.VISIBLE);
                            wordsButton.setOnClickListener(null);   //Disable words button
                        }

                    }

                    counter++;

                }

                @Override
                public void onFinish() {
                    // Because it might take too long
                    // Check if this fragment was detached meanwhile

                    if (currentCounter == MainActivity.detachCount) {

                        // Only this branch attaches the touch listener, so drawing is possible
                        // only after an animation that ends with the service reachable and no
                        // upgrade required.
                        if (statusReachable && !upgradeNeeded) {
                            setWordsButtonImage(MainActivity.smallIndex); //Make words button clickable
                            showControls();
                            setupTouchListener();
                            // bannerPending is cleared by loadBannerAd, so replays after the first
                            // do not request another banner until the next onResume.
                            if (bannerPending) {
                                loadBannerAd();
                            }
                        } else if (statusReachable) {
                            showUpgradeDialog();
                            notepadView.setImageBitmap(userBitmap);
                        } else {
                            showNoInternetDialog();
                            notepadView.setImageBitmap(userBitmap);
                            wordsButton.setImageResource(R.mipmap.word_no_internet);
                            wordsButton.setVisibility(View.VISIBLE);
                            wordsButton.setOnClickListener(null);   //Disable words button
                        }
                    } // if the fragment is still the current one
                }
            }.start();
        } else {
            // FAST path paints everything synchronously; the status flags are not consulted, which
            // suits the redraws of the current index that use this mode.
            for (int i = 0; i < strokeBuilder.points.size(); i++) {
                int pointX = strokeBuilder.points.get(i).getIndex();
                int pointY = strokeBuilder.points.get(i).getScore();

                if (strokeBuilder.points.get(i).getName().contains("PRIMARY")) {
                    linesCanvas.drawCircle(pointX, pointY, 8, paint);
                } else if (strokeBuilder.points.get(i).getName().contains("SECONDARY")) {
                    linesCanvas.drawCircle(pointX, pointY, 2, paint);
                } else if (strokeBuilder.points.get(i).getName().contains("MIDDLE")) {
                    linesCanvas.drawCircle(pointX, pointY, 3, paint);
                }
            }

            // Shows the finished demonstration at once; the caller attaches the touch listener
            // afterwards, as applyNotepadColor, applyBrushColor and setLinesStyle do.
            notepadView.setImageBitmap(linesBitmap);
            setWordsButtonImage(MainActivity.smallIndex);
            showControls();
        }
    }

    public void buildStrokes24() {
        strokeBuilder.addDiagonalLineDownRight(1, "PRIMARY", 360, 405, 450, 585);
        strokeBuilder.addDiagonalLineDownLeft(2, "PRIMARY", 540, 387, 360, 765);
    }

    /**
     * Applies a notepad colour to the view background and button, saves it as savedNotepadColor,
     * and moves the cycle GREY, YELLOW, RED, GREEN, PURPLE, back to GREY. A name matching no case
     * changes nothing here but still triggers the reload. The FAST reload redraws the guides and
     * demonstration on fresh bitmaps, so any ink the user has drawn is discarded and a new touch
     * listener starts an empty sample list.
     */
    public void applyNotepadColor(String colorName) {

        switch (colorName) {
            case "GREY":
                notepadView.setBackgroundColor(getResources().getColor(R.color.colorNotepadGrey));
                padColorButton.setImageResource(R.mipmap.ic_pad_grey);
                MainActivity.preferences.edit().putString("savedNotepadColor", "GREY").apply();
                notepadColorName = "GREY";
                nextNotepadColorName = "YELLOW";
                break;
            case "PURPLE":
                notepadView.setBackgroundColor(getResources().getColor(R.color.colorNotepadPurple));
                padColorButton.setImageResource(R.mipmap.ic_pad_purple);
                MainActivity.preferences.edit().putString("savedNotepadColor", "PURPLE").apply();
                notepadColorName = "PURPLE";
                nextNotepadColorName = "GREY";
                break;
            case "RED":
                notepadView.setBackgroundColor(getResources().getColor(R.color.colorNotepadRed));
                padColorButton.setImageResource(R.mipmap.ic_pad_red);
                MainActivity.preferences.edit().putString("savedNotepadColor", "RED").apply();
                notepadColorName = "RED";
                nextNotepadColorName = "GREEN";
                break;
            case "GREEN":
                notepadView.setBackgroundColor(getResources().getColor(R.color.colorNotepadGreen));
                padColorButton.setImageResource(R.mipmap.ic_pad_green);
                MainActivity.preferences.edit().putString("savedNotepadColor", "GREEN").apply();
                notepadColorName = "GREEN";
                nextNotepadColorName = "PURPLE";
                break;
            case "YELLOW":
                notepadView.setBackgroundColor(getResources().getColor(R.color.colorNotepadYellow));
                padColorButton.setImageResource(R.mipmap.ic_pad_yellow);
                MainActivity.preferences.edit().putString("savedNotepadColor", "YELLOW").apply();
                notepadColorName = "YELLOW";
                nextNotepadColorName = "RED";
                break;
        }

        // When called from onCreateView this runs before smallIndex is read from the arguments, so
        // it loads whatever index MainActivity.smallIndex already holds; the SLOW load at the end
        // of onCreateView replaces it.
        loadAlphabet(MainActivity.smallIndex, "FAST");
        setupTouchListener();
    }

    /**
     * Sets brushColor and the button image, saves savedBrushColor, and advances the cycle BLACK,
     * BLUE, ORANGE, RED, GREEN, PURPLE, back to BLACK. The reload repaints the demonstration in
     * the new colour, and setupTouchListener is needed because its Paint copies brushColor when
     * the listener is created.
     */
    public void applyBrushColor(String colorName) {

        switch (colorName) {
            case "BLACK":
                brushColor = getResources().getColor(R.color.colorBrushBlack);
                brushButton.setImageResource(R.mipmap.ic_brush_black);
                MainActivity.preferences.edit().putString("savedBrushColor", "BLACK").apply();
                nextBrushColorName = "BLUE";
                break;
            case "BLUE":
                brushColor = getResources().getColor(R.color.colorBrushBlue);
                brushButton.setImageResource(R.mipmap.ic_brush_blue);
                MainActivity.preferences.edit().putString("savedBrushColor", "BLUE").apply();
                nextBrushColorName = "ORANGE";
                break;
            case "ORANGE":
                brushColor = getResources().getColor(R.color.colorBrushOrange);
                brushButton.setImageResource(R.mipmap.ic_brush_orange);
                MainActivity.preferences.edit().putString("savedBrushColor", "ORANGE").apply();
                nextBrushColorName = "RED";
                break;
            case "RED":
                brushColor = getResources().getColor(R.color.colorBrushRed);
                brushButton.setImageResource(R.mipmap.ic_brush_red);
                MainActivity.preferences.edit().putString("savedBrushColor", "RED").apply();
                nextBrushColorName = "GREEN";
                break;
            case "GREEN":
                brushColor = getResources().getColor(R.color.colorBrushGreen);
                brushButton.setImageResource(R.mipmap.ic_brush_green);
                MainActivity.preferences.edit().putString("savedBrushColor", "GREEN").apply();
                nextBrushColorName = "PURPLE";
                break;
            case "PURPLE":
                brushColor = getResources().getColor(R.color.colorBrushPurple);
                brushButton.setImageResource(R.mipmap.ic_brush_purple);
                MainActivity.preferences.edit().putString("savedBrushColor", "PURPLE").apply();
                nextBrushColorName = "BLACK";
                break;
        }

        loadAlphabet(MainActivity.smallIndex, "FAST");
        setupTouchListener();
    }

    /**
     * Removing the click listener on the current character image stops a replay from being started
     * while controls are hidden; the words button keeps its listener and is only made invisible.
     */
    public void hideControls() {
        currentAlphabetImage.setOnClickListener(null);
        liningButton.setVisibility(View.INVISIBLE);
        padColorButton.setVisibility(View.INVISIBLE);
        eraseButton.setVisibility(View.INVISIBLE);
        brushButton.setVisibility(View.INVISIBLE);
        wordsButton.setVisibility(View.INVISIBLE);
        previousButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        redrawButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Requests statusURL with GET, and its completion maps the response body to statusReachable
     * and upgradeNeeded, which drawStrokes reads on each tick and at the end of the animation. The
     * one-element array lets the anonymous task write a result that its completion method then
     * reads, since captured locals must be effectively final.
     */
    public void checkStatus(String statusURL) {

        final String[] finalMessage = new String[1];

        // Reset first. A failed, non-200 or thrown request leaves 'n' and no body, which marks
        // the service unreachable.
        statusCode = 'n';
        BackgroundTask task = new BackgroundTask(getActivity()) {
            @Override
            public void doInBackground() {
                try {
                    URL url = new URL(statusURL);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // A read timeout of 0 lets reading wait without limit; only the connection
                    // attempt is bounded, at 5000 ms.
                    conn.setReadTimeout(0);
                    conn.setConnectTimeout(5000);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    int response = conn.getResponseCode();
                    Log.e("Response", "" + response);

                    // Only a 200 response reads a body, so every other status leaves
                    // finalMessage[0] null and is later treated as unreachable.
                    if (response == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        finalMessage[0] = readStream(in);
                        statusCode = 'c';
                    } else {
                        statusCode = 'n';
                    }
                    conn.disconnect();

                } catch (Exception ex) {
                    // Malformed URLs, network failures and connect timeouts end here with
                    // finalMessage[0] still null, which also counts as unreachable.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFinished() {

                // K is tested before O, so a body containing both counts as supported. A 200 whose
                // body has neither letter leaves both flags as they were. This check's own body,
                // not the shared statusCode, tells whether it got through.
                if (finalMessage[0] != null && finalMessage[0].contains("K")) { // Version still supported
                    statusReachable = true;
                    upgradeNeeded = false;
                } else if (finalMessage[0] != null && finalMessage[0].contains("O")) { // Upgrade required
                    statusReachable = true;
                    upgradeNeeded = true;
                } else if (finalMessage[0] == null) {
                    statusReachable = false;
                }

            }
        };
        task.execute();
    }

    /**
     * Shows the drawing controls and restores replay on the current character image. At index 0
     * the previous button and at index 25 the next button are not made visible, so they stay as
     * hideControls left them; at index 25, for example, only previous appears.
     */
    public void showControls() {
        liningButton.setVisibility(View.VISIBLE);
        padColorButton.setVisibility(View.VISIBLE);
        eraseButton.setVisibility(View.VISIBLE);
        brushButton.setVisibility(View.VISIBLE);
        wordsButton.setVisibility(View.VISIBLE);
        redrawButton.setVisibility(View.VISIBLE);

        currentAlphabetImage.setOnClickListener(view -> loadAlphabet(MainActivity.smallIndex, "SLOW"));

        if (MainActivity.smallIndex != 0) {
            previousButton.setVisibility(View.VISIBLE);
        }
        if (MainActivity.smallIndex != 25) {
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches the drawing listener and starts a new, empty sample list. strokeIndex belongs to
     * each new listener, so the first stroke after every call is numbered 1, and eraseLastStroke
     * relies on these numbers to find the last stroke.
     */
    public void setupTouchListener() {

        answerStrokes = new ArrayList<>();
        Paint paint = new Paint();
        paint.setColor(brushColor);
        paint.setStrokeWidth(22);

        notepadView.setOnTouchListener(new View.OnTouchListener() {
            int strokeIndex = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Runs on every touch event; the controls reappear only when an evaluation draws
                // its result and calls showControls.
                hideControls();

                int viewHeight = notepadView.getMeasuredHeight();
                int viewWidth = notepadView.getMeasuredWidth();

                offsetX = 0;
                offsetY = 0;
                scale = 1;

                // Picks the largest centred square: in a portrait view offsetX becomes the top
                // margin and the square side is the width; in a landscape view offsetY becomes the
                // left margin and the side stays the height.
                if (viewHeight > viewWidth) {
                    offsetX = (viewHeight - viewWidth) / 2f;
                    viewHeight = viewWidth;
                } else if (viewHeight < viewWidth) {
                    offsetY = (viewWidth - viewHeight) / 2f;
                }

                // Example: a 1080 x 1440 view gives offsetX = 180 and scale = 900 / 1080 = 0.833,
                // so a touch at (540, 720) maps to x = 540 * 0.833 = 450 and y = (720 - 180) *
                // 0.833 = 450, the centre of the answer space; a 1600 x 1000 view gives offsetY =
                // 300 and scale 0.9, so (800, 500) also maps to (450, 450).
                scale = 900.0 / viewHeight;         // The answer space is defined (900 x 900)
                float x = (float) ((event.getX() * scale) - (offsetY * scale));     // Place points according to actual pixels and answer space aspect ratio
                float y = (float) ((event.getY() * scale) - (offsetX * scale));

                switch (event.getAction()) {
                    // A new finger-down opens a new stroke number, so samples of one stroke share
                    // the same attempts value.
                    case MotionEvent.ACTION_DOWN:

                        strokeIndex++;
                        lastX = x;
                        lastY = y;

                        // AnswerStats is used here as a point record: attempts holds the stroke
                        // number, accuracy the x and speed the y. eraseLastStroke reads them back
                        // the same way.
                        AnswerStats answer = new AnswerStats();
                        answer.setAttempts(strokeIndex);
                        answer.setAccuracy(x);
                        answer.setSpeed(y);
                        answerStrokes.add(answer);

                        // Ink goes to both canvases: linesCanvas for display and userCanvas for
                        // the bitmap that evaluate scores.
                        linesCanvas.drawCircle(x, y, 11, paint);
                        userCanvas.drawCircle(x, y, 11, paint);

                        break;

                    // The circle at the previous sample rounds the joint between 22-pixel
                    // segments, matching the radius 11 used everywhere for ink.
                    case MotionEvent.ACTION_MOVE:

                        // draw the path with the paint on the canvas
                        // when the touch event moves

                        linesCanvas.drawCircle(lastX, lastY, 11, paint);
                        linesCanvas.drawLine(lastX, lastY, x, y, paint);
                        // Reassigned on each move so the view redraws with the new segment.
                        notepadView.setImageBitmap(linesBitmap);

                        userCanvas.drawCircle(lastX, lastY, 11, paint);
                        userCanvas.drawLine(lastX, lastY, x, y, paint);

                        answer = new AnswerStats();
                        answer.setAttempts(strokeIndex);
                        answer.setAccuracy(x);
                        answer.setSpeed(y);
                        answerStrokes.add(answer);

                        lastX = x;
                        lastY = y;
                        break;

                    // The last sample closes the stroke, and lifting the finger scores the drawing
                    // at once, including every earlier stroke still on userBitmap.
                    case MotionEvent.ACTION_UP:

                        linesCanvas.drawCircle(x, y, 11, paint);
                        userCanvas.drawCircle(x, y, 11, paint);

                        notepadView.setImageBitmap(linesBitmap);

                        answer = new AnswerStats();
                        answer.setAttempts(strokeIndex);
                        answer.setAccuracy(x);
                        answer.setSpeed(y);
                        answerStrokes.add(answer);

                        evaluate(expectedBitmap, userBitmap);
                        break;
                    // Other actions, such as a cancelled gesture, are not handled and leave the
                    // drawing unchanged.
                    default:
                        return false;
                }
                return true;
            }
        });

    }

    /**
     * Paints the reference ink on a fresh 900 x 900 bitmap using the same width 22 and end radius
     * 11 as the user's ink, so an exact trace covers the same pixels. Consecutive points are
     * joined only when their getStars values match, so points of different stars values are never
     * connected. A HIDDEN point is stepped over: for points A, HIDDEN, C with equal stars, i = 0
     * joins A straight to C, and i = 1 draws nothing because its own point is HIDDEN.
     */
    public void buildExpectedStrokes() {

        expectedBitmap = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888);
        expectedCanvas = new Canvas(expectedBitmap);

        Paint paint = new Paint();
        paint.setColor(brushColor);
        paint.setStrokeWidth(22);

        int i = 0;

        while (i < strokeBuilder.points.size() - 1) {

            // Skip over a hidden point to connect to the one after it
            int step = (strokeBuilder.points.get(i + 1).getName().equals("HIDDEN")) && (i != strokeBuilder.points.size() - 1) ? 2 : 1;

                if ((strokeBuilder.points.get(i).getStars() == strokeBuilder.points.get(i + step).getStars()) && !strokeBuilder.points.get(i).getName().contains("HIDDEN")) {

                    expectedCanvas.drawCircle(strokeBuilder.points.get(i).getIndex(), strokeBuilder.points.get(i).getScore(), 11, paint);
                    expectedCanvas.drawLine(strokeBuilder.points.get(i).getIndex(), strokeBuilder.points.get(i).getScore(), strokeBuilder.points.get(i + step).getIndex(), strokeBuilder.points.get(i + step).getScore(), paint);
                    expectedCanvas.drawCircle(strokeBuilder.points.get(i + step).getIndex(), strokeBuilder.points.get(i + step).getScore(), 11, paint);

                }

            i++;
        }
    }

    /**
     * Requests an interstitial and stores the result in MainActivity.interstitialAd, or null on
     * failure. The load completes later through the callback, so a caller that checks the field
     * right after calling this still sees its earlier value; the ad becomes available for a later
     * transition.
     */
    public void loadInterstitial() {

        adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                storeAd(interstitialAd);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                MainActivity.interstitialAd = null;
            }

            // Wraps the assignment so onAdLoaded hands the ad to MainActivity in one place.
            public void storeAd(InterstitialAd ad) {
                MainActivity.interstitialAd = ad;
            }
        });

    }

    /**
     * Builds a one-button information dialog with a red window background; the isShowing check
     * prevents stacking a new dialog each time an animation ends with an upgrade required.
     */
    public void showUpgradeDialog() {

        if (alertDialog == null || !alertDialog.isShowing()) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireContext());
            alertDialogBuilder.setTitle(R.string.upgrade_required_title);
            alertDialogBuilder.setMessage(R.string.upgrade_required_description);
            alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
            alertDialogBuilder.setPositiveButton(android.R.string.ok, null);

            alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorNotepadRed)));
        }
    }

    /**
     * Same as showUpgradeDialog with the no-internet texts; the two share alertDialog, so neither
     * opens while the other is showing.
     */
    public void showNoInternetDialog() {

        if (alertDialog == null || !alertDialog.isShowing()) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireContext());
            alertDialogBuilder.setTitle(R.string.no_internet_title);
            alertDialogBuilder.setMessage(R.string.no_internet_description);
            alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
            alertDialogBuilder.setPositiveButton(android.R.string.ok, null);

            alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorNotepadRed)));
        }
    }

    /**
     * Builds a five-point star outline that starts and ends at (cx, cy), its lower-left point. For
     * (30, 850) and size 40 the vertices are (30, 850), (50, 800), (70, 850), (20, 820), (80, 820)
     * and back to (30, 850). A Paint with default settings fills the shape rather than outlining
     * it.
     */
    public Path createStarPath(float cx, float cy, float size) {

        Path path = new Path();

        path.moveTo(cx, cy);
        path.lineTo(cx + size / 2, cy - size - size / 4);
        path.lineTo(cx + size, cy);
        path.lineTo(cx - size / 4, cy - size / 2 - size / 4);
        path.lineTo(cx + size + size / 4, cy - size / 2 - size / 4);
        path.lineTo(cx, cy);

        return path;
    }

    /**
     * Loads and shows the banner only after enough time since any banner was last closed. Each
     * stored close time defaults to 0, so a missing key counts as long ago and passes. The load
     * needs over 300000 ms (5 minutes) since this screen's banner and over 180000 ms since every
     * other screen's; being shown needs over 420000 and 240000 ms. Example: this banner closed 6
     * minutes ago and the others long ago, so the ad loads but stays invisible.
     */
    public void loadBannerAd() {

        // Hidden first, so a banner that fails the longer thresholds stays invisible even if it
        // loads.
        bannerAdView.setVisibility(View.INVISIBLE);
        AdRequest bannerAdRequest = new AdRequest.Builder().build();
        long timeStamp = new Date().getTime();
        long lastHomeBannerClickedTimeStamp = MainActivity.preferences.getLong("lastHomeBannerClickedTimeStamp", 0);
        long lastCapitalListBannerClickedTimeStamp = MainActivity.preferences.getLong("lastCapitalListBannerClickedTimeStamp", 0);
        long lastSmallListBannerClickedTimeStamp = MainActivity.preferences.getLong("lastSmallListBannerClickedTimeStamp", 0);
        long lastCapitalPracticeBannerClickedTimeStamp = MainActivity.preferences.getLong("lastCapitalPracticeBannerClickedTimeStamp", 0);
        long lastSmallPracticeBannerClickedTimeStamp = MainActivity.preferences.getLong("lastSmallPracticeBannerClickedTimeStamp", 0);
        long lastAboutBannerClickedTimeStamp = MainActivity.preferences.getLong("lastAboutBannerClickedTimeStamp", 0);
        long lastWordsBannerClickedTimeStamp = MainActivity.preferences.getLong("lastWordsBannerClickedTimeStamp", 0);
        long lastQuizMenuBannerClickedTimeStamp = MainActivity.preferences.getLong("lastQuizMenuBannerClickedTimeStamp", 0);
        long lastQuizBannerClickedTimeStamp = MainActivity.preferences.getLong("lastQuizBannerClickedTimeStamp", 0);

        long diffHomeBanner = timeStamp - lastHomeBannerClickedTimeStamp;
        long diffCapitalListBanner = timeStamp - lastCapitalListBannerClickedTimeStamp;
        long diffSmallListBanner = timeStamp - lastSmallListBannerClickedTimeStamp;
        long diffCapitalPracBanner = timeStamp - lastCapitalPracticeBannerClickedTimeStamp;
        long diffSmallPracBanner = timeStamp - lastSmallPracticeBannerClickedTimeStamp;
        long diffAboutBanner = timeStamp - lastAboutBannerClickedTimeStamp;
        long diffWordsBanner = timeStamp - lastWordsBannerClickedTimeStamp;
        long diffQuizMenuBanner = timeStamp - lastQuizMenuBannerClickedTimeStamp;
        long diffQuizBanner = timeStamp - lastQuizBannerClickedTimeStamp;

        if (diffSmallPracBanner > 300000 && diffCapitalPracBanner > 180000 && diffHomeBanner > 180000 &&
                diffWordsBanner > 180000 && diffQuizMenuBanner > 180000 && diffQuizBanner > 180000 &&
                diffCapitalListBanner > 180000 && diffSmallListBanner > 180000 && diffAboutBanner > 180000)
            bannerAdView.loadAd(bannerAdRequest);

        if (diffSmallPracBanner > 420000 && diffCapitalPracBanner > 240000 && diffHomeBanner > 240000 &&
                diffWordsBanner > 240000 && diffQuizMenuBanner > 240000 && diffQuizBanner > 240000 &&
                diffCapitalListBanner > 240000 && diffSmallListBanner > 240000 && diffAboutBanner > 240000)
            bannerAdView.setVisibility(View.VISIBLE);

        bannerAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            // The close time is stored under this screen's key, which both thresholds above read,
            // and the view is destroyed.
            @Override
            public void onAdClosed() {

                long timeStamp1 = new Date().getTime();
                MainActivity.preferences.edit().putLong("lastSmallPracticeBannerClickedTimeStamp", timeStamp1).apply();

                bannerAdView.destroy();
            }
        });

        // Cleared so replays do not request another banner until onResume sets it again.
        bannerPending = false;
    }

    /**
     * Opens the words dialog for the given index in the parent fragment manager.
     */
    public void showWordsDialog(int alphabetIndex) {

        WordsDialog wordsDialog = WordsDialog.newInstance(alphabetIndex);
        wordsDialog.show(getParentFragmentManager(), "fragment_words_in_practice");

    }

    /**
     * Repaints the score strip and stars at the foot of linesCanvas. The 100-pixel line centred at
     * y 850 covers y 800 to 900 in the notepad colour, erasing the previous text and stars; a name
     * matching no case leaves the Paint at its default black. A stored best higher than score is
     * shown and decides the stars; a positive score at least as high is shown and saved; otherwise
     * nothing is shown. Example: stored 72, new 65 shows 72 with two stars. Loaders pass 0, so
     * they only show the stored best.
     */
    public void drawBestScore(int alphabetIndex, int score) {

        Paint paint = new Paint();
        paint.setStrokeWidth(100);

        switch (notepadColorName) {
            case "PURPLE":
                paint.setColor(getResources().getColor(R.color.colorNotepadPurple));
                break;
            case "YELLOW":
                paint.setColor(getResources().getColor(R.color.colorNotepadYellow));
                break;
            case "RED":
                paint.setColor(getResources().getColor(R.color.colorNotepadRed));
                break;
            case "GREY":
                paint.setColor(getResources().getColor(R.color.colorNotepadGrey));
                break;
            case "GREEN":
                paint.setColor(getResources().getColor(R.color.colorNotepadGreen));
                break;
        }

        linesCanvas.drawLine(0, 850, 900, 850, paint);

        int bestScore = MainActivity.preferences.getInt("bestScore_alphabet_" + alphabetIndex + "_small", 0);
        paint.setTextSize(35);
        paint.setColor(getResources().getColor(R.color.colorBrushBlack));

        if (bestScore > score) {
            score = bestScore;
            linesCanvas.drawText("" + getString(R.string.bestScore_msg_part1) + " " + bestScore + getString(R.string.bestScore_msg_part2), 10, 890, paint);
        } else if (score > 0) {
            linesCanvas.drawText("" + getString(R.string.bestScore_msg_part1) + " " + score + getString(R.string.bestScore_msg_part2), 10, 890, paint);
            MainActivity.preferences.edit().putInt("bestScore_alphabet_" + alphabetIndex + "_small", score).apply();
        } else {
            score = 0;
        }

        // Star bands: 60 to 69 gives one, 70 to 79 two, 80 and above three; below 60 none.
        if ((score >= 60) && (score < 70)) {
            drawStars(1);
        } else if ((score >= 70) && (score < 80)) {
            drawStars(2);
        } else if (score >= 80) {
            drawStars(3);
        }
    }

    /**
     * Start and end are both (x, y), on a circle around (x, centerY). drawStrokes draws MIDDLE
     * points with radius 3.
     */
    public void addMiddleCircle(int strokeIndex, int x, int y, int centerY) {

        strokeBuilder.addCircle(strokeIndex, "MIDDLE", "SMALL", x, y, x, y, false, x, centerY);

    }

    /**
     * Sends an index to its loader. SLOW first removes the touch listener and hides the controls
     * so nothing can be drawn during the animation, then starts the status check, which runs while
     * the animation plays. An index outside 0 to 25 matches no case, so nothing is loaded even
     * though SLOW has already hidden the controls.
     */
    public void loadAlphabet(int alphabetIndex, String drawingMode) {

        if (drawingMode.contains("SLOW")) {
            notepadView.setOnTouchListener(null); //Make sure user can't draw while content is animating.
            hideControls();
            // The status address comes from the statusUrl system property, with a fixed default
            // when it is not set.
            checkStatus(System.getProperty("statusUrl", "https://status.example/status_v30.txt"));
        }

        switch (alphabetIndex) {
            case 0:
                loadAlphabet0(drawingMode);
                break;
            case 1:
                loadAlphabet1(drawingMode);
                break;
            case 2:
                loadAlphabet2(drawingMode);
                break;
            case 3:
                loadAlphabet3(drawingMode);
                break;
            case 4:
                loadAlphabet4(drawingMode);
                break;
            case 5:
                loadAlphabet5(drawingMode);
                break;
            case 6:
                loadAlphabet6(drawingMode);
                break;
            case 7:
                loadAlphabet7(drawingMode);
                break;
            case 8:
                loadAlphabet8(drawingMode);
                break;
            case 9:
                loadAlphabet9(drawingMode);
                break;
            case 10:
                loadAlphabet10(drawingMode);
                break;
            case 11:
                loadAlphabet11(drawingMode);
                break;
            case 12:
                loadAlphabet12(drawingMode);
                break;
            case 13:
                loadAlphabet13(drawingMode);
                break;
            case 14:
                loadAlphabet14(drawingMode);
                break;
            case 15:
                loadAlphabet15(drawingMode);
                break;
            case 16:
                loadAlphabet16(drawingMode);
                break;
            case 17:
                loadAlphabet17(drawingMode);
                break;
            case 18:
                loadAlphabet18(drawingMode);
                break;
            case 19:
                loadAlphabet19(drawingMode);
                break;
            case 20:
                loadAlphabet20(drawingMode);
                break;
            case 21:
                loadAlphabet21(drawingMode);
                break;
            case 22:
                loadAlphabet22(drawingMode);
                break;
            case 23:
                loadAlphabet23(drawingMode);
                break;
            case 24:
                loadAlphabet24(drawingMode);
                break;
            case 25:
                loadAlphabet25(drawingMode);
                break;
        }
    }

    /**
     * Scores userBitmap against expectedBitmap on a worker thread and draws the result onto
     * linesCanvas. At most four evaluations run at once; a fifth call only undoes its increment. A
     * worker draws its result only if it is the only evaluation still pending and the fragment has
     * not been detached. Example: two quick lifts raise the count to 2; the first worker to finish
     * sees 2, skips drawing and drops the count to 1; the second sees 1 and draws.
     */
    public void evaluate(Bitmap expectedBitmap, Bitmap userBitmap) {

        evaluationDepth.incrementAndGet();

        if (evaluationDepth.get() <= 4) {

            hideControls();

            int height, width;
            height = 900;
            width = 900;

            Paint paintSheet = new Paint();
            paintSheet.setStrokeWidth(80);
            paintSheet.setColor(getResources().getColor(R.color.colorBrushBlack));

            // An 80-pixel black band centred at y 50 covers y 10 to 90, under the evaluating
            // message that the result bar later replaces.
            linesCanvas.drawLine(0, 50, 900, 50, paintSheet);

            paintSheet.setTextSize(50);
            paintSheet.setColor(getResources().getColor(R.color.colorWhite));
            linesCanvas.drawText("\t " + getString(R.string.practice_msg_evaluating), 0, 70, paintSheet);

            notepadView.setImageBitmap(linesBitmap);

            Thread evaluateThread = new Thread(() -> {

                String message;
                Paint greyPaint;
                int pixelColor;
                int alpha, score;
                int expectedPixel, userPixel;
                int expectedTotalPixel = 0, userTotalPixel = 0, missedPixels = 0;
                int stopCounter = MainActivity.detachCount;

                Bitmap expectedBitmapTemp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas expectedCanvasTemp = new Canvas(expectedBitmapTemp);
                // Zero saturation turns the copies grey but keeps each pixel's alpha, and alpha is
                // all the comparison reads.
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0f);
                greyPaint = new Paint();
                greyPaint.setColorFilter(new ColorMatrixColorFilter(cm));
                if ((expectedBitmap != null) && (userBitmap != null)) {
                    expectedCanvasTemp.drawBitmap(expectedBitmap, 0, 0, greyPaint);
                    Bitmap userBitmapTemp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas userCanvasTemp = new Canvas(userBitmapTemp);
                    userCanvasTemp.drawBitmap(userBitmap, 0, 0, greyPaint);

                    score = 0;

                    // The outer variable walks rows and the inner one columns, matching
                    // getPixel(column, row); both sides are 900, so every pixel is visited once.
                    for (int x = 0; x < height; x++) {
                        for (int y = 0; y < width; y++) {
                            pixelColor = expectedBitmapTemp.getPixel(y, x);
                            // The alpha byte tells ink from blank, black ink included. A fully
                            // transparent pixel reads 0 and counts as blank.
                            alpha = pixelColor >>> 24;
                            if (alpha < 1) {
                                expectedPixel = 0;
                            } else {
                                expectedTotalPixel++;
                                expectedPixel = 1;
                            }
                            pixelColor = userBitmapTemp.getPixel(y, x);
                            alpha = pixelColor >>> 24;
                            if (alpha < 1) {
                                userPixel = 0;
                            } else {
                                userTotalPixel++;
                                userPixel = 1;
                            }

                            // Expected pixel the user did not cover
                            if ((expectedPixel == 1) && (expectedPixel != userPixel)) {
                                missedPixels++;
                            }
                        }
                    }

                    // Ink outside the expected area is charged only as a count: user pixels beyond
                    // the expected total are added to the misses.
                    if (userTotalPixel > expectedTotalPixel) {
                        missedPixels = missedPixels + (userTotalPixel - expectedTotalPixel);
                    }

                    // Example: 20000 expected pixels of which 15000 are covered, with 18000 user
                    // pixels in total, gives 5000 misses and no surplus, so the score is 100 - 25
                    // = 75. With 19000 covered and 26000 in total, misses are 1000 + 6000 = 7000,
                    // giving 65. If misses reach the expected total, or nothing is expected, the
                    // score stays 0.
                    if (missedPixels < expectedTotalPixel) {
                        score = (int) (100 - (missedPixels / (float) expectedTotalPixel) * 100);
                    }

                    if (evaluationDepth.get() == 1 && stopCounter == MainActivity.detachCount) {

                        Paint paint = new Paint();
                        paint.setStrokeWidth(5);
                        paint.setColor(getResources().getColor(R.color.colorBrushBlack));
                        paint.setStrokeWidth(70);

                        // Adjusts the raw score: 5 to 44 gains 5, 49 to 89 gains 10, and anything
                        // above 89 becomes 99, while 0 to 4 and 45 to 48 are unchanged. Example:
                        // 75 becomes 85, a great result; 89 becomes 99; 47 stays 47 and is red.
                        if (score >= 5 && score <= 44) {
                            score = score + 5;
                        } else if (score >= 49 && score <= 89) {
                            score = score + 10;
                        } else if (score > 89) {
                            score = 99;
                        }

                        // Bands on the adjusted score: below 50 red, 50 to 69 blue, 70 to 79 green
                        // good, 80 and above green great.
                        if (score < 50) {
                            paint.setColor(getResources().getColor(R.color.colorBrushRed));
                            message = "\t " + score + getString(R.string.practice_msg_red);
                        } else if (score >= 70) {
                            paint.setColor(getResources().getColor(R.color.colorBarGreen));
                            if (score >= 80)
                                message = "\t " + score + getString(R.string.practice_msg_great);
                            else
                                message = "\t " + score + getString(R.string.practice_msg_good);
                        } else {
                            paint.setColor(getResources().getColor(R.color.colorBarBlue));
                            message = "\t " + score + getString(R.string.practice_msg_notBad);
                        }

                        // The coloured part of the bar ends at score / 100 * 890, for example 85
                        // gives 756.5; the black remainder runs from there to 895, and a score of
                        // 0 starts the black part at 5 instead of 0.
                        float linePosition = (score / 100.0f) * 890;
                        linesCanvas.drawLine(5, 50, linePosition, 50, paint);
                        paint.setColor(getResources().getColor(R.color.colorBrushBlack));
                        if (linePosition == 0.0f) {
                            linePosition = 5;
                        }
                        linesCanvas.drawLine(linePosition, 50, 895, 50, paint);
                        paint.setTextSize(50);
                        paint.setColor(getResources().getColor(R.color.colorGold));
                        linesCanvas.drawText(message, 0, 70, paint);

                        // The detach count is checked again because getActivity is used next; the
                        // view update then runs on the UI thread, since this code runs on the
                        // worker.
                        if (stopCounter == MainActivity.detachCount) {
                            drawBestScore(MainActivity.smallIndex, score);
                            getActivity().runOnUiThread(() -> {
                                notepadView.setImageBitmap(linesBitmap);
                                showControls();
                            });
                        }

                    }
                }

                // Decremented on every path, including null bitmaps, so the count returns to zero
                // when all workers have finished.
                evaluationDepth.decrementAndGet();

            });

            evaluateThread.start();
        } else {
            evaluationDepth.decrementAndGet();
        }
    }

    /**
     * Loads index 0; every loader follows the same order. drawLines must come first because it
     * creates the canvases the other steps paint on, and it discards any user ink. drawBestScore
     * with 0 only shows the stored best. The new StrokeBuilder receives this index's strokes
     * before drawStrokes reads them. Only SLOW rebuilds the expected bitmap and plays the sound;
     * FAST loads are used only to redraw the current index, so they keep the mask from the last
     * SLOW load of that index.
     */
    public void loadAlphabet0(String drawingMode) {

        MainActivity.smallIndex = 0;

        nextAlphabetIndex = MainActivity.smallIndex + 1;
        currentAlphabetImage.setImageResource(R.mipmap.ic_alphabet_0_small);
        drawLines(linesStyle);
        drawBestScore(MainActivity.smallIndex, 0);
        strokeBuilder = new StrokeBuilder(18);

        buildStrokes0();

        drawStrokes(drawingMode);

        if (drawingMode.contains("SLOW")) {
            buildExpectedStrokes();
            playSound(R.raw.a_0);
        }

        // Saves the index as savedSmallAlphabetIndex.
        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 0).apply();
    }

    /**
     * Wires every control. Next and previous show an interstitial first when at least 5
     * transitions have been counted and 20000 ms have passed since the last one, otherwise they
     * add one to the count and load at once. Example: a count of 5 with the last interstitial 30 s
     * ago shows the ad; its dismissal resets the count to 0. A failed or unavailable ad leaves the
     * count unchanged, so the next tap tries again.
     */
    public void setClickListeners() {
        liningButton.setOnClickListener(v -> setLinesStyle(nextLinesStyle));
        padColorButton.setOnClickListener(v -> applyNotepadColor(nextNotepadColorName));
        eraseButton.setOnClickListener(v -> eraseLastStroke());
        brushButton.setOnClickListener(v -> applyBrushColor(nextBrushColorName));

        nextButton.setOnClickListener(v -> {

            int alphabetsAndWordsTransitionCount = MainActivity.preferences.getInt("alphabetsAndWordsTransitionCount", 0);
            long lastInterstitialTimeStamp = MainActivity.preferences.getLong("lastInterstitialTimeStamp", 0);
            long currentTimeStamp = new Date().getTime();

            if (alphabetsAndWordsTransitionCount >= 5 && (currentTimeStamp - lastInterstitialTimeStamp) >= 20000) {
                showInterstitialThen(nextAlphabetIndex);
            } else {
                MainActivity.preferences.edit().putInt("alphabetsAndWordsTransitionCount", alphabetsAndWordsTransitionCount + 1).apply();
                loadAlphabet(nextAlphabetIndex, "SLOW");
            }

        });
        redrawButton.setOnClickListener(v -> loadAlphabet(MainActivity.smallIndex, "SLOW"));

        previousButton.setOnClickListener(v -> {

            int alphabetsAndWordsTransitionCount = MainActivity.preferences.getInt("alphabetsAndWordsTransitionCount", 0);
            long lastInterstitialTimeStamp = MainActivity.preferences.getLong("lastInterstitialTimeStamp", 0);
            long currentTimeStamp = new Date().getTime();

            if (alphabetsAndWordsTransitionCount >= 5 && (currentTimeStamp - lastInterstitialTimeStamp) >= 20000) {
                showInterstitialThen(previousAlphabetIndex);
            } else {
                MainActivity.preferences.edit().putInt("alphabetsAndWordsTransitionCount", alphabetsAndWordsTransitionCount + 1).apply();
                loadAlphabet(previousAlphabetIndex, "SLOW");
            }

        });

        wordsButton.setOnClickListener(v -> showWordsDialog(MainActivity.smallIndex));
    }

    /**
     * Starts a fresh page: a blank bitmap is shown first, then new user and lines bitmaps replace
     * the old ones, discarding all ink. Style 1 draws only the thin line at y 585; style 2 adds y
     * 405; style 4 adds thick lines at 225 and 765 as well. Any other value, such as an unset 0,
     * also gets only the 585 line.
     */
    public void drawLines(int linesDesign) {

        Bitmap tempBitmap = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888);

        notepadView.setImageBitmap(tempBitmap);

        userBitmap = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888);
        userCanvas = new Canvas(userBitmap);

        linesBitmap = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888);

        linesCanvas = new Canvas(linesBitmap);

        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.colorNotepadLines));

        if (linesDesign == 4) {
            paint.setStrokeWidth(5);
            linesCanvas.drawLine(0, 225, 900, 225, paint);
        }
        if (linesDesign == 4 || linesDesign == 2) {
            paint.setStrokeWidth(2);
            linesCanvas.drawLine(0, 405, 900, 405, paint);
        }

        paint.setStrokeWidth(2);
        linesCanvas.drawLine(0, 585, 900, 585, paint);
        if (linesDesign == 4) {
            paint.setStrokeWidth(5);
            linesCanvas.drawLine(0, 765, 900, 765, paint);
        }

        notepadView.setImageBitmap(linesBitmap);
    }

    /**
     * Same sequence as loadAlphabet0 for index 1, and also sets previousAlphabetIndex to 0 for the
     * previous button.
     */
    public void loadAlphabet1(String drawingMode) {

        MainActivity.smallIndex = 1;

        nextAlphabetIndex = MainActivity.smallIndex + 1;
        previousAlphabetIndex = MainActivity.smallIndex - 1;
        currentAlphabetImage.setImageResource(R.mipmap.ic_alphabet_1_small);
        drawLines(linesStyle);
        drawBestScore(MainActivity.smallIndex, 0);
        strokeBuilder = new StrokeBuilder(18);

        buildStrokes1();

        drawStrokes(drawingMode);

        if (drawingMode.contains("SLOW")) {
            buildExpectedStrokes();
            playSound(R.raw.a_1);
        }

        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 1).apply();
    }

    /**
     * Removes the most recent stroke. With at least two strokes, samples carrying the last stroke
     * number are dropped, the page is reloaded FAST, the remaining samples are replayed on both
     * canvases and the result is scored again. Otherwise a new listener clears the samples and
     * restarts numbering, and the reload wipes the page. Example: strokes 1, 2, 3 lose 3; a new
     * stroke is numbered 4, because the listener keeps counting, and the next erase removes 4,
     * then 2.
     */
    public void eraseLastStroke() {

        int lastStrokeIndex = 0;
        // A single recorded sample leaves lastStrokeIndex at 0, which takes the reset branch
        // below.
        if (answerStrokes.size() > 1)
            lastStrokeIndex = answerStrokes.get(answerStrokes.size() - 1).getAttempts();

        if (lastStrokeIndex > 1) {

            Paint paint = new Paint();
            paint.setColor(brushColor);
            paint.setStrokeWidth(22);
            ArrayList<AnswerStats> newStrokeList = new ArrayList<>();

            for (AnswerStats answerStroke : answerStrokes) {
                if (answerStroke.getAttempts() != lastStrokeIndex) {
                    newStrokeList.add(answerStroke);
                }
            }

            // The FAST reload recreates linesBitmap and userBitmap, which is why the kept strokes
            // are painted again on both; it does not touch answerStrokes, which only
            // setupTouchListener replaces.
            loadAlphabet(MainActivity.smallIndex, "FAST");

            // Only neighbouring samples with the same stroke number are joined, so no line bridges
            // the end of one stroke and the start of the next.
            for (int i = 0; i < newStrokeList.size() - 1; i++) {
                if (newStrokeList.get(i).getAttempts() == newStrokeList.get(i + 1).getAttempts()) {
                    linesCanvas.drawCircle(newStrokeList.get(i).getAccuracy(), newStrokeList.get(i).getSpeed(), 11, paint);
                    userCanvas.drawCircle(newStrokeList.get(i).getAccuracy(), newStrokeList.get(i).getSpeed(), 11, paint);
                    linesCanvas.drawLine(newStrokeList.get(i).getAccuracy(), newStrokeList.get(i).getSpeed(), newStrokeList.get(i + 1).getAccuracy(), newStrokeList.get(i + 1).getSpeed(), paint);
                    userCanvas.drawLine(newStrokeList.get(i).getAccuracy(), newStrokeList.get(i).getSpeed(), newStrokeList.get(i + 1).getAccuracy(), newStrokeList.get(i + 1).getSpeed(), paint);
                    linesCanvas.drawCircle(newStrokeList.get(i + 1).getAccuracy(), newStrokeList.get(i + 1).getSpeed(), 11, paint);
                    userCanvas.drawCircle(newStrokeList.get(i + 1).getAccuracy(), newStrokeList.get(i + 1).getSpeed(), 11, paint);
                }
            }

            // Scores the rebuilt userBitmap against the mask from the last SLOW load; the sample
            // list is replaced only after this.
            evaluate(expectedBitmap, userBitmap);
            answerStrokes = new ArrayList<>();
            answerStrokes.addAll(newStrokeList);
        } else {
            setupTouchListener();
            loadAlphabet(MainActivity.smallIndex, "FAST");
        }
    }

    /**
     * Stops and releases the current player before creating one for the given raw resource, so
     * clips never overlap and the old player's resources are freed.
     */
    public void playSound(int id) {

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(getContext(), id);
        mediaPlayer.start();

    }

    /**
     * Index 2, with next 3 and previous 1.
     */
    public void loadAlphabet2(String drawingMode) {

        MainActivity.smallIndex = 2;

        nextAlphabetIndex = MainActivity.smallIndex + 1;
        previousAlphabetIndex = MainActivity.smallIndex - 1;
        currentAlphabetImage.setImageResource(R.mipmap.ic_alphabet_2_small);
        drawLines(linesStyle);
        drawBestScore(MainActivity.smallIndex, 0);
        strokeBuilder = new StrokeBuilder(18);

        buildStrokes2();

        drawStrokes(drawingMode);

        if (drawingMode.contains("SLOW")) {
            buildExpectedStrokes();
            playSound(R.raw.a_2);
        }

        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 2).apply();
    }

    /**
     * Stroke 1 is three chained calls: each starts at the previous end, (432, 414) and then (468,
     * 576). The arc's centre arguments use integer division, 900 / 2 = 450 and 990 / 2 = 495, both
     * exact. Stroke 2 is two calls, the second starting at (504, 549), 9 units above where the
     * first ends.
     */
    public void buildStrokes0() {
        strokeBuilder.addDiagonalLineUpLeft(1, "PRIMARY", 486, 423, 432, 414);
        strokeBuilder.addCircle(1, "PRIMARY", "SEMI", 432, 414, 468, 576, false, 900 / 2, 990 / 2);
        strokeBuilder.addDiagonalLineUpRight(1, "PRIMARY", 468, 576, 504, 549);

        strokeBuilder.addDiagonalLineDownRight(2, "PRIMARY", 486, 405, 504, 558);
        strokeBuilder.addDiagonalLineDownRight(2, "PRIMARY", 504, 549, 540, 576);
    }

    /**
     * Switches the guide-line style, updates the button image, saves savedNotepadLines and redraws
     * FAST. An unknown value matches no case, so linesStyle is unchanged but is still saved and
     * the page reloaded.
     */
    public void setLinesStyle(int lineStyle) {
        switch (lineStyle) {
            case 1:
                liningButton.setImageResource(R.mipmap.ic_lining_single);
                linesStyle = 1;
                nextLinesStyle = 2;
                break;
            case 4:
                liningButton.setImageResource(R.mipmap.ic_lining_quad);
                linesStyle = 4;
                nextLinesStyle = 1;
                break;
            case 2:
                liningButton.setImageResource(R.mipmap.ic_lining_double);
                linesStyle = 2;
                nextLinesStyle = 4;
                break;
        }

        MainActivity.preferences.edit().putInt("savedNotepadLines", linesStyle).apply();
        loadAlphabet(MainActivity.smallIndex, "FAST");
        // A new listener is required after the reload because the reload discards the user's ink,
        // and this resets the sample list to match.
        setupTouchListener();
    }

    /**
     * Index 3, with next 4 and previous 2.
     */
    public void loadAlphabet3(String drawingMode) {

        MainActivity.smallIndex = 3;

        nextAlphabetIndex = MainActivity.smallIndex + 1;
        previousAlphabetIndex = MainActivity.smallIndex - 1;
        currentAlphabetImage.setImageResource(R.mipmap.ic_alphabet_3_small);
        drawLines(linesStyle);
        drawBestScore(MainActivity.smallIndex, 0);
        strokeBuilder = new StrokeBuilder(18);

        buildStrokes3();

        drawStrokes(drawingMode);

        if (drawingMode.contains("SLOW")) {
            buildExpectedStrokes();
            playSound(R.raw.a_3);
        }

        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 3).apply();
    }

    /**
     * Stroke 1 is a single vertical call. Stroke 2 chains three calls through (522, 477) and (522,
     * 513); each arc's centre y equals its endpoints' y, 954 / 2 = 477 and 1026 / 2 = 513.
     */
    public void buildStrokes1() {
        strokeBuilder.addVerticalLine(1, "PRIMARY", 378, 243, 585);
        strokeBuilder.addCircle(2, "PRIMARY", "SEMI", 378, 477, 522, 477, true, 900 / 2, 954 / 2);
        strokeBuilder.addVerticalLine(2, "PRIMARY", 522, 477, 513);
        strokeBuilder.addCircle(2, "PRIMARY", "SEMI", 522, 513, 378, 513, true, 900 / 2, 1026 / 2);
    }

    /**
     * Points the words button at the given index and picks its image. An index outside 0 to 25
     * still gets the click listener but keeps the previous image.
     */
    public void setWordsButtonImage(int alphabetIndex) {

        wordsButton.setOnClickListener(v -> showWordsDialog(alphabetIndex));

        switch (alphabetIndex) {
            case 0:
                wordsButton.setImageResource(R.mipmap.words_button_0);
                break;
            case 1:
                wordsButton.setImageResource(R.mipmap.words_button_1);
                break;
            case 2:
                wordsButton.setImageResource(R.mipmap.words_button_2);
                break;
            case 3:
                wordsButton.setImageResource(R.mipmap.words_button_3);
                break;
            case 4:
                wordsButton.setImageResource(R.mipmap.words_button_4);
                break;
            case 5:
                wordsButton.setImageResource(R.mipmap.words_button_5);
                break;
            case 6:
                wordsButton.setImageResource(R.mipmap.words_button_6);
                break;
            case 7:
                wordsButton.setImageResource(R.mipmap.words_button_7);
                break;
            case 8:
                wordsButton.setImageResource(R.mipmap.words_button_8);
                break;
            case 9:
                wordsButton.setImageResource(R.mipmap.words_button_9);
                break;
            case 10:
                wordsButton.setImageResource(R.mipmap.words_button_10);
                break;
            case 11:
                wordsButton.setImageResource(R.mipmap.words_button_11);
                break;
            case 12:
                wordsButton.setImageResource(R.mipmap.words_button_12);
                break;
            case 13:
                wordsButton.setImageResource(R.mipmap.words_button_13);
                break;
            case 14:
                wordsButton.setImageResource(R.mipmap.words_button_14);
                break;
            case 15:
                wordsButton.setImageResource(R.mipmap.words_button_15);
                break;
            case 16:
                wordsButton.setImageResource(R.mipmap.words_button_16);
                break;
            case 17:
                wordsButton.setImageResource(R.mipmap.words_button_17);
                break;
            case 18:
                wordsButton.setImageResource(R.mipmap.words_button_18);
                break;
            case 19:
                wordsButton.setImageResource(R.mipmap.words_button_19);
                break;
            case 20:
                wordsButton.setImageResource(R.mipmap.words_button_20);
                break;
            case 21:
                wordsButton.setImageResource(R.mipmap.words_button_21);
                break;
            case 22:
                wordsButton.setImageResource(R.mipmap.words_button_22);
                break;
            case 23:
                wordsButton.setImageResource(R.mipmap.words_button_23);
                break;
            case 24:
                wordsButton.setImageResource(R.mipmap.words_button_24);
                break;
            case 25:
                wordsButton.setImageResource(R.mipmap.words_button_25);
                break;
        }

    }

    /**
     * Index 4, with next 5 and previous 3.
     */
    public void loadAlphabet4(String drawingMode) {

        MainActivity.smallIndex = 4;

        nextAlphabetIndex = MainActivity.smallIndex + 1;
        previousAlphabetIndex = MainActivity.smallIndex - 1;
        currentAlphabetImage.setImageResource(R.mipmap.ic_alphabet_4_small);
        drawLines(linesStyle);
        drawBestScore(MainActivity.smallIndex, 0);
        strokeBuilder = new StrokeBuilder(18);

        buildStrokes4();

        drawStrokes(drawingMode);

        if (drawingMode.contains("SLOW")) {
            buildExpectedStrokes();
            playSound(R.raw.a_4);
        }

        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 4).apply();
    }

    /**
     * Matches stroke 1 of buildStrokes0 except that the last segment ends at (504, 558) instead of
     * (504, 549), and there is no stroke 2.
     */
    public void buildStrokes2() {
        strokeBuilder.addDiagonalLineUpLeft(1, "PRIMARY", 486, 423, 432, 414);
        strokeBuilder.addCircle(1, "PRIMARY", "SEMI", 432, 414, 468, 576, false, 900 / 2, 990 / 2);
        strokeBuilder.addDiagonalLineUpRight(1, "PRIMARY", 468, 576, 504, 558);
    }

    /**
     * Shows the stored interstitial if there is one and loads the target index when it is
     * dismissed or fails to show. With no stored ad, a load request starts, but it completes
     * later, so the index is loaded right away without an ad. Only a dismissal resets the
     * transition count and records lastInterstitialTimeStamp.
     */
    public void showInterstitialThen(int alphabetIndex) {
        if (MainActivity.interstitialAd == null) {
            loadInterstitial();
        }

        if (MainActivity.interstitialAd != null) {
            MainActivity.interstitialAd.show(getActivity());

            MainActivity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    Log.d("TAG", "The ad was dismissed.");
                    MainActivity.preferences.edit().putInt("alphabetsAndWordsTransitionCount", 0).apply();
                    long timeStamp = new Date().getTime();
                    MainActivity.preferences.edit().putLong("lastInterstitialTimeStamp", timeStamp).apply();
                    MainActivity.interstitialAd = null;
                    loadAlphabet(alphabetIndex, "SLOW");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    MainActivity.interstitialAd = null;
                    loadAlphabet(alphabetIndex, "SLOW");
                    Log.d("TAG", "The ad failed to show.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    Log.d("TAG", "The ad was shown.");
                }
            });
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
            loadAlphabet(alphabetIndex, "SLOW");
        }
    }

    /**
     * Index 5, with next 6 and previous 4.
     */
    public void loadAlphabet5(String drawingMode) {

        MainActivity.smallIndex = 5;

        nextAlphabetIndex = MainActivity.smallIndex + 1;
        previousAlphabetIndex = MainActivity.smallIndex - 1;
        currentAlphabetImage.setImageResource(R.mipmap.ic_alphabet_5_small);
        drawLines(linesStyle);
        drawBestScore(MainActivity.smallIndex, 0);
        strokeBuilder = new StrokeBuilder(18);

        buildStrokes5();

        drawStrokes(drawingMode);

        if (drawingMode.contains("SLOW")) {
            buildExpectedStrokes();
            playSound(R.raw.a_5);
        }

        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 5).apply();
    }

    /**
     * The arcs run from x 522 to x 378 and back, with the vertical call at x 522 and the linking
     * one at x 378.
     */
    public void buildStrokes3() {
        strokeBuilder.addVerticalLine(1, "PRIMARY", 522, 243, 585);
        strokeBuilder.addCircle(2, "PRIMARY", "SEMI", 522, 477, 378, 477, false, 900 / 2, 954 / 2);
        strokeBuilder.addVerticalLine(2, "PRIMARY", 378, 477, 513);
        strokeBuilder.addCircle(2, "PRIMARY", "SEMI", 378, 513, 522, 513, false, 900 / 2, 1026 / 2);
    }

    /**
     * Stars sit at x 30, 90 and 150, 60 apart. Each is a black star of size 40 with a gold star of
     * size 32 drawn over it, shifted 4 right and 4 up, so a black rim shows around the gold.
     */
    public void drawStars(int stars) {

        Paint paintStar = new Paint();
        paintStar.setStrokeWidth(5);
        int h = 30;

        for (int i = 0; i < stars; i++) {
            paintStar.setColor(getResources().getColor(R.color.colorBrushBlack));
            linesCanvas.drawPath(createStarPath(h, 850, 40), paintStar);

            paintStar.setColor(getResources().getColor(R.color.colorGold));
            linesCanvas.drawPath(createStarPath(h + 4, 846, 32), paintStar);

            h = h + 60;

        }
    }

    /**
     * Index 6, with next 7 and previous 5.
     */
    public void loadAlphabet6(String drawingMode) {

        MainActivity.smallIndex = 6;

        nextAlphabetIndex = MainActivity.smallIndex + 1;
        previousAlphabetIndex = MainActivity.smallIndex - 1;
        currentAlphabetImage.setImageResource(R.mipmap.ic_alphabet_6_small);
        drawLines(linesStyle);
        drawBestScore(MainActivity.smallIndex, 0);
        strokeBuilder = new StrokeBuilder(18);

        buildStrokes6();

        drawStrokes(drawingMode);

        if (drawingMode.contains("SLOW")) {
            buildExpectedStrokes();
            playSound(R.raw.a_6);
        }

        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 6).apply();
    }

    /**
     * The last arc's centre uses floating-point division, 909 / 2.0 = 454.5 and 1017 / 2.0 =
     * 508.5; integer division would give 454 and 508.
     */
    public void buildStrokes4() {
        strokeBuilder.addDiagonalLineUpRight(1, "PRIMARY", 378, 495, 522, 477);
        strokeBuilder.addCircle(1, "PRIMARY", "SEMI", 522, 477, 378, 477, false, 900 / 2, 954 / 2);
        strokeBuilder.addCircle(1, "PRIMARY", "SEMI", 387, 477, 522, 540, false, 909 / 2.0, 1017 / 2.0);
    }

    /**
     * Index 7, with next 8 and previous 6.
     */
    public void loadAlphabet7(String drawingMode) {

        MainActivity.smallIndex = 7;

        nextAlphabetIndex = MainActivity.smallIndex + 1;
        previousAlphabetIndex = MainActivity.smallIndex - 1;
        currentAlphabetImage.setImageResource(R.mipmap.ic_alphabet_7_small);
        drawLines(linesStyle);
        drawBestScore(MainActivity.smallIndex, 0);
        strokeBuilder = new StrokeBuilder(18);

        buildStrokes7();

        drawStrokes(drawingMode);

        if (drawingMode.contains("SLOW")) {
            buildExpectedStrokes();
            playSound(R.raw.a_7);
        }

        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 7).apply();
    }

    /**
     * Stroke 1 is a small arc with centre (486, 270), from 972 / 2 and 540 / 2, ending at (450,
     * 270), where the vertical call continues from. Stroke 2 is a single horizontal call.
     */
    public void buildStrokes5() {
        strokeBuilder.addCircle(1, "PRIMARY", "SMALL", 522, 270, 450, 270, false, 972 / 2, 540 / 2);
        strokeBuilder.addVerticalLine(1, "PRIMARY", 450, 270, 585);
        strokeBuilder.addHorizontalLine(2, "PRIMARY", 375, 360, 522);
    }

    /**
     * Index 8, with next 9 and previous 7.
     */
    public void loadAlphabet8(String drawingMode) {

        MainActivity.smallIndex = 8;

        nextAlphabetIndex = MainActivity.smallIndex + 1;
        previousAlphabetIndex = MainActivity.smallIndex - 1;
        currentAlphabetImage.setImageResource(R.mipmap.ic_alphabet_8_small);
        drawLines(linesStyle);
        drawBestScore(MainActivity.smallIndex, 0);
        strokeBuilder = new StrokeBuilder(18);

        buildStrokes8();

        drawStrokes(drawingMode);

        if (drawingMode.contains("SLOW")) {
            buildExpectedStrokes();
            playSound(R.raw.a_8);
        }

        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 8).apply();
    }

    /**
     * Stroke 1 chains three calls through (378, 477) and (378, 513). Stroke 2 continues from the
     * vertical call's end at (522, 675) into an arc centred at (441, 675), from 882 / 2 and 1350 /
     * 2.
     */
    public void buildStrokes6() {
        strokeBuilder.addCircle(1, "PRIMARY", "SEMI", 522, 477, 378, 477, false, 900 / 2, 954 / 2);
        strokeBuilder.addVerticalLine(1, "PRIMARY", 378, 477, 513);
        strokeBuilder.addCircle(1, "PRIMARY", "SEMI", 378, 513, 522, 513, false, 900 / 2, 1026 / 2);
        strokeBuilder.addVerticalLine(2, "PRIMARY", 522, 387, 675);
        strokeBuilder.addCircle(2, "PRIMARY", "SEMI", 522, 675, 360, 675, true, 882 / 2, 1350 / 2);
    }

    /**
     * Index 9, with next 10 and previous 8.
     */
    public void loadAlphabet9(String drawingMode) {

        MainActivity.smallIndex = 9;

        nextAlphabetIndex = MainActivity.smallIndex + 1;
        previousAlphabetIndex = MainActivity.smallIndex - 1;
        currentAlphabetImage.setImageResource(R.mipmap.ic_alphabet_9_small);
        drawLines(linesStyle);
        drawBestScore(MainActivity.smallIndex, 0);
        strokeBuilder = new StrokeBuilder(18);

        buildStrokes9();

        drawStrokes(drawingMode);

        if (drawingMode.contains("SLOW")) {
            buildExpectedStrokes();
            playSound(R.raw.a_9);
        }

        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 9).apply();
    }

    /**
     * Stroke 2 chains an arc and a vertical call through (522, 477), the arc's centre being (450,
     * 477).
     */
    public void buildStrokes7() {
        strokeBuilder.addVerticalLine(1, "PRIMARY", 378, 243, 585);
        strokeBuilder.addCircle(2, "PRIMARY", "SEMI", 378, 477, 522, 477, true, 900 / 2, 954 / 2);
        strokeBuilder.addVerticalLine(2, "PRIMARY", 522, 477, 585);
    }

    /**
     * Index 10, with next 11 and previous 9.
     */
    public void loadAlphabet10(String drawingMode) {

        MainActivity.smallIndex = 10;

        nextAlphabetIndex = MainActivity.smallIndex + 1;
        previousAlphabetIndex = MainActivity.smallIndex - 1;
        currentAlphabetImage.setImageResource(R.mipmap.ic_alphabet_10_small);
        drawLines(linesStyle);
        drawBestScore(MainActivity.smallIndex, 0);
        strokeBuilder = new StrokeBuilder(18);

        buildStrokes10();

        drawStrokes(drawingMode);

        if (drawingMode.contains("SLOW")) {
            buildExpectedStrokes();
            playSound(R.raw.a_10);
        }

        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 10).apply();
    }

    /**
     * Stroke 2 is a MIDDLE circle, which drawStrokes paints with radius 3.
     */
    public void buildStrokes8() {
        strokeBuilder.addVerticalLine(1, "PRIMARY", 450, 405, 585);
        addMiddleCircle(2, 450, 345, 333);
    }

    /**
     * Index 11, with next 12 and previous 10.
     */
    public void loadAlphabet11(String drawingMode) {

        MainActivity.smallIndex = 11;

        nextAlphabetIndex = MainActivity.smallIndex + 1;
        previousAlphabetIndex = MainActivity.smallIndex - 1;
        currentAlphabetImage.setImageResource(R.mipmap.ic_alphabet_11_small);
        drawLines(linesStyle);
        drawBestScore(MainActivity.smallIndex, 0);
        strokeBuilder = new StrokeBuilder(18);

        buildStrokes11();

        drawStrokes(drawingMode);

        if (drawingMode.contains("SLOW")) {
            buildExpectedStrokes();
            playSound(R.raw.a_11);
        }

        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 11).apply();
    }

    /**
     * Stroke 1 continues from the vertical call's end at (450, 693) into an arc centred at (378,
     * 693), from 756 / 2 and 1386 / 2; stroke 2 is the same MIDDLE circle as in buildStrokes8.
     */
    public void buildStrokes9() {
        strokeBuilder.addVerticalLine(1, "PRIMARY", 450, 405, 693);
        strokeBuilder.addCircle(1, "PRIMARY", "SEMI", 450, 693, 306, 693, true, 756 / 2, 1386 / 2);
        addMiddleCircle(2, 450, 345, 333);
    }

    /**
     * Index 12, with next 13 and previous 11.
     */
    public void loadAlphabet12(String drawingMode) {

        MainActivity.smallIndex = 12;

        nextAlphabetIndex = MainActivity.smallIndex + 1;
        previousAlphabetIndex = MainActivity.smallIndex - 1;
        currentAlphabetImage.setImageResource(R.mipmap.ic_alphabet_12_small);
        drawLines(linesStyle);
        drawBestScore(MainActivity.smallIndex, 0);
        strokeBuilder = new StrokeBuilder(18);

        buildStrokes12();

        drawStrokes(drawingMode);

        if (drawingMode.contains("SLOW")) {
            buildExpectedStrokes();
            playSound(R.raw.a_12);
        }

        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 12).apply();
    }

    /**
     * Three strokes, each a single call, so each must be traced with its own touch.
     */
    public void buildStrokes10() {
        strokeBuilder.addVerticalLine(1, "PRIMARY", 342, 243, 585);
        strokeBuilder.addDiagonalLineDownLeft(2, "PRIMARY", 486, 387, 342, 495);
        strokeBuilder.addDiagonalLineDownRight(3, "PRIMARY", 378, 450, 495, 585);
    }

    /**
     * Index 13, with next 14 and previous 12.
     */
    public void loadAlphabet13(String drawingMode) {

        MainActivity.smallIndex = 13;

        nextAlphabetIndex = MainActivity.smallIndex + 1;
        previousAlphabetIndex = MainActivity.smallIndex - 1;
        currentAlphabetImage.setImageResource(R.mipmap.ic_alphabet_13_small);
        drawLines(linesStyle);
        drawBestScore(MainActivity.smallIndex, 0);
        strokeBuilder = new StrokeBuilder(18);

        buildStrokes13();

        drawStrokes(drawingMode);

        if (drawingMode.contains("SLOW")) {
            buildExpectedStrokes();
            playSound(R.raw.a_13);
        }

        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 13).apply();
    }

    /**
     * A single vertical call gives one stroke.
     */
    public void buildStrokes11() {
        strokeBuilder.addVerticalLine(1, "PRIMARY", 450, 243, 585);
    }

    /**
     * Index 14, with next 15 and previous 13.
     */
    public void loadAlphabet14(String drawingMode) {

        MainActivity.smallIndex = 14;

        nextAlphabetIndex = MainActivity.smallIndex + 1;
        previousAlphabetIndex = MainActivity.smallIndex - 1;
        currentAlphabetImage.setImageResource(R.mipmap.ic_alphabet_14_small);
        drawLines(linesStyle);
        drawBestScore(MainActivity.smallIndex, 0);
        strokeBuilder = new StrokeBuilder(18);

        buildStrokes14();

        drawStrokes(drawingMode);

        if (drawingMode.contains("SLOW")) {
            buildExpectedStrokes();
            playSound(R.raw.a_14);
        }

        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 14).apply();
    }

    /**
     * Builds the view in a fixed order: applyNotepadColor and applyBrushColor each run a FAST load
     * and attach a listener before the saved lines style and the argument index are read, so those
     * first loads use the previous static values. The last step either shows an interstitial
     * before the SLOW load or adds the transitionCounter argument, 0 when absent, to the stored
     * count and loads at once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_practice_alphabets_small, container, false);
        liningButton = rootView.findViewById(R.id.imageView_practiceAlphabets_liningStyle_small);
        currentAlphabetImage = rootView.findViewById(R.id.imageView_practiceAlphabets_currentAlphabet_small);
        padColorButton = rootView.findViewById(R.id.imageView_practiceAlphabets_padColor_small);
        eraseButton = rootView.findViewById(R.id.imageView_practiceAlphabets_erase_small);
        bannerAdView = rootView.findViewById(R.id.practiceAdView_small);
        brushButton = rootView.findViewById(R.id.imageView_practiceAlphabets_brush_small);
        redrawButton = rootView.findViewById(R.id.imageView_practiceAlphabets_redraw_small);
        nextButton = rootView.findViewById(R.id.imageView_practiceAlphabets_next_small);
        previousButton = rootView.findViewById(R.id.imageView_practiceAlphabets_previous_small);
        notepadView = rootView.findViewById(R.id.imageView_practiceAlphabets_notepad_small);
        wordsButton = rootView.findViewById(R.id.imageView_practiceAlphabets_words_small);

        mediaPlayer = new MediaPlayer();

        nextNotepadColorName = "";

        answerStrokes = new ArrayList<>();

        notepadColorName = MainActivity.preferences.getString("savedNotepadColor", "GREY");
        applyNotepadColor(notepadColorName);

        linesStyle = MainActivity.preferences.getInt("savedNotepadLines", 1);

        if (linesStyle == 4) {
            liningButton.setImageResource(R.mipmap.ic_lining_quad);
            nextLinesStyle = 1;
        } else if (linesStyle == 1) {
            liningButton.setImageResource(R.mipmap.ic_lining_single);
            nextLinesStyle = 2;
        } else if (linesStyle == 2) {
            liningButton.setImageResource(R.mipmap.ic_lining_double);
            nextLinesStyle = 4;
        }

        brushColorName = MainActivity.preferences.getString("savedBrushColor", "BLACK");
        applyBrushColor(brushColorName);

        MainActivity.smallIndex = getArguments().getInt("alphabetIndex", 0);

        setClickListeners();

        int alphabetsAndWordsTransitionCount = MainActivity.preferences.getInt("alphabetsAndWordsTransitionCount", 0);
        long lastInterstitialTimeStamp = MainActivity.preferences.getLong("lastInterstitialTimeStamp", 0);
        long currentTimeStamp = new Date().getTime();

        if (alphabetsAndWordsTransitionCount >= 5 && (currentTimeStamp - lastInterstitialTimeStamp) >= 20000) {
            showInterstitialThen(MainActivity.smallIndex);
        } else {
            MainActivity.preferences.edit().putInt("alphabetsAndWordsTransitionCount", alphabetsAndWordsTransitionCount + getArguments().getInt("transitionCounter")).apply();
            loadAlphabet(MainActivity.smallIndex, "SLOW");
        }

        return rootView;
    }

    /**
     * Incrementing detachCount lets running animations and evaluation workers notice the detach
     * and skip their view updates.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        MainActivity.detachCount++;
    }

    /**
     * Re-arms the banner for the next SLOW animation and preloads an interstitial once the count
     * passes 3 with 12000 ms since the last one, ahead of the 5 and 20000 ms needed to show it, so
     * an ad can be ready in time.
     */
    @Override
    public void onResume() {
        super.onResume();
        MainActivity.doubleBackToExit = false;
        bannerPending = true;

        int alphabetsAndWordsTransitionCount = MainActivity.preferences.getInt("alphabetsAndWordsTransitionCount", 0);
        long lastInterstitialTimeStamp = MainActivity.preferences.getLong("lastInterstitialTimeStamp", 0);
        long currentTimeStamp = new Date().getTime();

        if (MainActivity.interstitialAd == null && (alphabetsAndWordsTransitionCount > 3) && ((currentTimeStamp - lastInterstitialTimeStamp) >= 12000)) {
            loadInterstitial();
        }
    }

    /**
     * Three strokes: stroke 3's arc begins at (432, 477), where stroke 2's arc ended, with centre
     * x 999 / 2.0 = 499.5 and centre y 954 / 2 = 477.
     */
    public void buildStrokes12() {
        strokeBuilder.addVerticalLine(1, "PRIMARY", 288, 405, 585);
        strokeBuilder.addCircle(2, "PRIMARY", "SEMI", 288, 477, 432, 477, true, 720 / 2, 954 / 2);
        strokeBuilder.addVerticalLine(2, "PRIMARY", 432, 477, 585);
        strokeBuilder.addCircle(3, "PRIMARY", "SEMI", 432, 477, 567, 477, true, 999 / 2.0, 954 / 2);
        strokeBuilder.addVerticalLine(3, "PRIMARY", 567, 477, 585);
    }

    /**
     * Index 15, with next 16 and previous 14.
     */
    public void loadAlphabet15(String drawingMode) {

        MainActivity.smallIndex = 15;

        nextAlphabetIndex = MainActivity.smallIndex + 1;
        previousAlphabetIndex = MainActivity.smallIndex - 1;
        currentAlphabetImage.setImageResource(R.mipmap.ic_alphabet_15_small);
        drawLines(linesStyle);
        drawBestScore(MainActivity.smallIndex, 0);
        strokeBuilder = new StrokeBuilder(18);

        buildStrokes15();

        drawStrokes(drawingMode);

        if (drawingMode.contains("SLOW")) {
            buildExpectedStrokes();
            playSound(R.raw.a_15);
        }

        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 15).apply();
    }

    /**
     * Same chaining as buildStrokes7, but the stroke 1 vertical call runs from 405 instead of 243.
     */
    public void buildStrokes13() {
        strokeBuilder.addVerticalLine(1, "PRIMARY", 378, 405, 585);
        strokeBuilder.addCircle(2, "PRIMARY", "SEMI", 378, 477, 522, 477, true, 900 / 2, 954 / 2);
        strokeBuilder.addVerticalLine(2, "PRIMARY", 522, 477, 585);
    }

    /**
     * Index 16, with next 17 and previous 15.
     */
    public void loadAlphabet16(String drawingMode) {

        MainActivity.smallIndex = 16;

        nextAlphabetIndex = MainActivity.smallIndex + 1;
        previousAlphabetIndex = MainActivity.smallIndex - 1;
        currentAlphabetImage.setImageResource(R.mipmap.ic_alphabet_16_small);
        drawLines(linesStyle);
        drawBestScore(MainActivity.smallIndex, 0);
        strokeBuilder = new StrokeBuilder(18);

        buildStrokes16();

        drawStrokes(drawingMode);

        if (drawingMode.contains("SLOW")) {
            buildExpectedStrokes();
            playSound(R.raw.a_16);
        }

        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 16).apply();
    }

    /**
     * Stroke 1 ends with addVerticalLineUp, which runs from 513 back up to 459.
     */
    public void buildStrokes14() {
        strokeBuilder.addCircle(1, "PRIMARY", "SEMI", 522, 477, 378, 477, false, 900 / 2, 954 / 2);
        strokeBuilder.addVerticalLine(1, "PRIMARY", 378, 477, 513);
        strokeBuilder.addCircle(1, "PRIMARY", "SEMI", 378, 513, 522, 513, false, 900 / 2, 1026 / 2);
        strokeBuilder.addVerticalLineUp(1, "PRIMARY", 522, 513, 459);
    }

    /**
     * Index 17, with next 18 and previous 16.
     */
    public void loadAlphabet17(String drawingMode) {

        MainActivity.smallIndex = 17;

        nextAlphabetIndex = MainActivity.smallIndex + 1;
        previousAlphabetIndex = MainActivity.smallIndex - 1;
        currentAlphabetImage.setImageResource(R.mipmap.ic_alphabet_17_small);
        drawLines(linesStyle);
        drawBestScore(MainActivity.smallIndex, 0);
        strokeBuilder = new StrokeBuilder(18);

        buildStrokes17();

        drawStrokes(drawingMode);

        if (drawingMode.contains("SLOW")) {
            buildExpectedStrokes();
            playSound(R.raw.a_17);
        }

        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 17).apply();
    }

    /**
     * Same as buildStrokes1 except that the stroke 1 vertical call runs from 405 to 765, down to
     * the y of the lower thick line drawn in style 4.
     */
    public void buildStrokes15() {
        strokeBuilder.addVerticalLine(1, "PRIMARY", 378, 405, 765);
        strokeBuilder.addCircle(2, "PRIMARY", "SEMI", 378, 477, 522, 477, true, 900 / 2, 954 / 2);
        strokeBuilder.addVerticalLine(2, "PRIMARY", 522, 477, 513);
        strokeBuilder.addCircle(2, "PRIMARY", "SEMI", 522, 513, 378, 513, true, 900 / 2, 1026 / 2);
    }

    /**
     * Index 18, with next 19 and previous 17.
     */
    public void loadAlphabet18(String drawingMode) {

        MainActivity.smallIndex = 18;

        nextAlphabetIndex = MainActivity.smallIndex + 1;
        previousAlphabetIndex = MainActivity.smallIndex - 1;
        currentAlphabetImage.setImageResource(R.mipmap.ic_alphabet_18_small);
        drawLines(linesStyle);
        drawBestScore(MainActivity.smallIndex, 0);
        strokeBuilder = new StrokeBuilder(18);

        buildStrokes18();

        drawStrokes(drawingMode);

        if (drawingMode.contains("SLOW")) {
            buildExpectedStrokes();
            playSound(R.raw.a_18);
        }

        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 18).apply();
    }

    /**
     * Stroke 2 runs its vertical call down to 765 and continues from (522, 765) into a diagonal
     * rising to (576, 705).
     */
    public void buildStrokes16() {
        strokeBuilder.addCircle(1, "PRIMARY", "SEMI", 522, 477, 378, 477, false, 900 / 2, 954 / 2);
        strokeBuilder.addVerticalLine(1, "PRIMARY", 378, 477, 513);
        strokeBuilder.addCircle(1, "PRIMARY", "SEMI", 378, 513, 522, 513, false, 900 / 2, 1026 / 2);
        strokeBuilder.addVerticalLine(2, "PRIMARY", 522, 387, 765);
        strokeBuilder.addDiagonalLineUpRight(2, "PRIMARY", 522, 765, 576, 705);
    }

    /**
     * Index 19, with next 20 and previous 18.
     */
    public void loadAlphabet19(String drawingMode) {

        MainActivity.smallIndex = 19;

        nextAlphabetIndex = MainActivity.smallIndex + 1;
        previousAlphabetIndex = MainActivity.smallIndex - 1;
        currentAlphabetImage.setImageResource(R.mipmap.ic_alphabet_19_small);
        drawLines(linesStyle);
        drawBestScore(MainActivity.smallIndex, 0);
        strokeBuilder = new StrokeBuilder(18);

        buildStrokes19();

        drawStrokes(drawingMode);

        if (drawingMode.contains("SLOW")) {
            buildExpectedStrokes();
            playSound(R.raw.a_19);
        }

        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 19).apply();
    }

    /**
     * Stroke 2 is a diagonal to (420, 447) followed by a small arc that starts at (429, 456), not
     * at that end; the arc's centre is (474, 456), from 948 / 2 and 912 / 2.
     */
    public void buildStrokes17() {
        strokeBuilder.addVerticalLine(1, "PRIMARY", 378, 405, 585);
        strokeBuilder.addDiagonalLineUpRight(2, "PRIMARY", 369, 501, 420, 447);
        strokeBuilder.addCircle(2, "PRIMARY", "SMALL", 429, 456, 519, 456, true, 948 / 2, 912 / 2);
    }

    /**
     * Index 20, with next 21 and previous 19.
     */
    public void loadAlphabet20(String drawingMode) {

        MainActivity.smallIndex = 20;

        nextAlphabetIndex = MainActivity.smallIndex + 1;
        previousAlphabetIndex = MainActivity.smallIndex - 1;
        currentAlphabetImage.setImageResource(R.mipmap.ic_alphabet_20_small);
        drawLines(linesStyle);
        drawBestScore(MainActivity.smallIndex, 0);
        strokeBuilder = new StrokeBuilder(18);

        buildStrokes20();

        drawStrokes(drawingMode);

        if (drawingMode.contains("SLOW")) {
            buildExpectedStrokes();
            playSound(R.raw.a_20);
        }

        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 20).apply();
    }

    /**
     * One stroke of six calls. The second arc's centre y uses 1071 / 2.0 = 535.5, where integer
     * division would give 535; the other centres, 864 / 2 = 432, 882 / 2 = 441 and 936 / 2 = 468,
     * divide exactly.
     */
    public void buildStrokes18() {
        strokeBuilder.addHorizontalLineLeft(1, "PRIMARY", 405, 510, 414);
        strokeBuilder.addCircle(1, "PRIMARY", "SMALL", 432, 405, 432, 477, false, 864 / 2, 882 / 2);
        strokeBuilder.addDiagonalLineDownRight(1, "PRIMARY", 432, 477, 479, 486);
        strokeBuilder.addCircle(1, "PRIMARY", "SMALL", 468, 486, 468, 585, true, 936 / 2, 1071 / 2.0);
        strokeBuilder.addHorizontalLineLeft(1, "PRIMARY", 585, 468, 426);
        strokeBuilder.addDiagonalLineUpLeft(1, "PRIMARY", 426, 594, 390, 567);
    }

    /**
     * Index 21, with next 22 and previous 20.
     */
    public void loadAlphabet21(String drawingMode) {

        MainActivity.smallIndex = 21;

        nextAlphabetIndex = MainActivity.smallIndex + 1;
        previousAlphabetIndex = MainActivity.smallIndex - 1;
        currentAlphabetImage.setImageResource(R.mipmap.ic_alphabet_21_small);
        drawLines(linesStyle);
        drawBestScore(MainActivity.smallIndex, 0);
        strokeBuilder = new StrokeBuilder(18);

        buildStrokes21();

        drawStrokes(drawingMode);

        if (drawingMode.contains("SLOW")) {
            buildExpectedStrokes();
            playSound(R.raw.a_21);
        }

        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 21).apply();
    }

    /**
     * Two strokes, each a single call.
     */
    public void buildStrokes19() {
        strokeBuilder.addVerticalLine(1, "PRIMARY", 450, 297, 585);
        strokeBuilder.addHorizontalLine(2, "PRIMARY", 405, 360, 522);
    }

    /**
     * Index 22, with next 23 and previous 21.
     */
    public void loadAlphabet22(String drawingMode) {

        MainActivity.smallIndex = 22;

        nextAlphabetIndex = MainActivity.smallIndex + 1;
        previousAlphabetIndex = MainActivity.smallIndex - 1;
        currentAlphabetImage.setImageResource(R.mipmap.ic_alphabet_22_small);
        drawLines(linesStyle);
        drawBestScore(MainActivity.smallIndex, 0);
        strokeBuilder = new StrokeBuilder(18);

        buildStrokes22();

        drawStrokes(drawingMode);

        if (drawingMode.contains("SLOW")) {
            buildExpectedStrokes();
            playSound(R.raw.a_22);
        }

        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 22).apply();
    }

    /**
     * Stroke 1's arc starts at (387, 522), 9 units above the vertical call's end at 531, with
     * centre (450, 522), from 1044 / 2. Stroke 2 continues from its vertical call's end at (513,
     * 522) into a diagonal.
     */
    public void buildStrokes20() {

        strokeBuilder.addVerticalLine(1, "PRIMARY", 387, 405, 531);
        strokeBuilder.addCircle(1, "PRIMARY", "SEMI", 387, 522, 513, 522, false, 900 / 2, 1044 / 2);
        strokeBuilder.addVerticalLine(2, "PRIMARY", 513, 387, 522);
        strokeBuilder.addDiagonalLineDownRight(2, "PRIMARY", 513, 522, 549, 576);
    }

    /**
     * Index 23, with next 24 and previous 22.
     */
    public void loadAlphabet23(String drawingMode) {

        MainActivity.smallIndex = 23;

        nextAlphabetIndex = MainActivity.smallIndex + 1;
        previousAlphabetIndex = MainActivity.smallIndex - 1;
        currentAlphabetImage.setImageResource(R.mipmap.ic_alphabet_23_small);
        drawLines(linesStyle);
        drawBestScore(MainActivity.smallIndex, 0);
        strokeBuilder = new StrokeBuilder(18);

        buildStrokes23();

        drawStrokes(drawingMode);

        if (drawingMode.contains("SLOW")) {
            buildExpectedStrokes();
            playSound(R.raw.a_23);
        }

        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 23).apply();
    }

    /**
     * One stroke of two diagonals joined at (450, 585), the y of the guide line drawn in every
     * style.
     */
    public void buildStrokes21() {
        strokeBuilder.addDiagonalLineDownRight(1, "PRIMARY", 378, 405, 450, 585);
        strokeBuilder.addDiagonalLineUpRight(1, "PRIMARY", 450, 585, 522, 405);
    }

    /**
     * Index 24, with next 25 and previous 23.
     */
    public void loadAlphabet24(String drawingMode) {

        MainActivity.smallIndex = 24;

        nextAlphabetIndex = MainActivity.smallIndex + 1;
        previousAlphabetIndex = MainActivity.smallIndex - 1;
        currentAlphabetImage.setImageResource(R.mipmap.ic_alphabet_24_small);
        drawLines(linesStyle);
        drawBestScore(MainActivity.smallIndex, 0);
        strokeBuilder = new StrokeBuilder(18);

        buildStrokes24();

        drawStrokes(drawingMode);

        if (drawingMode.contains("SLOW")) {
            buildExpectedStrokes();
            playSound(R.raw.a_24);
        }

        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 24).apply();
    }

    /**
     * Four diagonals in one stroke; the first three join end to start, while the last begins at
     * (495, 594), 18 units below where the third ends.
     */
    public void buildStrokes22() {
        strokeBuilder.addDiagonalLineDownRight(1, "PRIMARY", 360, 414, 405, 585);
        strokeBuilder.addDiagonalLineUpRight(1, "PRIMARY", 405, 585, 450, 423);
        strokeBuilder.addDiagonalLineDownRight(1, "PRIMARY", 450, 423, 495, 576);
        strokeBuilder.addDiagonalLineUpRight(1, "PRIMARY", 495, 594, 540, 405);
    }

    /**
     * Index 25; nextAlphabetIndex becomes 26, which loadAlphabet would not load, but showControls
     * never shows the next button at index 25.
     */
    public void loadAlphabet25(String drawingMode) {

        MainActivity.smallIndex = 25;

        nextAlphabetIndex = MainActivity.smallIndex + 1;
        previousAlphabetIndex = MainActivity.smallIndex - 1;
        currentAlphabetImage.setImageResource(R.mipmap.ic_alphabet_25_small);
        drawLines(linesStyle);
        drawBestScore(MainActivity.smallIndex, 0);
        strokeBuilder = new StrokeBuilder(18);

        buildStrokes25();

        drawStrokes(drawingMode);

        if (drawingMode.contains("SLOW")) {
            buildExpectedStrokes();
            playSound(R.raw.a_25);
        }

        MainActivity.preferences.edit().putInt("savedSmallAlphabetIndex", 25).apply();
    }

    /**
     * One stroke of three chained calls: the horizontal call's last two coordinates, 405 and 540,
     * match the diagonal's start (540, 405), and the diagonal's end (360, 585) matches the second
     * horizontal call's 585 and 360.
     */
    public void buildStrokes25() {
        strokeBuilder.addHorizontalLine(1, "PRIMARY", 405, 378, 540);
        strokeBuilder.addDiagonalLineDownLeft(1, "PRIMARY", 540, 405, 360, 585);
        strokeBuilder.addHorizontalLine(1, "PRIMARY", 585, 360, 522);
    }

}
