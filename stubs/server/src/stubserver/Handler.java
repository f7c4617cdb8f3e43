package stubserver;

/** One API method: returns the reply's data (null for none) or throws ApiError. */
public interface Handler {
    Object handle(Call call) throws ApiError;
}
