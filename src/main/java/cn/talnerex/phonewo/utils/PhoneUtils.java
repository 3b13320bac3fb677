package cn.talnerex.phonewo.utils;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.RawResourceIds;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * Phone numbers checked against the country rules of raw/countryrules (see CountryRuleHandler).
 */
public class PhoneUtils {

  private static List<CountryRule> rules;

  /**
   * "+" + country code + national number for a valid international number, e.g. "+86 138-1234-5678"
   * gives "+8613812345678". "" when no country's code starts the number or the national part
   * doesn't fit that country's length and pattern.
   */
  public static String normalize(String phone) {
    String digits = phone.replaceAll("[^0-9]", "");
    for (CountryRule rule : getRules()) {
      String code = rule.getCountryCode();
      if (code == null || !digits.startsWith(code)) {
        continue;
      }
      String national = digits.substring(code.length());
      if (rule.getPhoneLength() > 0 && national.length() != rule.getPhoneLength()) {
        continue;
      }
      if (!PinyinUtils.isBlank(rule.getCountryExpress()) && !national.matches(rule.getCountryExpress())) {
        continue;
      }
      return "+" + code + national;
    }
    return "";
  }

  /**
   * Each country as "name code", e.g. "China 86".
   */
  public static ArrayList<String> getCountryCodes() {
    ArrayList<String> codes = new ArrayList<String>();
    for (CountryRule rule : getRules()) {
      codes.add(rule.getCountryName() + " " + rule.getCountryCode());
    }
    return codes;
  }

  private static synchronized List<CountryRule> getRules() {
    if (rules == null) {
      CountryRuleHandler handler = new CountryRuleHandler();
      try {
        InputStream in = PNApplication.getAppContext().getResources()
            .openRawResource(RawResourceIds.countryrules);
        try {
          SAXParserFactory factory = SAXParserFactory.newInstance();
          // CountryRuleHandler matches local names
          factory.setNamespaceAware(true);
          factory.newSAXParser().parse(in, handler);
        } finally {
          in.close();
        }
        rules = handler.getRules();
      } catch (Exception e) {
        e.printStackTrace();
        return new ArrayList<CountryRule>();
      }
    }
    return rules;
  }

}
