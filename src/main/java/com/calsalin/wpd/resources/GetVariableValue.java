/*
 * Extracts a value from a "name = value" line, or with the three-argument form from a
 * "-name=value" argument, by removing the first match of that prefix and trimming.
 */
package com.calsalin.wpd.resources;

public class GetVariableValue
{

  public GetVariableValue()
  {
  }

  public String getVariableValue(String variable, String readedValue)
  {
    return readedValue.replaceFirst(variable + " = ", "").trim();
  }

  public String getVariableValue(String variable, String readedValue, boolean CLMode)
  {
    return readedValue.replaceFirst("-" + variable + "=", "").trim();
  }
}
