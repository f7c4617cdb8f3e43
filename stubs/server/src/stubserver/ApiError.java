package stubserver;

/** A refused call: the app's envelope carries the code and the message (desc). */
public class ApiError extends Exception {
    public final int code;

    public ApiError(int code, String desc) {
        super(desc);
        this.code = code;
    }

    /** The plain refusal the app shows as a message. */
    public static ApiError of(String desc) {
        return new ApiError(1, desc);
    }
}
