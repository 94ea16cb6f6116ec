/*
 * Turns letter strokes into an ordered list of points: each add method appends the points of one
 * straight or circular stroke to the shared points list and counts the stroke. Each AlphabetItem
 * is used as a record, with index holding x, score holding y, stars the stroke number and name the
 * colour. Line strokes name their first point "HIDDEN" instead of the colour, except when the list
 * is still empty; circle points never get that name. Calls must come in drawing order, because
 * points only accumulate and the HIDDEN marking depends on whether earlier points exist.
 */
package alvirio.softwarehouse.english.alphabets.strokes;

import android.util.Log;

import java.util.ArrayList;

import alvirio.softwarehouse.english.alphabets.model.AlphabetItem;

public class StrokeBuilder {

    /**
     * Accumulates points across every add call; nothing here removes any.
     */
    public ArrayList<AlphabetItem> points;

    /**
     * The gap between consecutive points on straight lines, and the step along the longer axis of
     * diagonals.
     */
    public final int spacing;
    /**
     * Incremented once per add call, even when a line yields no points; addCircle increments only
     * when its two radii match.
     */
    public int strokeCount = 0;

    public StrokeBuilder(int spacing) {
        this.spacing = spacing;
        points = new ArrayList<>();
        points.clear();
    }

    public int getStrokeCount() {
        return strokeCount;
    }

    /**
     * Points run from startY to endY in steps of spacing at a fixed x; endY is reached only if the
     * span is a multiple of spacing. For example, spacing 10 from 0 to 25 gives y 0, 10, 20. If
     * startY exceeds endY, nothing is added.
     */
    public void addVerticalLine(int strokeNumber, String colour, int x, int startY, int endY) {

        this.strokeCount++;

        for (int i = startY; i <= endY; i += spacing) {

            AlphabetItem point = new AlphabetItem();
            point.setIndex(x);
            point.setScore(i);
            point.setStars(strokeNumber);

            // Only the stroke's first point is marked, and not when it is the builder's very first
            // point, so the opening stroke starts visible.
            if (i == startY && points.size()!=0) {
                point.setName("HIDDEN");
            } else {
                point.setName(colour);
            }

            points.add(point);
        }
    }

    /**
     * The mirror of addVerticalLine with y falling, so startY must be at least endY; for example,
     * 30 to 0 with spacing 10 gives 30, 20, 10, 0.
     */
    public void addVerticalLineUp(int strokeNumber, String colour, int x, int startY, int endY) {

        strokeCount++;

        for (int i = startY; i >= endY; i -= spacing) {

            AlphabetItem point = new AlphabetItem();
            point.setIndex(x);
            point.setScore(i);
            point.setStars(strokeNumber);

            if (i == startY && points.size()!=0) {
                point.setName("HIDDEN");
            } else {
                point.setName(colour);
            }

            points.add(point);
        }
    }

    /**
     * The same scheme along x at a fixed y; startX must not exceed endX.
     */
    public void addHorizontalLine(int strokeNumber, String colour, int y, int startX, int endX) {

        strokeCount++;

        for (int i = startX; i <= endX; i += spacing) {

            AlphabetItem point = new AlphabetItem();
            point.setIndex(i);
            point.setScore(y);
            point.setStars(strokeNumber);

            if (i == startX && points.size()!=0) {
                point.setName("HIDDEN");
            } else {
                point.setName(colour);
            }

            points.add(point);
        }
    }


    /**
     * Walks x from startX down to endX, so startX must be at least endX.
     */
    public void addHorizontalLineLeft(int strokeNumber, String colour, int y, int startX, int endX) {

        strokeCount++;

        for (int i = startX; i >= endX; i -= spacing) {

            AlphabetItem point = new AlphabetItem();
            point.setIndex(i);
            point.setScore(y);
            point.setStars(strokeNumber);

            if (i == startX && points.size()!=0) {
                point.setName("HIDDEN");
            } else {
                point.setName(colour);
            }

            points.add(point);
        }
    }

    /**
     * Example: spacing 10 from (0,0) to (40,20) gives xDif 40, yDif 20, steps 4 and indexY 5,
     * producing (0,0), (10,5), (20,10), (30,15), (40,20).
     */
    public void addDiagonalLineDownRight(int strokeNumber, String colour, int startX, int startY, int endX, int endY) {

        int indexX = spacing, indexY = spacing;
        int steps;

        strokeCount++;

        int xDif = endX - startX;
        int yDif = endY - startY;

        // The longer axis advances by spacing, the other by its share per step
        if (xDif > yDif) {
            steps = xDif / spacing;
            // Integer division truncates: yDif 20 over 3 steps gives 6, so the last y lands at 18,
            // not 20.
            indexY = yDif / steps;
        } else if (yDif > xDif) {
            steps = yDif / spacing;
            indexX = xDif / steps;
        } else {
            // Equal spans step both axes by spacing.
            steps = xDif / spacing;
        }


        // Adds steps + 1 points with the start included; startX and startY are parameters, so
        // moving them changes nothing outside.
        for (int i = 0; i <= steps; i++) {

            AlphabetItem point = new AlphabetItem();
            point.setIndex(startX);
            point.setScore(startY);
            point.setStars(strokeNumber);

            if (i == 0 && points.size()!=0) {
                point.setName("HIDDEN");
            } else {
                point.setName(colour);
            }

            points.add(point);

            startX+=indexX;
            startY +=indexY;
        }

    }


    /**
     * Same as addDiagonalLineDownRight except that x decreases, so both spans are positive only
     * when the end lies to the left of and below the start.
     */
    public void addDiagonalLineDownLeft(int strokeNumber, String colour, int startX, int startY, int endX, int endY) {

        int indexX = spacing, indexY = spacing;
        int steps;
        strokeCount++;

        int xDif = startX - endX;
        int yDif = endY - startY;

        // The longer axis advances by spacing, the other by its share per step
        if (xDif > yDif) {
            steps = xDif / spacing;
            indexY = yDif / steps;
        } else if (yDif > xDif) {
            steps = yDif / spacing;
            indexX = xDif / steps;
        } else {
            steps = xDif / spacing;
        }


        for (int i = 0; i <= steps; i++) {

            AlphabetItem point = new AlphabetItem();
            point.setIndex(startX);
            point.setScore(startY);
            point.setStars(strokeNumber);

            if (i == 0 && points.size()!=0) {
                point.setName("HIDDEN");
            } else {
                point.setName(colour);
            }

            points.add(point);

            startX-=indexX;
            startY +=indexY;
        }

    }

    /**
     * Here y decreases, so both spans are positive only when the end has a larger x and a smaller
     * y than the start.
     */
    public void addDiagonalLineUpRight(int strokeNumber, String colour, int startX, int startY, int endX, int endY) {

        int indexX = spacing, indexY = spacing;
        int steps;
        strokeCount++;

        int xDif = endX - startX;
        int yDif = startY - endY;

        // The longer axis advances by spacing, the other by its share per step
        if (xDif > yDif) {
            steps = xDif / spacing;
            indexY = yDif / steps;
        } else if (yDif > xDif) {
            steps = yDif / spacing;
            indexX = xDif / steps;
        } else {
            steps = xDif / spacing;
        }


        for (int i = 0; i <= steps; i++) {

            AlphabetItem point = new AlphabetItem();
            point.setIndex(startX);
            point.setScore(startY);
            point.setStars(strokeNumber);

            if (i == 0 && points.size()!=0) {
                point.setName("HIDDEN");
            } else {
                point.setName(colour);
            }

            points.add(point);

            startX+=indexX;
            startY -=indexY;
        }

    }


    /**
     * If the end lies on the wrong side, both spans go negative and steps drops below zero, so no
     * points are added even though the stroke is still counted.
     */
    public void addDiagonalLineUpLeft(int strokeNumber, String colour, int startX, int startY, int endX, int endY) {

        int indexX = spacing, indexY = spacing;
        int steps;
        strokeCount++;

        // x falls and y falls each step, mirroring addDiagonalLineUpRight.
        int xDif = startX - endX;
        int yDif = startY - endY;

        // The longer axis advances by spacing, the other by its share per step
        if (xDif > yDif) {
            steps = xDif / spacing;
            indexY = yDif / steps;
        } else if (yDif > xDif) {
            steps = yDif / spacing;
            indexX = xDif / steps;
        } else {
            steps = xDif / spacing;
        }


        for (int i = 0; i <= steps; i++) {

            AlphabetItem point = new AlphabetItem();
            point.setIndex(startX);
            point.setScore(startY);
            point.setStars(strokeNumber);

            if (i == 0 && points.size()!=0) {
                point.setName("HIDDEN");
            } else {
                point.setName(colour);
            }

            points.add(point);

            startX-=indexX;
            startY -=indexY;
        }

    }


    /**
     * Traces an arc around (centerX, centerY) from one step past the start toward the end point.
     * Both points must lie at exactly the same distance from the centre; otherwise only a log line
     * is written.
     */
    public void addCircle(int strokeNumber, String colour, String pace, int startX, int startY, int endX, int endY, boolean clockwise, double centerX, double centerY) {

        double xPos, yPos;

        double startDx = startX - centerX;
        double startDy = startY - centerY;
        double startRadius = Math.sqrt(startDx * startDx + startDy * startDy);
        double endDx = endX - centerX;
        double endDy = endY - centerY;
        double endRadius = Math.sqrt(endDx * endDx + endDy * endDy);


        // This is an exact double comparison, so only endpoints at an identical radius pass.
        if (startRadius == endRadius) {

            strokeCount++;
            double speed;

            // The checks run in the order SMALL, BIG, MEDIUM, so a pace containing several of
            // these takes the first match; any other pace steps 15 degrees.
            if(pace.contains("SMALL")){
                speed = 30;
            }
            else if(pace.contains("BIG")){
                speed = 5;
            }
            else if(pace.contains("MEDIUM")){
                speed = 10;
            }
            else speed = 15;

            // Example: speed 30 gives 12 intervals, so at most 13 points, the last 390 degrees
            // past the start; speed 5 gives 72 intervals.
            int nIntervals = (int) (360 / speed);
            // With dx passed first, atan2 measures the angle from the +y axis toward +x, which
            // matches the sin-for-x and cos-for-y formulas below; the result is then normalised to
            // 0 to 360.
            double degrees = Math.toDegrees(Math.atan2(startDx, startDy));

            if (degrees < 0) {
                degrees += 360;
            }

            // Starting at (0,0) means an end point of (0,0) fails the loop condition at once, and
            // no point is added.
            int x_new = 0, y_new = 0;

            //Drawing a circle, stopping once the end point is reached
            for (int i = 0; i <= nIntervals && (x_new != endX || y_new != endY); i++) {
                // When clockwise is false the angle grows, otherwise it shrinks; either way each
                // step wraps back into 0 to 360.
                if (clockwise == false) {
                    degrees += speed;
                    if (degrees > 360) {
                        degrees = degrees - 360;
                    }

                    xPos = centerX + startRadius * Math.sin(Math.toRadians(degrees));
                    yPos = centerY + startRadius * Math.cos(Math.toRadians(degrees));


                    // Rounding, so an end that comes out a hair below the integer still stops
                    // the loop.
                    x_new = (int) Math.round(xPos);
                    y_new = (int) Math.round(yPos);
                } else {
                    degrees -= speed;
                    if (degrees < 0) {
                        degrees = 360 + degrees;
                    }

                    xPos = centerX + startRadius * Math.sin(Math.toRadians(degrees));
                    yPos = centerY + startRadius * Math.cos(Math.toRadians(degrees));

                    x_new = (int) Math.round(xPos);
                    y_new = (int) Math.round(yPos);
                }

                // The start point itself is never added, while the end point is added before the
                // loop condition stops the arc.
                AlphabetItem point = new AlphabetItem();
                point.setIndex(x_new);
                point.setScore(y_new);
                point.setStars(strokeNumber);
                point.setName(colour);

                points.add(point);
            }
        } else {
            // In this case the stroke is not counted and no points are added.
            Log.d("Circle", "Error: Wrong Start/End points: " + startRadius + " vs " + endRadius);

        }
    }
}
