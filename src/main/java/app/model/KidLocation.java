package app.model;

/** A child's last reported position; address is filled in from the geocoder or the saved places. */
public class KidLocation {
    public double latitude;
    public double longitude;
    public String address = "";
}
