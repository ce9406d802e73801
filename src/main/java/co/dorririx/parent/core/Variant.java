/*
 * Names the baseline and four alternative groups that an experiment can assign.
 */
package co.dorririx.parent.core;

public enum Variant {
    BASE_LINE,
    VARIANT_A,
    VARIANT_B,
    VARIANT_C,
    VARIANT_D,
}
