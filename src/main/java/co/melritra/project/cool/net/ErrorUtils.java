package co.melritra.project.cool.net;

import android.text.TextUtils;

import okhttp3.ResponseBody;

import org.json.JSONArray;

public class ErrorUtils {

    /**
     * @return an APIError base on exception message
     */
    public static APIError createErrorFromException(Exception e) {

        APIError apiError = new APIError();

        // -200 marks a failure with no HTTP response. A message starting with "failed to connect"
        // (OkHttp's "Failed to connect to <address>") changes it to 1.
        apiError.setStatusCode(-200);
        String msg = "";
        if (e != null) {
            msg = e.getMessage();
            apiError.setMessage(msg);
        }

        if (TextUtils.isEmpty(apiError.message())) {
            apiError.setMessage("Unknown error! try again later");
        }

        // Lowercased so the match ignores capitalisation. A null message becomes empty.
        msg = msg != null ? msg.toLowerCase() : "";


        if (msg.startsWith("failed to connect")) {
            apiError.setMessage("Connection issues!Try again later");
            apiError.setStatusCode(1);
        }

        return apiError;
    }

    /**
     * @param body   response body
     * @param status status code
     * @return APIError object
     */
    public static APIError createError(ResponseBody body, int status) {
        APIError error = new APIError();

        String err = "";
        try {
            // string() consumes the body. A null body throws, so the generic message below is used
            // and the status code is never set.
            err = body.string();
            error.setStatusCode(status);
            switch (status) {
                case 400:
                    try {
                        // A 400 body containing "label" is read as a JSON array, and the first
                        // element's value becomes the message. If that fails, the raw body is
                        // kept.
                        if (err.contains("label")) {
                            JSONArray arr = new JSONArray(err);
                            err = arr.getJSONObject(0).getString("value");
                        }
                    } catch (Exception ignore) {

                    }

                    error.setMessage(err);
                    break;
                case 500:
                    error.setMessage("Server Error!Try again later!");
                    break;
                default:
                    error.setMessage("Something went wrong!");

                    break;
            }


        } catch (Exception e) {
            error.setMessage("Something went wrong!");
        }

        return error;
    }


}
