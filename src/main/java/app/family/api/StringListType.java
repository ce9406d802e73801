/*
 * Gson type token that keeps the element type of ArrayList<String> for deserialization.
 */
package app.family.api;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class StringListType extends TypeToken<ArrayList<String>> {
}
