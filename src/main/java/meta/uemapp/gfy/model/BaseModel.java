/*
 * Generic Gson response wrapper with both capitalised keys (Code, Data, Message, Success) and
 * lowercase ones. Whichever keys a response carries are filled, and the others keep their
 * defaults.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

public class BaseModel<T> {
    @SerializedName("Code")
    public int mCode;

    @SerializedName("Data")
    public T mData;

    public int code;
    public String message;
    public String msg;
    public T data;
    public String d;
    public boolean success;
    @SerializedName("Message")
    public String mMessage;
    @SerializedName("Success")
    public boolean mSuccess;
}
