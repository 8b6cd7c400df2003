package color.viewing;

/**
 * Viewing conditions of a color appearance model. {@link #DEFAULT} describes an
 * average surround with a background of lightness 50.
 */
public final class ViewingConditions {

    public static final ViewingConditions DEFAULT;

    /**
     * Ratio of the background luminance to the luminance of the white point
     */
    public final float backgroundRatio;

    /**
     * Achromatic response to the white point
     */
    public final float whiteAchromaticResponse;

    /**
     * Background induction factor
     */
    public final float backgroundInduction;

    /**
     * Chromatic induction factor
     */
    public final float chromaticInduction;

    /**
     * Factor of the surround
     */
    public final float surroundFactor;

    /**
     * Chromatic factor of the surround
     */
    public final float surroundChromaFactor;

    /**
     * Per-channel discounting factors for the white point
     */
    public final float[] rgbD;

    /**
     * Luminance adaptation factor
     */
    public final float luminanceAdaptation;

    /**
     * Fourth root of the luminance adaptation factor
     */
    public final float luminanceAdaptationRoot;

    /**
     * Base exponential nonlinearity
     */
    public final float exponentBase;

    static {
        float[] whitePoint = ColorSpaceUtils.WHITE_POINT;
        // Background luminance at lightness 50, scaled by a fixed constant and divided by 100 to
        // give the adapting luminance.
        float adaptingLuminance = (float) (ColorSpaceUtils.yFromLstar(50.0F) * 63.66197723675813 / 100.0);
        float[][] matrix = ColorSpaceUtils.XYZ_TO_RGB;
        // White point converted into the model's RGB space
        float rW = whitePoint[0] * matrix[0][0] + whitePoint[1] * matrix[0][1] + whitePoint[2] * matrix[0][2];
        float gW = whitePoint[0] * matrix[1][0] + whitePoint[1] * matrix[1][1] + whitePoint[2] * matrix[1][2];
        float bW = whitePoint[0] * matrix[2][0] + whitePoint[1] * matrix[2][1] + whitePoint[2] * matrix[2][2];
        // The surround value is fixed at 1.0, so the surround factor is always 0.69.
        float surroundFactor = 1.0F >= 0.9 ? 0.69F : 0.655F;
        // Degree of adaptation, clamped below to the range 0 to 1.
        float degree = (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        if (degree > 1.0) {
            degree = 1.0F;
        } else if (degree < 0.0) {
            degree = 0.0F;
        }
        // Per-channel factor blends full discounting (100 over the white channel) with none (1) by
        // degree. At degree 1 red gives 100/rW; at degree 0 every channel gives 1.
        float[] rgbD = {100.0F / rW * degree + 1.0F - degree, 100.0F / gW * degree + 1.0F - degree,
                100.0F / bW * degree + 1.0F - degree};
        // k shrinks as luminance grows, so for bright adaptation the cube-root term dominates and
        // the k4 term fades.
        float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float k4 = k * k * k * k;
        float k4F = 1.0F - k4;
        float luminanceAdaptation = 0.1F * k4F * k4F * (float) Math.cbrt(adaptingLuminance * 5.0)
                + k4 * adaptingLuminance;
        // Background luminance relative to the white point's Y.
        float backgroundRatio = ColorSpaceUtils.yFromLstar(50.0F) / whitePoint[1];
        float exponentBase = (float) Math.sqrt(backgroundRatio) + 1.48F;
        // One induction value serves as both background and chromatic induction in DEFAULT.
        float induction = 0.725F / (float) Math.pow(backgroundRatio, 0.2);
        float[] rgbAFactors = new float[3];
        rgbAFactors[0] = (float) Math.pow(rgbD[0] * luminanceAdaptation * rW / 100.0, 0.42);
        rgbAFactors[1] = (float) Math.pow(rgbD[1] * luminanceAdaptation * gW / 100.0, 0.42);
        rgbAFactors[2] = (float) Math.pow(rgbD[2] * luminanceAdaptation * bW / 100.0, 0.42);
        float[] rgbA = {rgbAFactors[0] * 400.0F / (rgbAFactors[0] + 27.13F),
                rgbAFactors[1] * 400.0F / (rgbAFactors[1] + 27.13F),
                rgbAFactors[2] * 400.0F / (rgbAFactors[2] + 27.13F)};
        // White response weights red 2, green 1 and blue 0.05 before scaling by induction.
        float whiteAchromaticResponse = (rgbA[0] * 2.0F + rgbA[1] + rgbA[2] * 0.05F) * induction;
        // surroundChromaFactor is fixed at 1; the root argument is the fourth root of
        // luminanceAdaptation.
        DEFAULT = new ViewingConditions(backgroundRatio, whiteAchromaticResponse, induction, induction,
                surroundFactor, 1.0F, rgbD, luminanceAdaptation, (float) Math.pow(luminanceAdaptation, 0.25),
                exponentBase);
    }

    public ViewingConditions(float backgroundRatio, float whiteAchromaticResponse, float backgroundInduction,
                             float chromaticInduction, float surroundFactor, float surroundChromaFactor,
                             float[] rgbD, float luminanceAdaptation, float luminanceAdaptationRoot,
                             float exponentBase) {
        this.backgroundRatio = backgroundRatio;
        this.whiteAchromaticResponse = whiteAchromaticResponse;
        this.backgroundInduction = backgroundInduction;
        this.chromaticInduction = chromaticInduction;
        this.surroundFactor = surroundFactor;
        this.surroundChromaFactor = surroundChromaFactor;
        this.rgbD = rgbD;
        this.luminanceAdaptation = luminanceAdaptation;
        this.luminanceAdaptationRoot = luminanceAdaptationRoot;
        this.exponentBase = exponentBase;
    }
}
