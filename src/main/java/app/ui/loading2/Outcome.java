/*
 * The two possible results of an operation: SUCCESSFUL or FAILED.
 */
package app.ui.loading2;

public enum Outcome {
    SUCCESSFUL,
    FAILED
}
