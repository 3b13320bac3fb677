/*
 * Plain holder of one country rule, filled through its setters and read by PhoneUtils when it
 * normalizes numbers and lists country codes.
 */
package cn.talnerex.phonewo.utils;

/**
 * One country of raw/countryrules: its calling code, name, the pattern its national numbers
 * match, and their length.
 */
public class CountryRule {

  private String id;
  private String countryCode;
  /**
   * PhoneUtils skips a rule whose code is null and compares the code against the number's digits
   * alone.
   */
  private String countryName;
  private String countryExpress;
  /**
   * A value of 0 or less makes PhoneUtils skip the length check for this country.
   */
  private int phoneLength;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getCountryCode() {
    return countryCode;
  }

  public void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
  }

  public String getCountryName() {
    return countryName;
  }

  public void setCountryName(String countryName) {
    this.countryName = countryName;
  }

  public String getCountryExpress() {
    return countryExpress;
  }

  public void setCountryExpress(String countryExpress) {
    this.countryExpress = countryExpress;
  }

  public int getPhoneLength() {
    return phoneLength;
  }

  public void setPhoneLength(int phoneLength) {
    this.phoneLength = phoneLength;
  }

}
