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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import alvirio.softwarehouse.english.alphabets.MainActivity;
import alvirio.softwarehouse.english.alphabets.R;
import alvirio.softwarehouse.english.alphabets.dialogs.WordsDialog;
import alvirio.softwarehouse.english.alphabets.strokes.StrokeBuilder;
import alvirio.softwarehouse.english.alphabets.model.AnswerStats;
import alvirio.softwarehouse.english.alphabets.async.BackgroundTask;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class PracticeCapitalAlphabetFragment extends  Fragment
{

    View rootView;
    /**
     * Guide of the letter on show, replaced by a new StrokeBuilder in each showAlphabetN call.
     * animateGuide and renderGuideBitmap read its points list, using getIndex as x, getScore as y,
     * getName as the drawing kind and getStars to keep strokes apart.
     */
    public StrokeBuilder guide;
    AdView bannerAd;
    /**
     * Request held for the interstitial load; loadBannerAd builds its own local request instead.
     */
    AdRequest adRequest;
    public ImageView liningStyleButton, alphabetView, padColorButton,eraseButton,brushButton,redrawButton,nextButton,previousButton,notepadView,wordsButton;
    /**
     * Last mapped touch position in pad units, which becomes the start of the next ink segment
     * during a move.
     */
    float lastX=0, lastY =0;
    /**
     * Pad units per view pixel, and the margins around the square pad. onTouch recomputes all
     * three on every event from the view's measured size, so they follow size changes without
     * extra bookkeeping.
     */
    public static double scale;
    public static float offsetX,offsetY;
    /**
     * liningStyle is 1, 2 or 4 rules, and nextLiningStyle is the value the lining button applies
     * next. The two alphabet indexes are the targets of the next and previous buttons, set by
     * showAlphabetN. brushColor is a resolved color int, copied into each new Paint at the moment
     * it is created.
     */
    public static int liningStyle,nextLiningStyle,nextAlphabetIndex, previousAlphabetIndex,brushColor;
    /**
     * Color names from the fixed sets handled in changeNotepadColor and changeBrushColor; each
     * next value is what a tap on the matching button applies.
     */
    public static String notepadColor,nextNotepadColor,nextBrushColor,savedBrushColor;
    /**
     * All three are 900 by 900. padBitmap is what the notepad shows: rules, guide dots, ink, score
     * bar and stars. strokeBitmap holds only the user's ink, and guideBitmap holds the reference
     * traced by renderGuideBitmap; setupNotepad replaces the first two on every display.
     */
    public static Bitmap strokeBitmap,padBitmap,guideBitmap;
    public static Canvas strokeCanvas,padCanvas,guideCanvas;
    /**
     * Single shared player; playSound stops and releases it before creating the next one, so only
     * one letter sound plays at a time.
     */
    public static MediaPlayer player;
    /**
     * Written by checkServerStatus and read by animateGuide to choose between unlocking the pad,
     * the upgrade dialog and the no-internet dialog. bannerNeeded is set in onResume and cleared
     * by loadBannerAd, so a banner request happens at most once per resume.
     */
    public static boolean networkAvailable = true, upgradeRequired = false, bannerNeeded;
    /**
     * One field shared by both notice dialogs, so a new notice is not opened while either is still
     * showing.
     */
    public AlertDialog dialog;
    /**
     * Set to 'c' after a 200 response and 'n' otherwise; onFinished decides on the response body,
     * not on this value.
     */
    public static char serverStatus = 'n';
    /**
     * Number of evaluations started and not yet finished; worker threads decrement it, hence the
     * atomic type.
     */
    public static final AtomicInteger evaluationCount = new AtomicInteger();
    /**
     * Every recorded touch point in order. getAttempts holds the stroke number, and getAccuracy
     * and getSpeed hold x and y; undoLastStroke rebuilds the ink from this list.
     */
    public static ArrayList<AnswerStats> strokes;


    /**
     * Guide coordinates are in the 900 by 900 pad space. Capital letters span y 225 to 585, which
     * are the top and base rules that setupNotepad can draw, with 405 as the middle rule; here the
     * two slanted sides meet at (450, 225) and the crossbar sits at y 412.
     */
    public void buildGuide0()
    {
        guide.addDiagonalLineDownLeft(1,"PRIMARY",450,225,314,585);
        guide.addDiagonalLineDownRight(2,"PRIMARY",450,225,586,585);
        guide.addHorizontalLine(3,"PRIMARY",412,360,518);
    }
    /**
     * The vertical at x 360 is numbered 1. The calls numbered 2 run along y 225 and curve down to
     * y 405, and the calls numbered 3 repeat the shape from 405 down to the base at 585.
     */
    public void buildGuide1()
    {
        guide.addVerticalLine(1,"PRIMARY",360,225,585);
        guide.addHorizontalLine(2,"PRIMARY",225,338,442);
        guide.addCircle(2,"PRIMARY","SEMI",420,225,420,405,true,840/2.0,630/2.0);
        guide.addHorizontalLineLeft(2,"PRIMARY",405,420,360);
        guide.addHorizontalLine(3,"PRIMARY",405,420,464);
        guide.addCircle(3,"PRIMARY","SEMI",464,405,464,585,true,928/2.0,990/2.0);
        guide.addHorizontalLineLeft(3,"PRIMARY",585,464,350);


    }
    /**
     * Uses a single number, 1, for all three calls, so the open curve is built as one continuous
     * stroke.
     */
    public void buildGuide2()
    {
        guide.addDiagonalLineUpLeft(1,"PRIMARY",554,247,488,232);
        guide.addCircle(1,"PRIMARY","MEDIUM",488,232,532,578,false,1020/2.0,810/2.0);
        guide.addDiagonalLineUpRight(1,"PRIMARY",532,578,576,563);
    }
    public void buildGuide3()
    {
        guide.addVerticalLine(1,"PRIMARY",360,225,585);
        guide.addHorizontalLine(2,"PRIMARY",225,338,442);
        guide.addCircle(2,"PRIMARY","MEDIUM",420,225,420,585,true,840/2.0,810/2.0);
        guide.addHorizontalLineLeft(2,"PRIMARY",585,420,351);
    }
    /**
     * Shares its first three calls with buildGuide5 and adds a fourth bar on the base line at y
     * 585.
     */
    public void buildGuide4()
    {
        guide.addVerticalLine(1,"PRIMARY",360,225,585);
        guide.addHorizontalLine(2,"PRIMARY",225,338,554);
        guide.addHorizontalLine(3,"PRIMARY",405,338,510);
        guide.addHorizontalLine(4,"PRIMARY",585,338,554);
    }
    public void buildGuide5()
    {
        guide.addVerticalLine(1,"PRIMARY",360,225,585);
        guide.addHorizontalLine(2,"PRIMARY",225,338,554);
        guide.addHorizontalLine(3,"PRIMARY",405,338,510);
    }
    /**
     * Starts with the same three calls as buildGuide2, then continues stroke 1 upward to y 405 and
     * left to x 450.
     */
    public void buildGuide6()
    {
        guide.addDiagonalLineUpLeft(1,"PRIMARY",554,247,488,232);
        guide.addCircle(1,"PRIMARY","MEDIUM",488,232,532,578,false,1020/2.0,810/2.0);
        guide.addDiagonalLineUpRight(1,"PRIMARY",532,578,576,563);
        guide.addVerticalLineUp(1,"PRIMARY",576,563,405);
        guide.addHorizontalLineLeft(1,"PRIMARY",405,576,450);
    }
    public void buildGuide7()
    {
        guide.addVerticalLine(1,"PRIMARY",338,225,585);
        guide.addVerticalLine(2,"PRIMARY",562,203,585);
        guide.addHorizontalLine(3,"PRIMARY",405,316,562);
    }
    public void buildGuide8()
    {
        guide.addVerticalLine(1,"PRIMARY",450,225,585);
        guide.addHorizontalLine(2,"PRIMARY",225,383,495);
        guide.addHorizontalLine(3,"PRIMARY",585,383,495);

    }
    /**
     * Stroke 1 runs down to y 495 and curves left to x 270; the top bar at y 225 is numbered 2.
     */
    public void buildGuide9()
    {
        guide.addVerticalLine(1,"PRIMARY",450,225,495);
        guide.addCircle(1,"PRIMARY","SEMI",450,495,270,495,true,720/2.0,990/2.0);
        guide.addHorizontalLine(2,"PRIMARY",225,338,540);

    }
    public void buildGuide10()
    {
        guide.addVerticalLine(1,"PRIMARY",338,225,585);
        guide.addDiagonalLineDownLeft(2,"PRIMARY",562,203,338,405);
        guide.addDiagonalLineDownRight(2,"PRIMARY",338,405,562,585);
    }
    public void buildGuide11()
    {
        guide.addVerticalLine(1,"PRIMARY",338,225,585);
        guide.addHorizontalLine(1,"PRIMARY",585,316,540);
    }
    public void buildGuide12()
    {
        guide.addDiagonalLineDownLeft(1,"PRIMARY",337,225,292,585);
        guide.addDiagonalLineDownRight(2,"PRIMARY",337,214,450,585);
        guide.addDiagonalLineUpRight(2,"PRIMARY",450,585,563,225);
        guide.addDiagonalLineDownRight(2,"PRIMARY",563,203,608,585);
    }
    /**
     * The last call runs upward from y 607 to 214 at x 585, so stroke 2 first goes down the
     * diagonal and then back up.
     */
    public void buildGuide13()
    {
        guide.addVerticalLine(1,"PRIMARY",315,225,585);
        guide.addDiagonalLineDownRight(2,"PRIMARY",315,214,585,585);
        guide.addVerticalLineUp(2,"PRIMARY",585,607,214);
    }
    /**
     * Four calls, all numbered 1, close the oval from (585, 360) back to y 338 as one stroke.
     */
    public void buildGuide14()
    {
        guide.addCircle(1,"PRIMARY","MEDIUM",585,360,315,360,false,900/2.0,720/2.0);
        guide.addVerticalLine(1,"PRIMARY",315,360,450);
        guide.addCircle(1,"PRIMARY","MEDIUM",315,450,585,450,false,900/2.0,900/2.0);
        guide.addVerticalLineUp(1,"PRIMARY",585,450,338);
    }
    public void buildGuide15()
    {
        guide.addVerticalLine(1,"PRIMARY",360,225,585);
        guide.addHorizontalLine(2,"PRIMARY",225,338,486);
        guide.addCircle(2,"PRIMARY","SEMI",464,225,464,405,true,928/2.0,630/2.0);
        guide.addHorizontalLineLeft(2,"PRIMARY",405,464,360);

    }
    /**
     * Repeats buildGuide14 exactly and adds a separate diagonal tail, numbered 2, from (450, 495)
     * to (630, 607).
     */
    public void buildGuide16()
    {
        guide.addCircle(1,"PRIMARY","MEDIUM",585,360,315,360,false,900/2.0,720/2.0);
        guide.addVerticalLine(1,"PRIMARY",315,360,450);
        guide.addCircle(1,"PRIMARY","MEDIUM",315,450,585,450,false,900/2.0,900/2.0);
        guide.addVerticalLineUp(1,"PRIMARY",585,450,338);
        guide.addDiagonalLineDownRight(2,"PRIMARY",450,495,630,607);
    }
    /**
     * Repeats buildGuide15 and adds a diagonal leg numbered 3 that runs from the middle of the
     * letter down to the base line.
     */
    public void buildGuide17()
    {
        guide.addVerticalLine(1,"PRIMARY",360,225,585);
        guide.addHorizontalLine(2,"PRIMARY",225,338,486);
        guide.addCircle(2,"PRIMARY","SEMI",464,225,464,405,true,928/2.0,630/2.0);
        guide.addHorizontalLineLeft(2,"PRIMARY",405,464,360);
        guide.addDiagonalLineDownRight(3,"PRIMARY",382,383,540,585);

    }
    /**
     * All six calls carry the number 1, so the whole letter is one stroke, ending with a short
     * rise to the left below the base.
     */
    public void buildGuide18()
    {
        guide.addHorizontalLineLeft(1,"PRIMARY",225,510,406);
        guide.addCircle(1,"PRIMARY","SEMI",428,225,428,383,false,856/2.0,608/2.0);
        guide.addDiagonalLineDownRight(1,"PRIMARY",428,383,483,394);
        guide.addCircle(1,"PRIMARY","SEMI",472,394,472,585,true,944/2.0,979/2.0);
        guide.addHorizontalLineLeft(1,"PRIMARY",585,472,412);
        guide.addDiagonalLineUpLeft(1,"PRIMARY",434,596,346,541);




    }
    public void buildGuide19()
    {
        guide.addVerticalLine(1,"PRIMARY",450,225,585);
        guide.addHorizontalLine(2,"PRIMARY",225,300,600);
    }
    public void buildGuide20()
    {
        guide.addVerticalLine(1,"PRIMARY",360,236,506);
        guide.addCircle(1,"PRIMARY","SEMI",360,495,540,495,false,900/2.0,990/2.0);
        guide.addVerticalLineUp(1,"PRIMARY",540,495,225);
    }
    public void buildGuide21()
    {
        guide.addDiagonalLineDownRight(1,"PRIMARY",337,225,450,585);
        guide.addDiagonalLineUpRight(1,"PRIMARY",450,585,563,225);
    }
    /**
     * Four diagonals, all numbered 1, form one zigzag stroke; the last one starts a little below
     * the base, at y 596, and ends above the top, at 214.
     */
    public void buildGuide22()
    {
        guide.addDiagonalLineDownRight(1,"PRIMARY",292,225,360,585);
        guide.addDiagonalLineUpRight(1,"PRIMARY",360,585,451,225);
        guide.addDiagonalLineDownRight(1,"PRIMARY",444,225,518,585);
        guide.addDiagonalLineUpRight(1,"PRIMARY",507,596,609,214);
    }
    public void buildGuide23()
    {
        guide.addDiagonalLineDownRight(1,"PRIMARY",315,225,585,585);
        guide.addDiagonalLineDownLeft(2,"PRIMARY",585,203,315,585);
    }
    public void buildGuide24()
    {
        guide.addDiagonalLineDownRight(1,"PRIMARY",360,225,450,405);
        guide.addDiagonalLineDownLeft(2,"PRIMARY",540,203,360,585);
    }
    /**
     * The top bar, the diagonal and the base bar are all numbered 1 and form one continuous
     * stroke.
     */
    public void buildGuide25()
    {
        guide.addHorizontalLine(1,"PRIMARY",225,322,600);
        guide.addDiagonalLineDownLeft(1,"PRIMARY",589,225,300,585);
        guide.addHorizontalLine(1,"PRIMARY",585,278,578);
    }

    /**
     * Draws the guide's points onto padCanvas in brushColor, one point per 65 ms timer tick in
     * SLOW mode or all at once otherwise. Only names containing PRIMARY, SECONDARY or MIDDLE are
     * drawn, as dots of radius 9, 2 and 3; any other name, such as HIDDEN, is skipped but in SLOW
     * mode still uses up a tick.
     */
    public void animateGuide(String drawingMode)
    {
        int totalStrokes = guide.getStrokeCount();
        int totalPixels = guide.points.size() + totalStrokes;
        // One tick per point plus one per stroke, 65 ms each; for 120 points in 3 strokes the
        // timer runs 123 × 65 = 7995 ms. Ticks past the end of the list only advance i.
        int totalTime = totalPixels * 65;
        Paint pointPaint = new Paint();
        pointPaint.setColor(brushColor);
        pointPaint.setStrokeWidth(9);
        // used to ignore the timer result once the fragment was detached
        final int currentCounter = MainActivity.detachCount;

        // Matched with contains, so any mode string that holds SLOW takes the animated path.
        if(drawingMode.contains("SLOW"))
        {
            new CountDownTimer(totalTime,65) {
                // The tick position lives in the anonymous timer, so two overlapping animations
                // keep separate counters.
                int i=0, currentX =0,currentY=0;

                @Override
                public void onTick(long l)
                {
                    if(i<guide.points.size()) {
                        currentX = guide.points.get(i).getIndex();
                        currentY = guide.points.get(i).getScore();
                        if (guide.points.get(i).getName().contains("PRIMARY")) {
                            padCanvas.drawCircle(currentX, currentY, 9, pointPaint);
                        } else if (guide.points.get(i).getName().contains("SECONDARY")) {
                            padCanvas.drawCircle(currentX, currentY, 2, pointPaint);
                        } else if (guide.points.get(i).getName().contains("MIDDLE")) {
                            padCanvas.drawCircle(currentX, currentY, 3, pointPaint);
                        }

                        // The status check started by the same SLOW display may still be running,
                        // so the flags are read again on every tick. While the pad is usable, the
                        // growing padBitmap is shown and the words button is hidden; otherwise the
                        // still-empty strokeBitmap is shown and the words button loses its click
                        // action.
                        if(networkAvailable && !upgradeRequired)
                        {
                            notepadView.setImageBitmap(padBitmap);
                            wordsButton.setVisibility(View.INVISIBLE);
                        }
                        else if (networkAvailable)
                        {
                            wordsButton.setOnClickListener(null);
                            wordsButton.setVisibility(View.INVISIBLE);
                            notepadView.setImageBitmap(strokeBitmap);
                        }
                        else
                        {
                            // Offline, the words button stays visible with the no-internet icon
                            // instead of being hidden.
                            notepadView.setImageBitmap(strokeBitmap);
                            wordsButton.setImageResource(R.mipmap.word_no_internet);
                            wordsButton.setVisibility(View.VISIBLE);
                            wordsButton.setOnClickListener(null);
                        }

                    }
                    i++;
                }

                @Override
                public void onFinish() {
                    // The touch listener is installed only here, not at the start, so no ink can
                    // be drawn while the guide is still animating.
                    if (currentCounter == MainActivity.detachCount) {
                        if (networkAvailable && !upgradeRequired) {
                            setWordsButtonIcon(MainActivity.capitalIndex);
                            showButtons();
                            setupDrawingTouch();
                            // bannerNeeded is cleared by loadBannerAd, so only the first animation
                            // that finishes after a resume requests a banner.
                            if(bannerNeeded)
                            {
                                loadBannerAd();
                            }

                        }
                        else if (networkAvailable)
                        {
                            // The upgrade dialog opens, no touch listener is installed and the
                            // buttons hidden by showAlphabet stay hidden.
                            showUpgradeDialog();
                            notepadView.setImageBitmap(strokeBitmap);
                        }
                        else
                        {
                            showNoInternetDialog();
                            notepadView.setImageBitmap(strokeBitmap);
                            wordsButton.setImageResource(R.mipmap.word_no_internet);
                            wordsButton.setOnClickListener(null);
                        }
                    }
                }
            }.start();
        }
        else
        {
            // FAST mode draws every point at once and shows the buttons, but does not read the
            // status flags or touch the listener. Callers that need a fresh stroke list call
            // setupDrawingTouch afterwards.
            for(int i =0; i< guide.points.size(); i++)
            {
                int currentX = guide.points.get(i).getIndex();
                int currentY = guide.points.get(i).getScore();

                if(guide.points.get(i).getName().contains("PRIMARY"))
                {
                    padCanvas.drawCircle(currentX,currentY,9,pointPaint);
                }
                else if(guide.points.get(i).getName().contains("SECONDARY"))
                {
                    padCanvas.drawCircle(currentX,currentY,2,pointPaint);
                }
                else if(guide.points.get(i).getName().contains("MIDDLE"))
                {
                    padCanvas.drawCircle(currentX,currentY,3,pointPaint);
                }
            }
            notepadView.setImageBitmap(padBitmap);
            setWordsButtonIcon(MainActivity.capitalIndex);
            showButtons();
        }
    }
    /**
     * Applies one of five notepad colors and moves nextNotepadColor one step along GREEN, PURPLE,
     * GREY, YELLOW, RED and back to GREEN, saving the choice under savedNotepadColor. Any other
     * name matches no case and leaves both the color and the next value unchanged, though the
     * letter is still redrawn.
     */
    public void changeNotepadColor(String newColor)
    {
        switch (newColor) {
            case "GREEN":
            {
                notepadView.setBackgroundColor(getResources().getColor(R.color.colorNotepadGreen));
                padColorButton.setImageResource(R.mipmap.ic_pad_green);
                MainActivity.preferences.edit().putString("savedNotepadColor", "GREEN").apply();
                notepadColor = "GREEN";
                nextNotepadColor = "PURPLE";
                break;
            }
            case "PURPLE": {
                notepadView.setBackgroundColor(getResources().getColor(R.color.colorNotepadPurple));
                padColorButton.setImageResource(R.mipmap.ic_pad_purple);
                MainActivity.preferences.edit().putString("savedNotepadColor", "PURPLE").apply();
                notepadColor = "PURPLE";
                nextNotepadColor = "GREY";
                break;
            }
            case "GREY": {
                notepadView.setBackgroundColor(getResources().getColor(R.color.colorNotepadGrey));
                padColorButton.setImageResource(R.mipmap.ic_pad_grey);
                MainActivity.preferences.edit().putString("savedNotepadColor", "GREY").apply();
                notepadColor = "GREY";
                nextNotepadColor = "YELLOW";
                break;
            }
            case "YELLOW": {
                notepadView.setBackgroundColor(getResources().getColor(R.color.colorNotepadYellow));
                padColorButton.setImageResource(R.mipmap.ic_pad_yellow);
                MainActivity.preferences.edit().putString("savedNotepadColor", "YELLOW").apply();
                notepadColor = "YELLOW";
                nextNotepadColor = "RED";
                break;
            }
            case "RED": {
                notepadView.setBackgroundColor(getResources().getColor(R.color.colorNotepadRed));
                padColorButton.setImageResource(R.mipmap.ic_pad_red);
                MainActivity.preferences.edit().putString("savedNotepadColor", "RED").apply();
                notepadColor = "RED";
                nextNotepadColor = "GREEN";
                break;
            }
        }
        // The FAST redraw repaints the bottom band, which drawScoreBar fills with notepadColor. It
        // starts from new bitmaps, so any ink is lost, and setupDrawingTouch then resets the
        // stroke list to match.
        showAlphabet(MainActivity.capitalIndex,"FAST");
        setupDrawingTouch();
    }
    /**
     * Resolves the named brush color into brushColor and steps nextBrushColor along BLUE, ORANGE,
     * RED, GREEN, PURPLE, BLACK and back to BLUE, saving the name under savedBrushColor. Unknown
     * names change nothing but still trigger the redraw below.
     */
    public void changeBrushColor(String newColor)
    {
        switch (newColor) {
            case "BLUE":
                brushColor = getResources().getColor(R.color.colorBrushBlue);
                brushButton.setImageResource(R.mipmap.ic_brush_blue);
                MainActivity.preferences.edit().putString("savedBrushColor", "BLUE").apply();
                nextBrushColor = "ORANGE";
                break;
            case "ORANGE":
                brushColor = getResources().getColor(R.color.colorBrushOrange);
                brushButton.setImageResource(R.mipmap.ic_brush_orange);
                MainActivity.preferences.edit().putString("savedBrushColor", "ORANGE").apply();
                nextBrushColor = "RED";
                break;
            case "RED":
                brushColor = getResources().getColor(R.color.colorBrushRed);
                brushButton.setImageResource(R.mipmap.ic_brush_red);
                MainActivity.preferences.edit().putString("savedBrushColor", "RED").apply();
                nextBrushColor = "GREEN";
                break;
            case "PURPLE":
                brushColor = getResources().getColor(R.color.colorBrushPurple);
                brushButton.setImageResource(R.mipmap.ic_brush_purple);
                MainActivity.preferences.edit().putString("savedBrushColor", "PURPLE").apply();
                nextBrushColor = "BLACK";
                break;
            case "BLACK":
                brushColor = getResources().getColor(R.color.colorBrushBlack);
                brushButton.setImageResource(R.mipmap.ic_brush_black);
                MainActivity.preferences.edit().putString("savedBrushColor", "BLACK").apply();
                nextBrushColor = "BLUE";
                break;
            case "GREEN":
                brushColor = getResources().getColor(R.color.colorBrushGreen);
                brushButton.setImageResource(R.mipmap.ic_brush_green);
                MainActivity.preferences.edit().putString("savedBrushColor", "GREEN").apply();
                nextBrushColor = "PURPLE";
                break;
        }
        // Each Paint copies brushColor only when it is created, so the touch listener must be
        // rebuilt for new ink to use the new color. The FAST redraw before it also repaints the
        // guide dots in that color.
        showAlphabet(MainActivity.capitalIndex,"FAST");
        setupDrawingTouch();
    }
    /**
     * Hides every control except the notepad and removes the letter image's replay action. It runs
     * at the start of each SLOW display, on every touch event and when an evaluation starts. The
     * words button keeps its click listener while it is hidden.
     */
    public void hideButtons()
    {
        alphabetView.setOnClickListener(null);
        liningStyleButton.setVisibility(View.INVISIBLE);
        padColorButton.setVisibility(View.INVISIBLE);
        eraseButton.setVisibility(View.INVISIBLE);
        brushButton.setVisibility(View.INVISIBLE);
        wordsButton.setVisibility(View.INVISIBLE);
        previousButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        redrawButton.setVisibility(View.INVISIBLE);
    }
    /**
     * Starts an asynchronous status check; its result lands in the static networkAvailable and
     * upgradeRequired flags. A failed or non-200 request leaves no body and reads as offline.
     */
    public void checkServerStatus(String fileURL)
    {
        // A one-element array lets the anonymous task store the body that onFinished reads later.
        String[] response = new String[1];
        serverStatus = 'n';

        new BackgroundTask(getActivity())
        {
            @Override
            public void doInBackground()
            {
                try
                {
                    URL url = new URL(fileURL);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    // A read timeout of 0 waits without limit once connected; only the connect
                    // step is bounded, at 5 seconds.
                    urlConnection.setReadTimeout(0);
                    urlConnection.setConnectTimeout(5000 /* milliseconds */ );
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setDoInput(true);
                    int statusCode = urlConnection.getResponseCode();
                    Log.e("Response", "" + statusCode);

                    if(statusCode ==  HttpURLConnection.HTTP_OK)
                    {
                        response[0] = readStream(urlConnection.getInputStream());
                        serverStatus = 'c';
                    }
                    else
                    {
                        serverStatus = 'n';
                    }
                    urlConnection.disconnect();
                }
                catch (Exception e)
                {
                    // Any exception leaves no body, which onFinished treats as offline.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished()
            {
                // "K" is checked before "O", so a body containing both counts as current. A 200
                // response containing neither leaves both flags unchanged. The body, not the
                // shared serverStatus, tells whether this check got through, as another check may
                // have set serverStatus meanwhile.
                if(response[0] != null && response[0].contains("K"))
                {
                    networkAvailable = true;
                    upgradeRequired = false;
                }
                else if(response[0] != null && response[0].contains("O"))
                {
                    networkAvailable = true;
                    upgradeRequired = true;
                }
                else if (response[0] == null)
                {
                    networkAvailable = false;
                }
            }
        }.execute();
    }

    /**
     * Shows the tool buttons and restores the letter image's tap-to-replay that hideButtons
     * removed. Previous is not made visible on index 0, and next is not made visible on index 25,
     * so the buttons cannot step outside 0 to 25.
     */
    public void showButtons()
    {
        liningStyleButton.setVisibility(View.VISIBLE);
        padColorButton.setVisibility(View.VISIBLE);
        eraseButton.setVisibility(View.VISIBLE);
        brushButton.setVisibility(View.VISIBLE);
        wordsButton.setVisibility(View.VISIBLE);
        redrawButton.setVisibility(View.VISIBLE);
        alphabetView.setOnClickListener(view ->
        {
            showAlphabet(MainActivity.capitalIndex,"SLOW");
        });
        if(MainActivity.capitalIndex != 0)
        {
            previousButton.setVisibility(View.VISIBLE);
        }
        if(MainActivity.capitalIndex != 25)
        {
            nextButton.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Starts a fresh capture: it clears the stroke list and installs a new listener whose counter
     * starts at 0, so the first stroke is numbered 1. The ink Paint is created here with the
     * current brushColor and is shared by every event this listener handles.
     */
    public void setupDrawingTouch()
    {
        strokes = new ArrayList<>();
        Paint pointPaint = new Paint();
        pointPaint.setColor(brushColor);
        pointPaint.setStrokeWidth(24);

        notepadView.setOnTouchListener(new View.OnTouchListener()
        {
            int strokeNumber = 0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                // Buttons stay hidden while the user draws; the evaluation's result brings them
                // back through showButtons.
                hideButtons();
                int measuredHeight = notepadView.getMeasuredHeight();
                int measuredWidth = notepadView.getMeasuredWidth();
                offsetX = 0;
                offsetY = 0;
                scale = 1;

                // map touch coordinates onto the centered 900x900 notepad
                if (measuredHeight > measuredWidth)
                {
                    // When the view is taller than wide, offsetX holds half the extra height and
                    // is later subtracted from y, and the square side becomes the width. For a
                    // 1080 by 1500 view, offsetX is 210 and the side is 1080.
                    offsetX = (measuredHeight - measuredWidth) / 2f;
                    measuredHeight = measuredWidth;
                }
                else if (measuredHeight < measuredWidth)
                {
                    // When the view is wider than tall, offsetY holds half the extra width and is
                    // subtracted from x, and the side stays the height. For a 1600 by 1000 view,
                    // offsetY is 300.
                    offsetY = (measuredWidth - measuredHeight) / 2f;
                }
                // scale converts view pixels to pad units. In the 1080 by 1500 case, scale is
                // 900/1080 ≈ 0.833, so a touch at (540, 750) maps to x = 540 × 0.833 = 450 and y =
                // (750 − 210) × 0.833 = 450, the pad's center. A square view leaves both offsets
                // at 0.
                scale = 900d / measuredHeight;
                float x = (float) ((motionEvent.getX() * scale) - (offsetY * scale));
                float y = (float) ((motionEvent.getY() * scale) - (offsetX * scale));

                switch (motionEvent.getAction())
                {
                    // A press opens a new stroke: the counter rises, and the point is stored under
                    // that number before any ink is drawn.
                    case MotionEvent.ACTION_DOWN:
                        strokeNumber++;
                        lastX = x;
                        lastY = y;
                        AnswerStats downPoint = new AnswerStats();
                        downPoint.setAttempts(strokeNumber);
                        downPoint.setAccuracy(x);
                        downPoint.setSpeed(y);
                        strokes.add(downPoint);
                        // Ink goes to both canvases. padCanvas is the visible pad with its lines
                        // and guide dots. strokeCanvas receives only the user's ink and is what
                        // evaluateDrawing compares against the reference.
                        padCanvas.drawCircle(x, y, 12, pointPaint);
                        strokeCanvas.drawCircle(x, y, 12, pointPaint);
                        break;

                    // Each move joins the previous position to the new one on both canvases; the
                    // circle at the old point rounds the joint between segments. Only padBitmap is
                    // pushed to the view.
                    case MotionEvent.ACTION_MOVE:
                        padCanvas.drawCircle(lastX, lastY, 12, pointPaint);
                        padCanvas.drawLine(lastX, lastY, x, y, pointPaint);
                        notepadView.setImageBitmap(padBitmap);
                        strokeCanvas.drawCircle(lastX, lastY, 12, pointPaint);
                        strokeCanvas.drawLine(lastX, lastY, x, y, pointPaint);
                        AnswerStats movePoint = new AnswerStats();
                        movePoint.setAttempts(strokeNumber);
                        movePoint.setAccuracy(x);
                        movePoint.setSpeed(y);
                        strokes.add(movePoint);
                        lastX = x;
                        lastY = y;
                        break;

                    // Lifting the finger scores the whole drawing so far, not just this stroke,
                    // because strokeBitmap holds all ink since the last setupNotepad.
                    case MotionEvent.ACTION_UP:
                        padCanvas.drawCircle(x, y, 12, pointPaint);
                        strokeCanvas.drawCircle(x, y, 12, pointPaint);
                        notepadView.setImageBitmap(padBitmap);
                        AnswerStats upPoint = new AnswerStats();
                        upPoint.setAttempts(strokeNumber);
                        upPoint.setAccuracy(x);
                        upPoint.setSpeed(y);
                        strokes.add(upPoint);
                        evaluateDrawing(guideBitmap,strokeBitmap);
                        break;

                    // Other actions, such as a cancel or a second pointer, are not consumed and
                    // add no point.
                    default:
                        return false;
                }
                return true;
            }
        });
    }
    /**
     * Builds the reference image that drawings are scored against. It is drawn at the brush width
     * of 24, so a perfect trace covers about the same pixels. Only SLOW displays call this; FAST
     * redraws keep the previous guideBitmap.
     */
    public void renderGuideBitmap()
    {
        guideBitmap = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888);
        guideCanvas = new Canvas(guideBitmap);

        Paint pointPaint = new Paint();
        pointPaint.setColor(brushColor);
        pointPaint.setStrokeWidth(24);

        // Looks at each pair of neighbouring points and stops one short of the end, because every
        // step reads ahead.
        for (int i = 0; i < guide.points.size() - 1; i++) {
            int step = 1;
            // A HIDDEN next point is jumped over: with points A, HIDDEN, B, the segment runs from
            // A straight to B, so the hidden point leaves no ink of its own.
            if (guide.points.get(i + 1).getName().equals("HIDDEN") && i != guide.points.size() - 1) {
                step = 2;
            }

            // Lines join only consecutive points with equal getStars() values, the stroke numbers,
            // so separate strokes are never connected. Segments starting at a HIDDEN point are not
            // drawn.
            if (guide.points.get(i).getStars() == guide.points.get(i + step).getStars()) {
                if (!guide.points.get(i).getName().contains("HIDDEN")) {
                    guideCanvas.drawCircle(guide.points.get(i).getIndex(), guide.points.get(i).getScore(), 12, pointPaint);
                    guideCanvas.drawLine(guide.points.get(i).getIndex(), guide.points.get(i).getScore(), guide.points.get(i + step).getIndex(), guide.points.get(i + step).getScore(), pointPaint);
                    guideCanvas.drawCircle(guide.points.get(i + step).getIndex(), guide.points.get(i + step).getScore(), 12, pointPaint);
                }
            }
        }
    }

    /**
     * Requests an interstitial and parks it in the shared MainActivity.interstitialAd, or clears
     * that field on failure. The result arrives through the callback, so callers can use it only
     * on a later transition.
     */
    public void loadInterstitialAd()
    {
        adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(),"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        MainActivity.interstitialAd = interstitialAd;
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        MainActivity.interstitialAd = null;
                    }
                });

    }
    /**
     * Opens an upgrade notice with a single OK button unless one of this fragment's notices is
     * already showing. The window background is set after show, in the red notepad color.
     */
    public void showUpgradeDialog()
    {
        if (dialog ==null || !dialog.isShowing())
        {
            AlertDialog.Builder dialogBuilder =  new AlertDialog.Builder(requireContext());
            dialogBuilder.setTitle(R.string.upgrade_required_title);
            dialogBuilder.setMessage(R.string.upgrade_required_description);
            dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
            dialogBuilder.setPositiveButton(android.R.string.ok,null);
            dialog = dialogBuilder.create();
            dialog.show();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorNotepadRed)));
        }
    }
    /**
     * Works like showUpgradeDialog with the no-internet texts. Because the dialog field is shared,
     * an open upgrade notice blocks this one, and the reverse.
     */
    public void showNoInternetDialog()
    {
        if (dialog ==null || !dialog.isShowing())
        {
            AlertDialog.Builder dialogBuilder =  new AlertDialog.Builder(requireContext());
            dialogBuilder.setTitle(R.string.no_internet_title);
            dialogBuilder.setMessage(R.string.no_internet_description);
            dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
            dialogBuilder.setPositiveButton(android.R.string.ok,null);
            dialog = dialogBuilder.create();
            dialog.show();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorNotepadRed)));
        }
    }
    /**
     * Traces a five-pointed star. It starts at the bottom-left tip (x, y), rises to
     * the top point at y - 1.25*size, and spans x - size/4 to x + 1.25*size. For example, size 40
     * at (30, 850) reaches up to y 800.
     */
    public Path createStarPath(float x, float y, float size)
    {
        Path path = new Path();
        path.moveTo(x, y);
        // The calls visit the five tips in star order, so the outline crosses itself. With a fill
        // paint and the default fill type, both the points and the center are colored.
        path.lineTo(x+(size/2), y-size-(size/4));
        path.lineTo(x+size, y);
        path.lineTo(x-(size/4), y-(size/2)-(size/4));
        path.lineTo(x+size+(size/4), y-(size/2)-(size/4));
        path.lineTo(x, y);
        return path;
    }
    /**
     * Decides from stored click times whether to request the practice banner and whether to show
     * it. Each timeBanner value is the time since the timestamp saved under one screen's key; a
     * missing key reads as 0, so a banner that was never clicked counts as long ago.
     */
    public void loadBannerAd()
    {
        bannerAd.setVisibility(View.INVISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        long timeStamp = new Date().getTime();
        long timeBanner1= timeStamp - MainActivity.preferences.getLong("lastHomeBannerClickedTimeStamp", 0);
        long timeBanner2= timeStamp - MainActivity.preferences.getLong("lastCapitalListBannerClickedTimeStamp", 0);
        long timeBanner3= timeStamp - MainActivity.preferences.getLong("lastSmallListBannerClickedTimeStamp", 0);
        long timeBanner4= timeStamp - MainActivity.preferences.getLong("lastCapitalPracticeBannerClickedTimeStamp", 0);
        long timeBanner5= timeStamp - MainActivity.preferences.getLong("lastSmallPracticeBannerClickedTimeStamp", 0);
        long timeBanner6= timeStamp - MainActivity.preferences.getLong("lastAboutBannerClickedTimeStamp", 0);
        long timeBanner7 = timeStamp - MainActivity.preferences.getLong("lastWordsBannerClickedTimeStamp", 0);
        long timeBanner8 = timeStamp - MainActivity.preferences.getLong("lastQuizMenuBannerClickedTimeStamp", 0);
        long timeBanner9 = timeStamp - MainActivity.preferences.getLong("lastQuizBannerClickedTimeStamp", 0);

        // The request needs more than 5 minutes since this screen's own stored time and more than
        // 3 minutes since every other one.
        if  (timeBanner4 > 300000 && timeBanner5 > 180000 && timeBanner1 > 180000 &&
                timeBanner7 > 180000 && timeBanner8 > 180000 && timeBanner9 > 180000 &&
                timeBanner2 > 180000 && timeBanner3 > 180000 && timeBanner6 > 180000)
        {
            bannerAd.loadAd(adRequest);
        }
        // Showing needs larger gaps, 7 and 4 minutes. Between the two thresholds the ad loads but
        // stays invisible; for example, 6 minutes after this screen's stored time with every other
        // gap above 4 minutes.
        if  (timeBanner4 > 420000 && timeBanner5 > 240000 && timeBanner1 > 240000 &&
                timeBanner7 > 240000 && timeBanner8 > 240000 && timeBanner9 > 240000 &&
                timeBanner2 > 240000 && timeBanner3 > 240000 && timeBanner6 > 240000)
        {
            bannerAd.setVisibility(View.VISIBLE);
        }
        // onAdClosed stores this screen's timestamp and destroys the view; that stored time then
        // holds back the next requests by the gaps above.
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                long timeStamp = new Date().getTime(); // milliseconds
                MainActivity.preferences.edit().putLong("lastCapitalPracticeBannerClickedTimeStamp",timeStamp).apply();
                bannerAd.destroy();
            }
        });
        // Cleared so that later animations in the same resume do not request again.
        bannerNeeded = false;
    }
    /**
     * Opens the word list for the given letter index as a dialog fragment over this screen.
     */
    public void showWordsDialog(int alphabetIndex)
    {
        WordsDialog wordsDialog = WordsDialog.newInstance(alphabetIndex);
        wordsDialog.show(getParentFragmentManager(), "fragment_words_in_practice");

    }
    /**
     * Binds the words button to the given letter and sets its icon. An index outside 0 to 25 keeps
     * the old icon but still gets the new listener.
     */
    public void setWordsButtonIcon(int index)
    {
        wordsButton.setOnClickListener( view -> {

            showWordsDialog(index);
        });
        switch (index)
        {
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
            case 0:
                wordsButton.setImageResource(R.mipmap.words_button_0);
                break;
        }

    }
    /**
     * Repaints the bottom band and shows the best score for letter index, saving score when it
     * beats the stored value under bestScore_alphabet_<index>_capital. The stars drawn below
     * follow whichever score ends up shown.
     */
    public void drawScoreBar(int index, int score)
    {
        Paint pointPaint = new Paint();
        pointPaint.setStrokeWidth(100);
        switch (notepadColor) {
            case "GREEN":
                pointPaint.setColor(getResources().getColor(R.color.colorNotepadGreen));
                break;
            case "PURPLE":
                pointPaint.setColor(getResources().getColor(R.color.colorNotepadPurple));
                break;
            case "GREY":
                pointPaint.setColor(getResources().getColor(R.color.colorNotepadGrey));
                break;
            case "YELLOW":
                pointPaint.setColor(getResources().getColor(R.color.colorNotepadYellow));
                break;
            case "RED":
                pointPaint.setColor(getResources().getColor(R.color.colorNotepadRed));
                break;
        }
        // A 100-wide line at y 850 covers y 800 to 900 from edge to edge, wiping the previous text
        // and stars. A notepadColor outside the five names leaves the default black paint.
        padCanvas.drawLine(0, 900 - 50, 900, 900 - 50, pointPaint);

        int oldScore = MainActivity.preferences.getInt("bestScore_alphabet_" + index+"_capital", 0);

        pointPaint.setTextSize(35);
        pointPaint.setColor(getResources().getColor(R.color.colorBrushBlack));

        // The higher of the saved and the new score is shown and drives the stars. With a saved 72
        // and a new 65, the text shows 72 and two stars; with a new 85 and a lower saved value, 85
        // is saved and three stars are drawn. Each showAlphabetN passes 0, which just redisplays
        // the saved best.
        if  (oldScore > score)
        {
            padCanvas.drawText(getString(R.string.bestScore_msg_part1)+" "+oldScore+getString(R.string.bestScore_msg_part2), 10, 890, pointPaint);
            score = oldScore;
        }
        else if (score > 0)
        {
            padCanvas.drawText(getString(R.string.bestScore_msg_part1)+" "+score+getString(R.string.bestScore_msg_part2), 10, 890, pointPaint);
            MainActivity.preferences.edit().putInt("bestScore_alphabet_" + index+"_capital", score).apply();
        }
        else
        {
            // A score of 0, with no better saved value, writes no text and draws no star.
            score = 0;
        }

        // Scores below 60 get no star; the bands are 60 to 69 for one star, 70 to 79 for two and
        // 80 or more for three.
        if  ( score >= 60 && score < 70)
        {
            drawStars(1);
        }
        else if  ( score >= 70 && score < 80)
        {
            drawStars(2);
        }
        else if (score >= 80)
        {
            drawStars(3);
        }
    }
    /**
     * Draws count gold stars with black rims along the bottom band, 60 apart starting at x 30.
     * Each is a size-40 black star with a size-32 gold star on top, shifted 4 right and 4 up;
     * three stars start at x 30, 90 and 150.
     */
    public void drawStars(int count)
    {
        Paint pointPaint = new Paint();
        pointPaint.setStrokeWidth(5);
        int x = 30;
        for (int i = 0; i < count; i++)
        {
            pointPaint.setColor(getResources().getColor(R.color.colorBrushBlack));
            padCanvas.drawPath(createStarPath(x, 850, 40), pointPaint);
            pointPaint.setColor(getResources().getColor(R.color.colorGold));
            padCanvas.drawPath(createStarPath(x + 4, 846, 32), pointPaint);
            x += 60;
        }
    }

    /**
     * Displays a letter by index 0 to 25. Other indexes match no case and draw nothing, although
     * SLOW mode has already hidden the buttons and started the status check.
     */
    public void showAlphabet(int capitalIndex, String drawingMode)
    {
        // SLOW mode locks the pad by removing the touch listener and hiding the buttons; they come
        // back when animateGuide's timer finishes.
        if(drawingMode.contains("SLOW"))
        {
            notepadView.setOnTouchListener(null);
            hideButtons();
            // The status address can be overridden through the statusUrl system property;
            // otherwise the built-in default is used.
            checkServerStatus(System.getProperty("statusUrl", "https://status-host.example/status_v30.txt"));

        }
        switch (capitalIndex) {
            case 0:
                showAlphabet0(drawingMode);
                break;
            case 1:
                showAlphabet1(drawingMode);
                break;
            case 2:
                showAlphabet2(drawingMode);
                break;
            case 3:
                showAlphabet3(drawingMode);
                break;
            case 4:
                showAlphabet4(drawingMode);
                break;
            case 5:
                showAlphabet5(drawingMode);
                break;
            case 6:
                showAlphabet6(drawingMode);
                break;
            case 7:
                showAlphabet7(drawingMode);
                break;
            case 8:
                showAlphabet8(drawingMode);
                break;
            case 9:
                showAlphabet9(drawingMode);
                break;
            case 10:
                showAlphabet10(drawingMode);
                break;
            case 11:
                showAlphabet11(drawingMode);
                break;
            case 12:
                showAlphabet12(drawingMode);
                break;
            case 13:
                showAlphabet13(drawingMode);
                break;
            case 14:
                showAlphabet14(drawingMode);
                break;
            case 15:
                showAlphabet15(drawingMode);
                break;
            case 16:
                showAlphabet16(drawingMode);
                break;
            case 17:
                showAlphabet17(drawingMode);
                break;
            case 18:
                showAlphabet18(drawingMode);
                break;
            case 19:
                showAlphabet19(drawingMode);
                break;
            case 20:
                showAlphabet20(drawingMode);
                break;
            case 21:
                showAlphabet21(drawingMode);
                break;
            case 22:
                showAlphabet22(drawingMode);
                break;
            case 23:
                showAlphabet23(drawingMode);
                break;
            case 24:
                showAlphabet24(drawingMode);
                break;
            case 25:
                showAlphabet25(drawingMode);
                break;
        }
    }
    /**
     * Runs only while four or fewer evaluations are in flight. The counter rises here and falls
     * when the worker thread ends or immediately when refused. Callers pass the rendered reference
     * (guideBitmap) as the first argument and the user's ink (strokeBitmap) as the second.
     */
    public void evaluateDrawing(Bitmap guide, Bitmap stroke)
    {
        // Incrementing before the check means a refused call counts itself and then undoes it, so
        // the counter goes back to the number actually in flight.
        evaluationCount.incrementAndGet();
        if(evaluationCount.get()<= 4)
        {
            // An evaluating banner is painted over the top band at once; the worker later paints
            // the score over the same band.
            hideButtons();
            Paint paint = new Paint();
            paint.setStrokeWidth(80);
            paint.setColor(getResources().getColor(R.color.colorBrushBlack));
            // A line of width 80 at y 50 covers y 10 to 90 across the whole pad.
            padCanvas.drawLine(0, 900 - 850, 900, 900 - 850, paint);
            paint.setTextSize(50);
            paint.setColor(getResources().getColor(R.color.colorWhite));
            padCanvas.drawText("\t " + getString(R.string.practice_msg_evaluating), 0, 70, paint);
            notepadView.setImageBitmap(padBitmap);

            new Thread(() -> {
                // Read inside the thread. If the fragment detaches while the comparison runs, the
                // count moves on and the result is not drawn.
                int currentCounter = MainActivity.detachCount;
                Bitmap guideClone = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(guideClone);

                ColorMatrix colorMatrix = new ColorMatrix();
                // Saturation 0 turns colors gray but keeps alpha, and alpha is all the comparison
                // reads, so the brush color has no effect on the score. The loops read these
                // copies rather than the live bitmaps.
                colorMatrix.setSaturation(0);

                Paint blackWhite = new Paint();
                blackWhite.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                int wScore = 0;
                int strokeWeight = 0;
                int guideWeight = 0;
                // Only the inner square between the padding lines is compared; the outer 100 units
                // on every side are ignored.
                int padding = 100;

                if (guide != null && stroke != null)
                {
                    int error=0;
                    canvas.drawBitmap(guide, 0, 0, blackWhite);
                    Bitmap strokeClone = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888);
                    Canvas canvas2 = new Canvas(strokeClone);
                    canvas2.drawBitmap(stroke, 0, 0, blackWhite);

                    // compare the grayscale pixels of both bitmaps inside the padded area
                    for (int y = 0 + padding; y < 900 - padding; y++) {
                        for (int x = 0 + padding; x < 900 - padding; x++) {

                            // The alpha byte decides whether a pixel is inked, as both bitmaps
                            // are transparent where nothing was drawn; black ink counts too. Any
                            // value above 0 counts as ink. Only the 700x700 square from 100 to 799
                            // on each axis is compared, which is 490000 pixels.
                            int guidePixel = guideClone.getPixel(x, y) >>> 24;
                            if (guidePixel < 1) {
                                guidePixel = 0;
                            } else {
                                guidePixel = 1;
                                guideWeight++;
                            }

                            int strokePixel = strokeClone.getPixel(x, y) >>> 24;
                            if (strokePixel < 1) {
                                strokePixel = 0;
                            } else {
                                strokePixel = 1;
                                strokeWeight++;
                            }

                            // error counts guide pixels the user left uncovered. Ink off the guide
                            // is not counted here but is charged just below.
                            if (guidePixel == 1 && guidePixel != strokePixel) {
                                error++;
                            }
                        }
                    }
                    // Ink beyond the guide's pixel count is added as error. For example,
                    // guideWeight 20000 with 3000 guide pixels left uncovered and strokeWeight
                    // 22000 gives error 3000 + 2000 = 5000.
                    if (strokeWeight > guideWeight) {
                        error = error + (strokeWeight - guideWeight);
                    }
                    // When error reaches guideWeight, or guideWeight is 0, wScore stays 0 and no
                    // division takes place. In the example, 5000/20000 gives 100 − 25 = 75.
                    if(error < guideWeight)
                    {
                        wScore = (int) ((100 - ((float) error / guideWeight) * 100));
                    }
                    // The result is drawn only by the last evaluation in flight and only while the
                    // fragment has not detached; a thread that sees another evaluation still
                    // running drops its result.
                    if(evaluationCount.get()== 1 && currentCounter == MainActivity.detachCount)
                    {

                        Paint scorePaint = new Paint();
                        scorePaint.setStrokeWidth(5);
                        scorePaint.setColor(getResources().getColor(R.color.colorBrushBlack));
                        scorePaint.setStrokeWidth(70);
                        String scoreMessage = "";

                        // The raw score is raised before display: 5 to 44 gain 5, 49 to 89 gain
                        // 10, and anything above 89 becomes 99. The 75 from the example becomes
                        // 85.
                        if(wScore>= 5 && wScore<= 44)
                        {
                            wScore= wScore +5;
                        }
                        else if(wScore >=49 && wScore<= 89)
                        {
                            wScore= wScore +10;
                        }
                        else if (wScore>89)
                        {
                            wScore = 99;
                        }

                        // Bands: below 50 is red, 50 to 69 blue with the not-bad message, 70 to 79
                        // green with the good message, and 80 or more green with the great
                        // message.
                        if  ( wScore < 50)
                        {
                            scorePaint.setColor(getResources().getColor(R.color.colorBrushRed));
                            scoreMessage = "\t " +wScore+ getString(R.string.practice_msg_red);
                        }
                        else if  ( wScore >= 70)
                        {
                            scorePaint.setColor(getResources().getColor(R.color.colorBarGreen));

                            if  ( wScore >= 80)
                            {
                                scoreMessage = "\t " +wScore+ getString(R.string.practice_msg_great);
                            }
                            else
                            {
                                scoreMessage = "\t " +wScore+ getString(R.string.practice_msg_good);
                            }
                        }
                        else
                        {
                            scorePaint.setColor(getResources().getColor(R.color.colorBarBlue));
                            scoreMessage = "\t " +wScore+ getString(R.string.practice_msg_notBad);
                        }

                        // The colored bar fills wScore percent of 890 units from x 5, so 85
                        // reaches 756.5, and the rest up to 895 is painted black.
                        float fraction = (float) wScore/100;
                        float scoreLine = fraction*890;
                        padCanvas.drawLine(5, 900 - 850, scoreLine, 900 - 850, scorePaint);

                        float baseLine = scoreLine;
                        // A zero score would start the black remainder at 0, so it starts at 5,
                        // where the colored part would begin.
                        if(baseLine ==0)
                        {
                            baseLine = 5;
                        }
                        scorePaint.setColor(getResources().getColor(R.color.colorBrushBlack));
                        padCanvas.drawLine(baseLine, 900 - 850, 895, 900 - 850, scorePaint);
                        scorePaint.setTextSize(50);
                        scorePaint.setColor(getResources().getColor(R.color.colorGold));
                        padCanvas.drawText(scoreMessage, 0, 70, scorePaint);

                        // drawScoreBar receives the raised score, so that is the value compared
                        // with and saved as the best.
                        if (currentCounter == MainActivity.detachCount) {
                            drawScoreBar(MainActivity.capitalIndex, wScore);
                            // The view is refreshed and the buttons are shown on the UI thread.
                            getActivity().runOnUiThread(() -> {
                                notepadView.setImageBitmap(padBitmap);
                                showButtons();
                            });
                        }
                    }
                }
                // Decremented whether or not a result was drawn, including when either bitmap was
                // null.
                evaluationCount.decrementAndGet();
            }).start();
        }
        else
        {
            evaluationCount.decrementAndGet();
        }
    }
    /**
     * Shows letter 0: it records the index in MainActivity and in preferences, rebuilds the
     * notepad, paints the saved best score, builds and draws the guide, and in SLOW mode renders
     * the scoring reference and plays the letter's sound. previousAlphabetIndex is not set here,
     * because the previous button stays hidden on letter 0.
     */
    public void showAlphabet0(String drawingMode)
    {
        MainActivity.capitalIndex = 0;
        nextAlphabetIndex = MainActivity.capitalIndex+1;
        alphabetView.setImageResource(R.mipmap.ic_alphabet_0_capital);
        // Must come first: it creates the padCanvas and strokeCanvas that drawScoreBar and
        // animateGuide paint onto.
        setupNotepad(liningStyle);
        drawScoreBar(MainActivity.capitalIndex,0);
        guide = new StrokeBuilder(22);
        buildGuide0();
        animateGuide(drawingMode);
        if(drawingMode.contains("SLOW"))
        {
            // Reads the guide just built, so it must follow buildGuide0; FAST redraws skip it.
            renderGuideBitmap();
            playSound(R.raw.a_0);
        }
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 0).apply();
    }
    /**
     * Replaces padBitmap and strokeBitmap with new transparent 900 by 900 bitmaps, discarding all
     * ink, then rules padBitmap according to lines. With 1, only the base rule at y 585 is drawn;
     * 2 adds the middle rule at 405; 4 also adds thicker rules at 225 and 765.
     */
    public void setupNotepad(int lines)
    {
        Bitmap bitmap = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888);
        notepadView.setImageBitmap(bitmap); // clear canvas
        strokeBitmap = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888);
        strokeCanvas = new Canvas(strokeBitmap);
        padBitmap = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888);
        padCanvas = new Canvas(padBitmap);

        Paint pointPaint = new Paint();
        pointPaint.setColor(getResources().getColor(R.color.colorNotepadLines));

        if(lines == 4)
        {
            pointPaint.setStrokeWidth(5);
            padCanvas.drawLine(0, 900 - 675, 900, 900 - 675, pointPaint);
        }
        if(lines == 4 || lines == 2)
        {
            pointPaint.setStrokeWidth(2);
            padCanvas.drawLine(0, 900 - 495, 900, 900 - 495, pointPaint);
        }
        pointPaint.setStrokeWidth(2);
        padCanvas.drawLine(0, 900 - 315, 900, 900 - 315, pointPaint);

        if(lines == 4)
        {
            pointPaint.setStrokeWidth(5);
            padCanvas.drawLine(0, 900 - 135, 900, 900 - 135, pointPaint);
        }

        notepadView.setImageBitmap(padBitmap);
    }
    /**
     * Wires each button once per view. The next and previous handlers read nextAlphabetIndex and
     * previousAlphabetIndex when tapped, so they follow whichever letter is currently shown.
     */
    public void bindButtons()
    {
        liningStyleButton.setOnClickListener(view -> {
            setLiningStyle(nextLiningStyle);
        });
        padColorButton.setOnClickListener(view -> {
            changeNotepadColor(nextNotepadColor);
        });
        eraseButton.setOnClickListener(view -> {
            undoLastStroke();
        });
        brushButton.setOnClickListener(view -> {
            changeBrushColor(nextBrushColor);
        });
        nextButton.setOnClickListener(view -> {
            int stepCount = MainActivity.preferences.getInt("alphabetsAndWordsTransitionCount",0);
            long timeStamp = new Date().getTime(); // milliseconds
            long lastTimeStamp = MainActivity.preferences.getLong("lastInterstitialTimeStamp",0); // milliseconds
            long timeStampDifference = timeStamp - lastTimeStamp;

            // With five or more letter changes counted and at least 20 seconds since the last
            // interstitial, the change goes through an ad. Otherwise the counter rises by one: a
            // counter at 4 reaches 5 on this tap, and the next tap after 20 seconds shows the ad.
            if(stepCount >= 5 && timeStampDifference >= 20000)
            {
                showInterstitialThen(nextAlphabetIndex);
            }
            else
            {
                MainActivity.preferences.edit().putInt("alphabetsAndWordsTransitionCount",stepCount+1).apply();
                showAlphabet(nextAlphabetIndex,"SLOW");
            }
        });
        redrawButton.setOnClickListener(view -> {
            showAlphabet(MainActivity.capitalIndex,"SLOW");
        });
        // Uses the same ad gate and counter as the next button.
        previousButton.setOnClickListener(view -> {
            int stepCount = MainActivity.preferences.getInt("alphabetsAndWordsTransitionCount",0);
            long timeStamp = new Date().getTime(); // milliseconds
            long lastTimeStamp = MainActivity.preferences.getLong("lastInterstitialTimeStamp",0); // milliseconds
            long timeStampDifference = timeStamp - lastTimeStamp;

            if(stepCount >= 5 && timeStampDifference >= 20000)
            {
                showInterstitialThen(previousAlphabetIndex);
            }
            else
            {
                MainActivity.preferences.edit().putInt("alphabetsAndWordsTransitionCount",stepCount+1).apply();
                showAlphabet(previousAlphabetIndex,"SLOW");
            }
        });
        // setWordsButtonIcon replaces this listener when an animation ends, binding the index of
        // the letter shown at that time.
        wordsButton.setOnClickListener(view -> {
            showWordsDialog(MainActivity.capitalIndex);
        });
    }
    /**
     * Follows the same sequence as showAlphabet0; from this letter on, previousAlphabetIndex is
     * set to one less than the index.
     */
    public void showAlphabet1(String drawingMode)
    {
        MainActivity.capitalIndex = 1;
        nextAlphabetIndex = MainActivity.capitalIndex+1;
        previousAlphabetIndex = MainActivity.capitalIndex-1;
        alphabetView.setImageResource(R.mipmap.ic_alphabet_1_capital);
        setupNotepad(liningStyle);
        drawScoreBar(MainActivity.capitalIndex,0);
        guide = new StrokeBuilder(22);
        buildGuide1();
        animateGuide(drawingMode);
        if(drawingMode.contains("SLOW"))
        {
            renderGuideBitmap();
            playSound(R.raw.a_1);

        }
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 1).apply();
    }
    /**
     * Removes the most recent stroke. Its number is read from the last recorded point, and only
     * when more than one point exists.
     */
    public void undoLastStroke()
    {
        int targetStroke = 0;
        if(strokes.size()>1)
        {
            targetStroke = strokes.get(strokes.size() - 1).getAttempts();
        }

        // Stroke 1, or an empty list, clears the pad completely instead: a fresh listener resets
        // the stroke counter, and the FAST redraw leaves only the guide dots.
        if(targetStroke > 1)
        {
            Paint pointPaint = new Paint();
            pointPaint.setColor(brushColor);
            pointPaint.setStrokeWidth(24);
            ArrayList<AnswerStats> tempStrokes = new ArrayList<>();
            for(AnswerStats point : strokes)
            {
                if(point.getAttempts()!=targetStroke)
                {
                    tempStrokes.add(point);
                }
            }
            // The FAST redraw recreates padBitmap and strokeBitmap, so the remaining strokes must
            // be replayed after it and not before.
            showAlphabet(MainActivity.capitalIndex,"FAST");
            // Replays the remaining strokes in the current brushColor by joining neighbouring
            // points that share a stroke number; where one stroke ends and the next begins in the
            // list, no line is drawn between them.
            for(int i =0; i< tempStrokes.size()-1; i++)
            {
                if(tempStrokes.get(i).getAttempts() == tempStrokes.get(i+1).getAttempts())
                {
                    padCanvas.drawCircle(tempStrokes.get(i).getAccuracy(), tempStrokes.get(i).getSpeed(), 12, pointPaint);
                    strokeCanvas.drawCircle(tempStrokes.get(i).getAccuracy(), tempStrokes.get(i).getSpeed(), 12, pointPaint);
                    padCanvas.drawLine(tempStrokes.get(i).getAccuracy(), tempStrokes.get(i).getSpeed(), tempStrokes.get(i+1).getAccuracy(), tempStrokes.get(i+1).getSpeed(), pointPaint);
                    strokeCanvas.drawLine(tempStrokes.get(i).getAccuracy(), tempStrokes.get(i).getSpeed(), tempStrokes.get(i+1).getAccuracy(), tempStrokes.get(i+1).getSpeed(), pointPaint);
                    padCanvas.drawCircle(tempStrokes.get(i+1).getAccuracy(), tempStrokes.get(i+1).getSpeed(), 12, pointPaint);
                    strokeCanvas.drawCircle(tempStrokes.get(i+1).getAccuracy(), tempStrokes.get(i+1).getSpeed(), 12, pointPaint);
                }
            }
            // The replayed ink is scored again so the bar reflects the drawing after the undo. The
            // listener stays in place, so its counter keeps rising and the next stroke gets a
            // number above the removed one.
            evaluateDrawing(guideBitmap,strokeBitmap);
            // The kept points become the new list, in their original recording order.
            strokes = new ArrayList<>();
            strokes.addAll(tempStrokes);
        }
        else
        {
            setupDrawingTouch();
            showAlphabet(MainActivity.capitalIndex,"FAST");
        }
    }
    /**
     * The previous player is stopped while it is playing and released either way.
     * MediaPlayer.create returns a prepared player, so start can follow directly.
     */
    public void playSound(int audioFile)
    {
        if(player.isPlaying())
        {
            player.stop();
        }
        player.release();
        player = MediaPlayer.create(getContext(),audioFile);
        player.start();
    }
    public void showAlphabet2(String drawingMode)
    {
        MainActivity.capitalIndex = 2;
        nextAlphabetIndex = MainActivity.capitalIndex+1;
        previousAlphabetIndex = MainActivity.capitalIndex-1;
        alphabetView.setImageResource(R.mipmap.ic_alphabet_2_capital);
        setupNotepad(liningStyle);
        drawScoreBar(MainActivity.capitalIndex,0);
        guide = new StrokeBuilder(22);
        buildGuide2();
        animateGuide(drawingMode);
        if(drawingMode.contains("SLOW"))
        {
            renderGuideBitmap();
            playSound(R.raw.a_2);

        }
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 2).apply();
    }
    /**
     * Applies 1, 2 or 4 rules and moves nextLiningStyle along 1, 2, 4 and back to 1. Any other
     * value changes nothing, but the old style is still saved and redrawn.
     */
    public void setLiningStyle(int lineStyle)
    {
        switch(lineStyle)
        {
            case 1:
                liningStyleButton.setImageResource(R.mipmap.ic_lining_single);
                liningStyle = 1;
                nextLiningStyle = 2;
                break;
            case 2:
                liningStyleButton.setImageResource(R.mipmap.ic_lining_double);
                liningStyle = 2;
                nextLiningStyle = 4;
                break;
            case 4:
                liningStyleButton.setImageResource(R.mipmap.ic_lining_quad);
                liningStyle = 4;
                nextLiningStyle = 1;
                break;
        }
        MainActivity.preferences.edit().putInt("savedNotepadLines",liningStyle).apply();
        // The redraw rebuilds the notepad with the new rules and erases the ink, so the stroke
        // list is reset after it.
        showAlphabet(MainActivity.capitalIndex,"FAST");
        setupDrawingTouch();
    }
    public void showAlphabet3(String drawingMode)
    {
        MainActivity.capitalIndex = 3;
        nextAlphabetIndex = MainActivity.capitalIndex+1;
        previousAlphabetIndex = MainActivity.capitalIndex-1;
        alphabetView.setImageResource(R.mipmap.ic_alphabet_3_capital);
        setupNotepad(liningStyle);
        drawScoreBar(MainActivity.capitalIndex,0);
        guide = new StrokeBuilder(22);
        buildGuide3();
        animateGuide(drawingMode);
        if(drawingMode.contains("SLOW"))
        {
            renderGuideBitmap();
            playSound(R.raw.a_3);

        }
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 3).apply();
    }
    public void showAlphabet4(String drawingMode)
    {
        MainActivity.capitalIndex = 4;
        nextAlphabetIndex = MainActivity.capitalIndex+1;
        previousAlphabetIndex = MainActivity.capitalIndex-1;
        alphabetView.setImageResource(R.mipmap.ic_alphabet_4_capital);
        setupNotepad(liningStyle);
        drawScoreBar(MainActivity.capitalIndex,0);
        guide = new StrokeBuilder(22);
        buildGuide4();
        animateGuide(drawingMode);
        if(drawingMode.contains("SLOW"))
        {
            renderGuideBitmap();
            playSound(R.raw.a_4);

        }
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 4).apply();
    }
    /**
     * Every path ends by showing alphabetIndex in SLOW mode: after the ad is dismissed, after it fails
     * to show, or at once when no ad is ready.
     */
    public void showInterstitialThen(int alphabetIndex)
    {
        // An empty slot starts a load, but the loaded ad only arrives through the callback, so the
        // check below can still find no ad.
        if (MainActivity.interstitialAd == null)
        {
            loadInterstitialAd();
        }
        if (MainActivity.interstitialAd != null)
        {
            MainActivity.interstitialAd.show(getActivity());
            MainActivity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent()
                {
                    Log.d("TAG", "The ad was dismissed.");
                    // Resetting the counter and recording the time makes the next ad wait for five
                    // more letter changes and 20 seconds.
                    MainActivity.preferences.edit().putInt("alphabetsAndWordsTransitionCount",0).apply();
                    long timeStamp = new Date().getTime(); // milliseconds
                    MainActivity.preferences.edit().putLong("lastInterstitialTimeStamp",timeStamp).apply();
                    MainActivity.interstitialAd = null;
                    showAlphabet(alphabetIndex,"SLOW");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError)
                {
                    // A failed show keeps the counter, so the next change that passes the gate
                    // tries again.
                    MainActivity.interstitialAd = null;
                    showAlphabet(alphabetIndex,"SLOW");
                    Log.d("TAG", "The ad failed to show.");
                }

                @Override
                public void onAdShowedFullScreenContent()
                {
                    Log.d("TAG", "The ad was shown.");
                }
            });
        }
        else
        {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
            showAlphabet(alphabetIndex,"SLOW");
        }
    }
    public void showAlphabet5(String drawingMode)
    {
        MainActivity.capitalIndex = 5;
        nextAlphabetIndex = MainActivity.capitalIndex+1;
        previousAlphabetIndex = MainActivity.capitalIndex-1;
        alphabetView.setImageResource(R.mipmap.ic_alphabet_5_capital);
        setupNotepad(liningStyle);
        drawScoreBar(MainActivity.capitalIndex,0);
        guide = new StrokeBuilder(22);
        buildGuide5();
        animateGuide(drawingMode);
        if(drawingMode.contains("SLOW"))
        {
            renderGuideBitmap();
            playSound(R.raw.a_5);

        }
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 5).apply();
    }
    public void showAlphabet6(String drawingMode)
    {
        MainActivity.capitalIndex = 6;
        nextAlphabetIndex = MainActivity.capitalIndex+1;
        previousAlphabetIndex = MainActivity.capitalIndex-1;
        alphabetView.setImageResource(R.mipmap.ic_alphabet_6_capital);
        setupNotepad(liningStyle);
        drawScoreBar(MainActivity.capitalIndex,0);
        guide = new StrokeBuilder(22);
        buildGuide6();
        animateGuide(drawingMode);
        if(drawingMode.contains("SLOW"))
        {
            renderGuideBitmap();
            playSound(R.raw.a_6);

        }
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 6).apply();
    }
    public void showAlphabet7(String drawingMode)
    {
        MainActivity.capitalIndex = 7;
        nextAlphabetIndex = MainActivity.capitalIndex+1;
        previousAlphabetIndex = MainActivity.capitalIndex-1;
        alphabetView.setImageResource(R.mipmap.ic_alphabet_7_capital);
        setupNotepad(liningStyle);
        drawScoreBar(MainActivity.capitalIndex,0);
        guide = new StrokeBuilder(22);
        buildGuide7();
        animateGuide(drawingMode);
        if(drawingMode.contains("SLOW"))
        {
            renderGuideBitmap();
            playSound(R.raw.a_7);

        }
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 7).apply();
    }

    public void showAlphabet8(String drawingMode)
    {
        MainActivity.capitalIndex = 8;
        nextAlphabetIndex = MainActivity.capitalIndex+1;
        previousAlphabetIndex = MainActivity.capitalIndex-1;
        alphabetView.setImageResource(R.mipmap.ic_alphabet_8_capital);
        setupNotepad(liningStyle);
        drawScoreBar(MainActivity.capitalIndex,0);
        guide = new StrokeBuilder(22);
        buildGuide8();
        animateGuide(drawingMode);
        if(drawingMode.contains("SLOW"))
        {
            renderGuideBitmap();
            playSound(R.raw.a_8);

        }
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 8).apply();
    }

    public void showAlphabet9(String drawingMode)
    {
        MainActivity.capitalIndex = 9;
        nextAlphabetIndex = MainActivity.capitalIndex+1;
        previousAlphabetIndex = MainActivity.capitalIndex-1;
        alphabetView.setImageResource(R.mipmap.ic_alphabet_9_capital);
        setupNotepad(liningStyle);
        drawScoreBar(MainActivity.capitalIndex,0);
        guide = new StrokeBuilder(22);
        buildGuide9();
        animateGuide(drawingMode);
        if(drawingMode.contains("SLOW"))
        {
            renderGuideBitmap();
            playSound(R.raw.a_9);

        }
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 9).apply();
    }

    /**
     * Writes savedCapitalAlphabetIndex, the same key that every showAlphabetN writes with its own
     * index.
     */
    public void showAlphabet10(String drawingMode)
    {
        MainActivity.capitalIndex = 10;
        nextAlphabetIndex = MainActivity.capitalIndex+1;
        previousAlphabetIndex = MainActivity.capitalIndex-1;
        alphabetView.setImageResource(R.mipmap.ic_alphabet_10_capital);
        setupNotepad(liningStyle);
        drawScoreBar(MainActivity.capitalIndex,0);
        guide = new StrokeBuilder(22);
        buildGuide10();
        animateGuide(drawingMode);
        if(drawingMode.contains("SLOW"))
        {
            renderGuideBitmap();
            playSound(R.raw.a_10);

        }
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 10).apply();
    }

    public void showAlphabet11(String drawingMode)
    {
        MainActivity.capitalIndex = 11;
        nextAlphabetIndex = MainActivity.capitalIndex+1;
        previousAlphabetIndex = MainActivity.capitalIndex-1;
        alphabetView.setImageResource(R.mipmap.ic_alphabet_11_capital);
        setupNotepad(liningStyle);
        drawScoreBar(MainActivity.capitalIndex,0);
        guide = new StrokeBuilder(22);
        buildGuide11();
        animateGuide(drawingMode);
        if(drawingMode.contains("SLOW"))
        {
            renderGuideBitmap();
            playSound(R.raw.a_11);

        }
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 11).apply();
    }

    public void showAlphabet12(String drawingMode)
    {
        MainActivity.capitalIndex = 12;
        nextAlphabetIndex = MainActivity.capitalIndex+1;
        previousAlphabetIndex = MainActivity.capitalIndex-1;
        alphabetView.setImageResource(R.mipmap.ic_alphabet_12_capital);
        setupNotepad(liningStyle);
        drawScoreBar(MainActivity.capitalIndex,0);
        guide = new StrokeBuilder(22);
        buildGuide12();
        animateGuide(drawingMode);
        if(drawingMode.contains("SLOW"))
        {
            renderGuideBitmap();
            playSound(R.raw.a_12);

        }
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 12).apply();
    }

    public void showAlphabet13(String drawingMode)
    {
        MainActivity.capitalIndex = 13;
        nextAlphabetIndex = MainActivity.capitalIndex+1;
        previousAlphabetIndex = MainActivity.capitalIndex-1;
        alphabetView.setImageResource(R.mipmap.ic_alphabet_13_capital);
        setupNotepad(liningStyle);
        drawScoreBar(MainActivity.capitalIndex,0);
        guide = new StrokeBuilder(22);
        buildGuide13();
        animateGuide(drawingMode);
        if(drawingMode.contains("SLOW"))
        {
            renderGuideBitmap();
            playSound(R.raw.a_13);

        }
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 13).apply();
    }

    public void showAlphabet14(String drawingMode)
    {
        MainActivity.capitalIndex = 14;
        nextAlphabetIndex = MainActivity.capitalIndex+1;
        previousAlphabetIndex = MainActivity.capitalIndex-1;
        alphabetView.setImageResource(R.mipmap.ic_alphabet_14_capital);
        setupNotepad(liningStyle);
        drawScoreBar(MainActivity.capitalIndex,0);
        guide = new StrokeBuilder(22);
        buildGuide14();
        animateGuide(drawingMode);
        if(drawingMode.contains("SLOW"))
        {
            renderGuideBitmap();
            playSound(R.raw.a_14);

        }
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 14).apply();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        // Every view is looked up first, because the color calls below paint on the notepad and
        // set button icons.
        rootView = inflater.inflate(R.layout.fragment_practice_alphabets_capital, container, false);
        liningStyleButton = rootView.findViewById(R.id.imageView_practiceAlphabets_liningStyle_capital);
        alphabetView = rootView.findViewById(R.id.imageView_practiceAlphabets_currentAlphabet_capital);
        padColorButton = rootView.findViewById(R.id.imageView_practiceAlphabets_padColor_capital);
        eraseButton = rootView.findViewById(R.id.imageView_practiceAlphabets_erase_capital);
        bannerAd = rootView.findViewById(R.id.practiceAdView_capital);
        brushButton = rootView.findViewById(R.id.imageView_practiceAlphabets_brush_capital);
        redrawButton = rootView.findViewById(R.id.imageView_practiceAlphabets_redraw_capital);
        nextButton = rootView.findViewById(R.id.imageView_practiceAlphabets_next_capital);
        previousButton = rootView.findViewById(R.id.imageView_practiceAlphabets_previous_capital);
        notepadView = rootView.findViewById(R.id.imageView_practiceAlphabets_notepad_capital);
        wordsButton = rootView.findViewById(R.id.imageView_practiceAlphabets_words_capital);
        // An idle player, so that the first playSound has something to release.
        player = new MediaPlayer();
        // Cleared before changeNotepadColor, which sets it from the saved color.
        nextNotepadColor ="";
        strokes = new ArrayList<>();
        notepadColor = MainActivity.preferences.getString("savedNotepadColor", "GREY"); //default color for notepads here
        // changeNotepadColor and changeBrushColor each run a FAST redraw using the index and
        // lining still held in the static fields; the SLOW display at the end replaces that
        // picture.
        changeNotepadColor(notepadColor);

        // Restored here without setLiningStyle, so no extra redraw runs. A saved value other than
        // 1, 2 or 4 leaves the icon and nextLiningStyle as they were.
        liningStyle = MainActivity.preferences.getInt("savedNotepadLines", 1);
        if(liningStyle == 4)
        {
            liningStyleButton.setImageResource(R.mipmap.ic_lining_quad);
            nextLiningStyle = 1;
        }
        else if (liningStyle == 1)
        {
            liningStyleButton.setImageResource(R.mipmap.ic_lining_single);
            nextLiningStyle = 2;
        }
        else if(liningStyle == 2)
        {
            liningStyleButton.setImageResource(R.mipmap.ic_lining_double);
            nextLiningStyle = 4;
        }
        savedBrushColor = MainActivity.preferences.getString("savedBrushColor","BLACK");
        changeBrushColor(savedBrushColor);
        // Arguments must be present; the letter defaults to 0 when alphabetIndex is missing.
        MainActivity.capitalIndex = getArguments().getInt("alphabetIndex", 0);
        bindButtons();
        int stepCount = MainActivity.preferences.getInt("alphabetsAndWordsTransitionCount",0);
        long timeStamp = new Date().getTime(); // milliseconds
        long lastTimeStamp = MainActivity.preferences.getLong("lastInterstitialTimeStamp",0); // milliseconds
        long timeStampDifference = timeStamp - lastTimeStamp;

        // Applies the same ad gate as the next and previous buttons when the screen is entered.
        if(stepCount >= 5 && timeStampDifference >= 20000)
        {
            showInterstitialThen(MainActivity.capitalIndex);
        }
        else
        {
            // On entry the counter grows by transitionCounter, which reads as 0 when absent,
            // instead of by 1.
            stepCount = stepCount+ getArguments().getInt("transitionCounter");
            MainActivity.preferences.edit().putInt("alphabetsAndWordsTransitionCount",stepCount).apply();
            showAlphabet(MainActivity.capitalIndex,"SLOW");
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MainActivity.detachCount++;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.doubleBackToExit = false;
        bannerNeeded = true;
        int stepCount = MainActivity.preferences.getInt("alphabetsAndWordsTransitionCount",0);
        long timeStamp = new Date().getTime(); // milliseconds
        long lastTimeStamp = MainActivity.preferences.getLong("lastInterstitialTimeStamp",0); // milliseconds
        long timeStampDifference = timeStamp - lastTimeStamp;

        if (MainActivity.interstitialAd == null && stepCount > 3 && timeStampDifference >= 12000) {
            loadInterstitialAd();
        }
    }

    public void showAlphabet15(String drawingMode)
    {
        MainActivity.capitalIndex = 15;
        nextAlphabetIndex = MainActivity.capitalIndex+1;
        previousAlphabetIndex = MainActivity.capitalIndex-1;
        alphabetView.setImageResource(R.mipmap.ic_alphabet_15_capital);
        setupNotepad(liningStyle);
        drawScoreBar(MainActivity.capitalIndex,0);
        guide = new StrokeBuilder(22);
        buildGuide15();
        animateGuide(drawingMode);
        if(drawingMode.contains("SLOW"))
        {
            renderGuideBitmap();
            playSound(R.raw.a_15);

        }
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 15).apply();
    }

    /**
     * Draws the guide from buildGuide16, which is buildGuide14 plus a separate tail stroke, so
     * letters 14 and 16 share the same scored oval.
     */
    public void showAlphabet16(String drawingMode)
    {
        MainActivity.capitalIndex = 16;
        nextAlphabetIndex = MainActivity.capitalIndex+1;
        previousAlphabetIndex = MainActivity.capitalIndex-1;
        alphabetView.setImageResource(R.mipmap.ic_alphabet_16_capital);
        setupNotepad(liningStyle);
        drawScoreBar(MainActivity.capitalIndex,0);
        guide = new StrokeBuilder(22);
        buildGuide16();
        animateGuide(drawingMode);
        if(drawingMode.contains("SLOW"))
        {
            renderGuideBitmap();
            playSound(R.raw.a_16);

        }
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 16).apply();
    }

    public void showAlphabet17(String drawingMode)
    {
        MainActivity.capitalIndex = 17;
        nextAlphabetIndex = MainActivity.capitalIndex+1;
        previousAlphabetIndex = MainActivity.capitalIndex-1;
        alphabetView.setImageResource(R.mipmap.ic_alphabet_17_capital);
        setupNotepad(liningStyle);
        drawScoreBar(MainActivity.capitalIndex,0);
        guide = new StrokeBuilder(22);
        buildGuide17();
        animateGuide(drawingMode);
        if(drawingMode.contains("SLOW"))
        {
            renderGuideBitmap();
            playSound(R.raw.a_17);

        }
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 17).apply();
    }

    public void showAlphabet18(String drawingMode)
    {
        MainActivity.capitalIndex = 18;
        nextAlphabetIndex = MainActivity.capitalIndex+1;
        previousAlphabetIndex = MainActivity.capitalIndex-1;
        alphabetView.setImageResource(R.mipmap.ic_alphabet_18_capital);
        setupNotepad(liningStyle);
        drawScoreBar(MainActivity.capitalIndex,0);
        guide = new StrokeBuilder(22);
        buildGuide18();
        animateGuide(drawingMode);
        if(drawingMode.contains("SLOW"))
        {
            renderGuideBitmap();
            playSound(R.raw.a_18);

        }
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 18).apply();
    }

    public void showAlphabet19(String drawingMode)
    {
        MainActivity.capitalIndex = 19;
        nextAlphabetIndex = MainActivity.capitalIndex+1;
        previousAlphabetIndex = MainActivity.capitalIndex-1;
        alphabetView.setImageResource(R.mipmap.ic_alphabet_19_capital);
        setupNotepad(liningStyle);
        drawScoreBar(MainActivity.capitalIndex,0);
        guide = new StrokeBuilder(22);
        buildGuide19();
        animateGuide(drawingMode);
        if(drawingMode.contains("SLOW"))
        {
            renderGuideBitmap();
            playSound(R.raw.a_19);

        }
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 19).apply();
    }

    public void showAlphabet20(String drawingMode)
    {
        MainActivity.capitalIndex = 20;
        nextAlphabetIndex = MainActivity.capitalIndex+1;
        previousAlphabetIndex = MainActivity.capitalIndex-1;
        alphabetView.setImageResource(R.mipmap.ic_alphabet_20_capital);
        setupNotepad(liningStyle);
        drawScoreBar(MainActivity.capitalIndex,0);
        guide = new StrokeBuilder(22);
        buildGuide20();
        animateGuide(drawingMode);
        if(drawingMode.contains("SLOW"))
        {
            renderGuideBitmap();
            playSound(R.raw.a_20);

        }
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 20).apply();
    }

    public void showAlphabet21(String drawingMode)
    {
        MainActivity.capitalIndex = 21;
        nextAlphabetIndex = MainActivity.capitalIndex+1;
        previousAlphabetIndex = MainActivity.capitalIndex-1;
        alphabetView.setImageResource(R.mipmap.ic_alphabet_21_capital);
        setupNotepad(liningStyle);
        drawScoreBar(MainActivity.capitalIndex,0);
        guide = new StrokeBuilder(22);
        buildGuide21();
        animateGuide(drawingMode);
        if(drawingMode.contains("SLOW"))
        {
            renderGuideBitmap();
            playSound(R.raw.a_21);

        }
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 21).apply();
    }

    public void showAlphabet22(String drawingMode)
    {
        MainActivity.capitalIndex = 22;
        nextAlphabetIndex = MainActivity.capitalIndex+1;
        previousAlphabetIndex = MainActivity.capitalIndex-1;
        alphabetView.setImageResource(R.mipmap.ic_alphabet_22_capital);
        setupNotepad(liningStyle);
        drawScoreBar(MainActivity.capitalIndex,0);
        guide = new StrokeBuilder(22);
        buildGuide22();
        animateGuide(drawingMode);
        if(drawingMode.contains("SLOW"))
        {
            renderGuideBitmap();
            playSound(R.raw.a_22);

        }
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 22).apply();
    }

    public void showAlphabet23(String drawingMode)
    {
        MainActivity.capitalIndex = 23;
        nextAlphabetIndex = MainActivity.capitalIndex+1;
        previousAlphabetIndex = MainActivity.capitalIndex-1;
        alphabetView.setImageResource(R.mipmap.ic_alphabet_23_capital);
        setupNotepad(liningStyle);
        drawScoreBar(MainActivity.capitalIndex,0);
        guide = new StrokeBuilder(22);
        buildGuide23();
        animateGuide(drawingMode);
        if(drawingMode.contains("SLOW"))
        {
            renderGuideBitmap();
            playSound(R.raw.a_23);

        }
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 23).apply();
    }

    public void showAlphabet24(String drawingMode)
    {
        MainActivity.capitalIndex = 24;
        nextAlphabetIndex = MainActivity.capitalIndex+1;
        previousAlphabetIndex = MainActivity.capitalIndex-1;
        alphabetView.setImageResource(R.mipmap.ic_alphabet_24_capital);
        setupNotepad(liningStyle);
        drawScoreBar(MainActivity.capitalIndex,0);
        guide = new StrokeBuilder(22);
        buildGuide24();
        animateGuide(drawingMode);
        if(drawingMode.contains("SLOW"))
        {
            renderGuideBitmap();
            playSound(R.raw.a_24);

        }
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 24).apply();
    }

    /**
     * nextAlphabetIndex becomes 26 here, but showButtons keeps the next button hidden on index 25,
     * so that value is not used.
     */
    public void showAlphabet25(String drawingMode)
    {
        MainActivity.capitalIndex = 25;
        nextAlphabetIndex = MainActivity.capitalIndex+1;
        previousAlphabetIndex = MainActivity.capitalIndex-1;
        alphabetView.setImageResource(R.mipmap.ic_alphabet_25_capital);
        setupNotepad(liningStyle);
        drawScoreBar(MainActivity.capitalIndex,0);
        guide = new StrokeBuilder(22);
        buildGuide25();
        animateGuide(drawingMode);
        if(drawingMode.contains("SLOW"))
        {
            renderGuideBitmap();
            playSound(R.raw.a_25);

        }
        MainActivity.preferences.edit().putInt("savedCapitalAlphabetIndex", 25).apply();
    }
}
