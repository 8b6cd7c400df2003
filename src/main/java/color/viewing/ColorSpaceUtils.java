package color.viewing;

/**
 * Colour space constants and conversions used by {@link ViewingConditions}.
 */
public final class ColorSpaceUtils {

    /**
     * The D65 white point in XYZ, with Y scaled to 100.
     */
    public static final float[] WHITE_POINT = {95.047F, 100.0F, 108.883F};

    /**
     * Converts XYZ into the cone responses of CAM16.
     */
    public static final float[][] XYZ_TO_RGB = {
            {0.401288F, 0.650173F, -0.051461F},
            {-0.250268F, 1.204414F, 0.045854F},
            {-0.002079F, 0.048952F, 0.953127F}};

    /**
     * Relative luminance Y, on a 0 to 100 scale, of the lightness L*.
     */
    public static float yFromLstar(float lstar) {
        // Below L* 8 the cube curve is replaced by a straight line; both give Y about 0.886 at 8.
        float ke = 8.0F;
        if (lstar > ke) {
            // Example: L* 50 gives ((66 / 116)^3) * 100, about 18.42.
            return (float) Math.pow((lstar + 16.0) / 116.0, 3.0) * 100.0F;
        }
        return lstar / (24389.0F / 27.0F) * 100.0F;
    }
}
