package cn.talnerex.phonewo.utils;

import cn.talnerex.phonewo.model.AreaInfo;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads raw/area_info, one element per call-source index:
 * {@code <areas><area id="1" province="..." city="..."/>...</areas>}. The id is the index that
 * the call-source lookup gives for a number.
 */
public class AreaInfoXmlHandler extends DefaultHandler {

  private final Map<Integer, AreaInfo> areaMap = new HashMap<Integer, AreaInfo>();

  public Map<Integer, AreaInfo> getAreaMap() {
    return areaMap;
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) {
    // the parser is not namespace aware, so the name is in qName
    if ("area".equals(qName)) {
      AreaInfo info = new AreaInfo();
      info.setProvince(attributes.getValue("province"));
      info.setCity(attributes.getValue("city"));
      areaMap.put(Integer.valueOf(attributes.getValue("id")), info);
    }
  }

}
