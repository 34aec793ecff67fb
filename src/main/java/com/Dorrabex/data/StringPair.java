/*
 * A mutable pair of strings, both empty until set.
 */
package com.Dorrabex.data;

public class StringPair
{
	public String key = "";
	public String value = "";

	public void set(String k, String v)
	{
		key = k;
		value = v;
	}
}
