/*
 * Sorts by String.compareTo on the two URIs, so order is case-sensitive and by character code; a
 * non-Scope argument throws ClassCastException.
 */
package app.auth.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

/**
 * Orders Scope objects by comparing their scope URIs.
 */
public final class ScopeComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        Scope scope2 = (Scope) obj2;
        return scope.getScopeUri().compareTo(scope2.getScopeUri());
    }
}
