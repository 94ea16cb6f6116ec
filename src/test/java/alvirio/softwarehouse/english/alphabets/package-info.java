/** The practice screens score by reading pixels, so drawing must really happen: native graphics. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package alvirio.softwarehouse.english.alphabets;

import org.robolectric.annotation.GraphicsMode;
