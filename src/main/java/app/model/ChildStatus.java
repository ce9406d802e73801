package app.model;

/** The commands pushed to a child's device. */
public enum ChildStatus {
    SOS, DELETED, NEW_PHONE_NUMBER, PARENT_TOKEN_FIREBASE, BLOCKS_JSON, REFRESH, HOME_LOCATION, SCHOOL_LOCATION
}
