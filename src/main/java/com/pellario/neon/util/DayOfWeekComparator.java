/*
 * Orders JSON objects by their "dayOfWeek" number, placing 0 after 6.
 */
package com.pellario.neon.util;

import java.util.Comparator;

import org.json.JSONObject;

final class DayOfWeekComparator
  implements Comparator
{
  
  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    JSONObject localJSONObject1 = (JSONObject)paramObject1;
    JSONObject localJSONObject2 = (JSONObject)paramObject2;
    int i = dayOfWeek(localJSONObject1);
    int j = dayOfWeek(localJSONObject2);
    // For example, 0 against 3 compares 7 with 3 and returns 1.
    return i < j ? -1 : i == j ? 0 : 1;
  }
  
  // Sunday (0) sorts last.
  private static int dayOfWeek(JSONObject paramJSONObject)
  {
    // A missing key counts as 1, so it ties with an explicit 1. Arguments that aren't JSONObjects
    // throw ClassCastException above.
    int j = paramJSONObject.optInt("dayOfWeek", 1);
    return j == 0 ? 7 : j;
  }
}
