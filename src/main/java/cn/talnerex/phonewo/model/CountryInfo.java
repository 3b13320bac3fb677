/*
 * Holds a country name with its first-key character and sort-key string; toString prints all
 * three.
 */
package cn.talnerex.phonewo.model;

public class CountryInfo {
	public String countryName;
	public char firstKey;
	public String sortKey;

	@Override
	public String toString() {
		return "[countryName : " + countryName + "    firstKey:" + firstKey
				+ "    sortKey:" + sortKey + "]";
	}
}
