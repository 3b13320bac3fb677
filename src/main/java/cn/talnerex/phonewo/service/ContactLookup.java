/*
 * Returns the contact name for a number by running ContactLookupCallback on the "TPNContact"
 * table, then reading whatever it left in a ResultHolder.
 */
package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;

public final class ContactLookup
{
    public static String getContactName(String number)
    {
        ResultHolder resultHolder = new ResultHolder();
        ServiceClient service = ServiceClient.getInstance();
        Loadable loadable = new ContactLookupCallback(resultHolder, number);
        service.loadTableInto("TPNContact", loadable);
        return (String)resultHolder.value;
    }
}
