/*
 * Checks each derived field of ViewingConditions.DEFAULT against fixed reference values, within
 * small tolerances.
 */
package color.viewing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ViewingConditionsTest {

    @Test
    public void defaultMatchesTheKnownCam16Default() {
        ViewingConditions d = ViewingConditions.DEFAULT;
        // Tolerances of 1e-4 absorb float rounding in the derivation; whiteAchromaticResponse,
        // which is near 30, is allowed 1e-3.
        assertEquals(0.18418652F, d.backgroundRatio, 1e-4);
        assertEquals(29.981F, d.whiteAchromaticResponse, 1e-3);
        assertEquals(1.0169193F, d.backgroundInduction, 1e-4);
        assertEquals(1.0169193F, d.chromaticInduction, 1e-4);
        assertEquals(0.69F, d.surroundFactor, 1e-4);
        assertEquals(1.0F, d.surroundChromaFactor, 1e-4);
        // rgbD is compared element by element, with one value per channel.
        assertArrayEquals(new float[] {1.0211778F, 0.9863077F, 0.9339605F}, d.rgbD, 1e-4F);
        assertEquals(0.38848147F, d.luminanceAdaptation, 1e-4);
        assertEquals(0.78948265F, d.luminanceAdaptationRoot, 1e-4);
        assertEquals(1.9091696F, d.exponentBase, 1e-4);
    }
}
