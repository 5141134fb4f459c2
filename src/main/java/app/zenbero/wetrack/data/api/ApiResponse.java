package app.zenbero.wetrack.data.api;

/**
 * The server's answer to every BackendApi call:
 * {"status": "success" or "error", "code": 0, "message": "...", "data": ...}.
 */
public class ApiResponse<T> {

    private String status;
    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return "success".equals(status);
    }

    public String getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
