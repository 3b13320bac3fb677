/*
 * SAX handler that turns CountryRule elements into CountryRule objects. Each rule's fields are
 * filled from the text of its child elements. When the rule ends it is added to a list and to a
 * map keyed by country code. The CountryRules element's token attribute is kept for getToken. The
 * list is created in startDocument, so the parser's normal call order must be kept.
 */
package cn.talnerex.phonewo.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class CountryRuleHandler extends DefaultHandler {

	private List<CountryRule> rules = null;
	private HashMap<String, CountryRule> rulesByCode = new HashMap<String, CountryRule>();
	private CountryRule currentRule;
	private String currentElement = null;
	private String token = "";
	private StringBuilder currentText = new StringBuilder();

	public List<CountryRule> getRules() {
		// Returns a copy, so callers can't alter the parsed list. Before any document is parsed,
		// rules is null and the copy constructor throws NullPointerException.
		return new ArrayList<CountryRule>(rules);
	}
	
	public String getToken() {
	    return token;
	}

	@Override
	// Called when tag starts ( ex:- <CountryCode>IN</CountryCode>
	// -- <CountryCode> )
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {

		if (localName.equals("CountryRule")) {
          currentRule = new CountryRule();
          currentRule.setId(attributes.getValue("id"));
        }
        if (localName.equals("CountryRules")) {
            token = attributes.getValue("token");
        }

		// Clears text left over from the previous element, so each element's text starts empty.
		currentText.setLength(0);
		this.currentElement = localName;
	}

	@Override
	// Called when tag closing ( ex:- <CountryCode>IN</CountryCode>
	// -- </CountryCode> )
	public void endElement(String uri, String localName, String qName) {

		if (localName.equals("CountryRule")) {
			rules.add(currentRule);
			// A later rule with the same country code replaces the earlier one in the map, while
			// the list keeps both.
			rulesByCode.put(currentRule.getCountryCode(), currentRule);
			currentRule = null;
		}

		// Once an element closes, whitespace between tags is no longer collected.
		this.currentElement = null;

	}

	@Override
	// Called to get tag characters ( ex:- <CountryCode>IN</CountryCode> --
	// to get IN)
	public void characters(char[] ch, int start, int length) {

		if (currentElement != null) {
			// SAX may deliver one text node in several chunks, so text is accumulated and the
			// field is set again with everything read so far. For example, "IN" sent as "I" and
			// then "N" sets "I" and then "IN".
			currentText.append(ch, start, length);
			String chars = currentText.toString();

			if (currentElement.equals("CountryCode"))
				currentRule.setCountryCode(chars);
			else if (currentElement.equals("CountryName"))
				currentRule.setCountryName(chars);
			else if (currentElement.equals("CountryExpress"))
				currentRule.setCountryExpress(chars);
			else if (currentElement.equals("PhoneLength"))
				currentRule.setPhoneLength(Integer.parseInt(chars));
		}
	}

	@Override
	// Called at the start of the document ( before starting the first tag )
	public void startDocument() {
		rules = new ArrayList<CountryRule>();
	}

}
