package app.device;

/** The state a child's device last reported; RUNNING until it reports a shutdown. */
public enum DeviceStatus {
    RUNNING, SHUTDOWN
}
