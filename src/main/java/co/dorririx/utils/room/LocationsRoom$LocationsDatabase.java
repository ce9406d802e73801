package co.dorririx.utils.room;

import t0.h_2;

/**
 * Abstract with no members, so it cannot be instantiated directly.
 */
public abstract class LocationsRoom$LocationsDatabase extends h_2 {}
