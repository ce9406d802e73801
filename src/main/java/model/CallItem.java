package model;

/** One call of a child's call log; app names the messenger for calls made through one. */
public class CallItem {
    public String type = "";
    public String timestamp = "";
    public String number = "";
    public String name = "";
    public String duration = "";
    public String app = "";
}
