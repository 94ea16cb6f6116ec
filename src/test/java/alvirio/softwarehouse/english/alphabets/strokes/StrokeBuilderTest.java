/*
 * Checks the points StrokeBuilder produces for two shapes. Each test counts builder.points and
 * reads the last point through end, which joins its index and score with a comma.
 */
package alvirio.softwarehouse.english.alphabets.strokes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import alvirio.softwarehouse.english.alphabets.model.AlphabetItem;

public class StrokeBuilderTest {

    static String end(StrokeBuilder builder) {
        AlphabetItem last = builder.points.get(builder.points.size() - 1);
        return last.getIndex() + "," + last.getScore();
    }

    @Test
    public void aSteepUpLeftDiagonalStepsAlongItsLongerAxisToItsEnd() {
        StrokeBuilder builder = new StrokeBuilder(10);

        builder.addDiagonalLineUpLeft(1, "PRIMARY", 100, 200, 90, 100);

        // The y distance, 200 to 100, is the longer axis: 100 / 10 gives 10 steps, plus the start
        // point, for 11 points, and the last point lands exactly on the end.
        assertEquals(11, builder.points.size());
        assertEquals("90,100", end(builder));
    }

    @Test
    public void aCircleStopsAtItsEndPoint() {
        StrokeBuilder builder = new StrokeBuilder(10);

        // Half a turn in 30 degree steps; the end's y comes out a hair below 10.
        builder.addCircle(1, "PRIMARY", "SMALL", 20, 10, 0, 10, false, 10, 10);

        assertEquals(6, builder.points.size());
        assertEquals("0,10", end(builder));
    }
}
