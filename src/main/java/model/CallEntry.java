package model;

/**
 * A fake caller: name, number, contact photo path and the video played when the call is answered.
 */
public class CallEntry {
    public String name;
    public String number;
    public String path;
    public String videoPath;
}
