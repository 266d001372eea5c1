// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class Error {
    private Integer code = 0;
    private ErrorDetails details;
    private String message;
    public Integer getCode() { return code; }
    public ErrorDetails getDetails() { return details; }
    public String getMessage() { return message; }
    public Error() {}
    public Error(Integer code, String message) { this.code = code; this.message = message; }
    @Override public String toString() { return "Error{code=" + code + ", message=" + message + "}"; }
}
