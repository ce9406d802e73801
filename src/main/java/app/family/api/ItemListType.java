/*
 * Gson type token that keeps the element type of ArrayList<BlockRule> for deserialization.
 */
package app.family.api;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import model.BlockRule;

public final class ItemListType extends TypeToken<ArrayList<BlockRule>> {
}
