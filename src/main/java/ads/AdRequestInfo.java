package ads;

/**
 * The result code of an ad request.
 */
public final class AdRequestInfo {
    /**
     * Set once at construction; no range is checked here.
     */
    public final int code;

    public AdRequestInfo(int code) {
        this.code = code;
    }
}
