package app.device;

/** The state a child's device last reported; null while it runs normally. */
public enum DeviceStatus {
    SHUTDOWN
}
