package app.zenbero.wetrack.data.api;

/**
 * A response the server marked unsuccessful, with the server's code and message.
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
