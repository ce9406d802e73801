/*
 * Evaluates single audience-filter conditions against string and numeric values. It returns TRUE
 * or FALSE for a decided match and null when the input or filter is incomplete, of unknown type or
 * unparsable, so callers can tell an undecidable condition from a failed one. The string matcher
 * normalizes case before comparing, and the numeric matcher parses the filter's operands into
 * BigDecimal. negateIfNeeded applies a filter's negation and keeps null as null.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.h0_2;
import com.google.android.gms.internal.measurement.n0_2;
import com.google.android.gms.internal.measurement.o0_2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import util.Checks;

public abstract class AudienceFilterMatcher
{
  public final int kind;
  public final String key;
  public Boolean cachedBoolean;
  public Boolean cachedNegatedBoolean;
  public Long cachedLong;
  public Long cachedLongLimit;

  public AudienceFilterMatcher(String paramString, int paramInt)
  {
    this.key = paramString;
    this.kind = paramInt;
  }

  public static Boolean matchStringFilter(String paramString, o0_2 paramFilter, Logger paramLogger)
  {
    Checks.checkNotNull(paramFilter);
    Boolean localBoolean = null;
    if (paramString == null)
      return null;
    if ((paramFilter.r()) && (paramFilter.s() != n0_2.UNKNOWN_MATCH_TYPE))
    {
      if (paramFilter.s() == n0_2.IN_LIST)
      {
        if (paramFilter.y() == 0)
          return null;
      }
      else if (!paramFilter.t())
        return null;
      n0_2 localMatchType = paramFilter.s();
      boolean bool = paramFilter.w();
      // When the filter is not case sensitive, the operand is upper-cased with Locale.ENGLISH for
      // the plain comparisons. Regular expressions keep their text and get case-insensitive flags
      // instead, and IN_LIST uses the list rather than this operand.
      String str1;
      if ((!bool) && (localMatchType != n0_2.REGEXP) && (localMatchType != n0_2.IN_LIST))
        str1 = paramFilter.u().toUpperCase(Locale.ENGLISH);
      else
        str1 = paramFilter.u();
      List localList;
      if (paramFilter.y() == 0)
      {
        localList = null;
      }
      else
      {
        localList = paramFilter.x();
        // Each list entry is upper-cased to match the upper-cased input below, so the list ["us",
        // "ca"] becomes ["US", "CA"] and the input "Ca" matches.
        if (!bool)
        {
          ArrayList localArrayList = new ArrayList(localList.size());
          Iterator localIterator = localList.iterator();
          while (localIterator.hasNext())
            localArrayList.add(((String)localIterator.next()).toUpperCase(Locale.ENGLISH));
          localList = Collections.unmodifiableList(localArrayList);
        }
      }
      String str2;
      if (localMatchType == n0_2.REGEXP)
        str2 = str1;
      else
        str2 = null;
      if (localMatchType == n0_2.IN_LIST ? (localList != null) && (localList.size() != 0) : str1 != null)
      {
        // Example: a case-insensitive startsWith filter "abc" becomes "ABC", the input "abcdef"
        // becomes "ABCDEF", and the result is TRUE.
        if ((!bool) && (localMatchType != n0_2.REGEXP))
          paramString = paramString.toUpperCase(Locale.ENGLISH);
        g0_2 localComparisonType = g0_2.UNKNOWN_COMPARISON_TYPE;
        boolean bool2;
        switch (localMatchType.ordinal())
        {
        case 1:
          {
            // str2 is only set for REGEXP, so this branch yields null for any other match type.
            if (str2 == null)
              return localBoolean;
            // 66: case-insensitive, Unicode-aware matching
            int j = bool ? 0 : 66;
            try
            {
              return Boolean.valueOf(Pattern.compile(str2, j).matcher(paramString).matches());
            }
            catch (PatternSyntaxException localPatternSyntaxException)
            {
              // A bad pattern is logged and reported as undecided (null) rather than as a
              // non-match.
              paramLogger.warning.log(str2, "Invalid regular expression in REGEXP audience filter. expression");
              return localBoolean;
            }
          }
        case 2:
          bool2 = paramString.startsWith(str1);
          break;
        case 3:
          bool2 = paramString.endsWith(str1);
          break;
        case 4:
          bool2 = paramString.contains(str1);
          break;
        case 5:
          bool2 = paramString.equals(str1);
          break;
        case 6:
          if (localList == null)
            return localBoolean;
          bool2 = localList.contains(paramString);
          break;
        default:
          return localBoolean;
        }
        localBoolean = Boolean.valueOf(bool2);
      }
    }
    return localBoolean;
  }

  /**
   * paramDouble is the tolerance for the equality comparison. Zero demands an exact compareTo
   * match, which ignores scale, so 1.0 equals 1.00.
   */
  public static Boolean matchNumericFilter(BigDecimal paramBigDecimal, h0_2 paramFilter, double paramDouble)
  {
    Checks.checkNotNull(paramFilter);
    boolean bool1 = paramFilter.r();
    Boolean localBoolean = null;
    if ((bool1) && (paramFilter.s() != g0_2.UNKNOWN_COMPARISON_TYPE))
    {
      // BETWEEN needs both bounds to be present and valid, and the other comparisons need the
      // single operand. Anything missing or unparsable yields null.
      if (paramFilter.s() == g0_2.BETWEEN)
      {
        if ((!paramFilter.x()) || (!paramFilter.z()))
          return null;
      }
      else if (!paramFilter.v())
        return null;
      g0_2 localComparisonType = paramFilter.s();
      BigDecimal localMax;
      BigDecimal localMin;
      BigDecimal localValue;
      if (paramFilter.s() == g0_2.BETWEEN)
      {
        if ((!FilterUtils.isValidNumber(paramFilter.y())) || (!FilterUtils.isValidNumber(paramFilter.A())))
          return null;
        try
        {
          localMin = new BigDecimal(paramFilter.y());
          localMax = new BigDecimal(paramFilter.A());
          localValue = null;
        }
        catch (NumberFormatException localNumberFormatException)
        {
          return null;
        }
      }
      else
      {
        if (!FilterUtils.isValidNumber(paramFilter.w()))
          return null;
        try
        {
          localValue = new BigDecimal(paramFilter.w());
          localMin = null;
          localMax = null;
        }
        catch (NumberFormatException localNumberFormatException1)
        {
          return null;
        }
      }
      if (localComparisonType == g0_2.BETWEEN ? localMin != null : localValue != null)
      {
        n0_2 localMatchType = n0_2.UNKNOWN_MATCH_TYPE;
        boolean bool2 = true;
        switch (localComparisonType.ordinal())
        {
        case 1:
          if (localValue == null)
            return localBoolean;
          // BigDecimal.compareTo returns exactly -1, 0 or 1, so these equality tests cover every
          // ordering.
          return Boolean.valueOf(paramBigDecimal.compareTo(localValue) == -1);
        case 2:
          if (localValue == null)
            return localBoolean;
          return Boolean.valueOf(paramBigDecimal.compareTo(localValue) == 1);
        // Example: a target of 10 with tolerance 0.5 gives TRUE only for values strictly between 9
        // and 11. The values 9 and 11 themselves fail because the bounds are tested with != 1 and
        // != -1.
        case 3:
          if (localValue == null)
            return localBoolean;
          // a non-zero epsilon widens the equality check to a range of two epsilons on each side
          if (paramDouble != 0.0D
              ? (paramBigDecimal.compareTo(localValue.subtract(new BigDecimal(paramDouble).multiply(new BigDecimal(2)))) != 1)
                || (paramBigDecimal.compareTo(localValue.add(new BigDecimal(paramDouble).multiply(new BigDecimal(2)))) != -1)
              : paramBigDecimal.compareTo(localValue) != 0)
            bool2 = false;
          break;
        case 4:
          if (localMin == null)
            return localBoolean;
          // Both bounds are inclusive: with min 1 and max 5, the value 5 matches and 5.01 does
          // not.
          if ((paramBigDecimal.compareTo(localMin) == -1) || (paramBigDecimal.compareTo(localMax) == 1))
            bool2 = false;
          break;
        default:
          return localBoolean;
        }
        localBoolean = Boolean.valueOf(bool2);
      }
      return localBoolean;
    }
    return null;
  }

  /**
   * The result is the XOR of the value with the negate flag. TRUE with negate true gives FALSE,
   * FALSE with negate true gives TRUE, and null stays null so an undecided condition stays
   * undecided.
   */
  public static Boolean negateIfNeeded(Boolean paramBoolean, boolean paramBoolean1)
  {
    if (paramBoolean == null)
      return null;
    return Boolean.valueOf(paramBoolean.booleanValue() != paramBoolean1);
  }
}
