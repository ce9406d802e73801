package model;

/** One message of a child's conversation; kind "1" is sent by the child, "_" marks a day header. */
public class ChatMessage {
    public String kind = "";
    public boolean isReadable;
    public String sender = "";
    public String number = "";
    public String time = "";
    public String text = "";
    public boolean hasImage;
    public String imageName = "";
}
