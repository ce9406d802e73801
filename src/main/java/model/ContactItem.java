package model;

/** One contact of a child's phone. */
public class ContactItem {
    public String number = "";
    public String name = "";
}
