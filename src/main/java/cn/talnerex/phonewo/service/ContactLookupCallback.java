/*
 * Stores in a ResultHolder the contact name that the contact table adapter finds for a phone
 * number.
 */
package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.ContactDao;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

final class ContactLookupCallback implements Loadable
{
    final ResultHolder result;
    final String number;

    ContactLookupCallback(ResultHolder resultHolder, String number1)
    {
        result = resultHolder;
        number = number1;
    }

    @Override
    public void load(DatabaseTableAdapter adapter)
    {
        // The first four characters are dropped before the lookup, so "12345678" searches "5678".
        // A number shorter than four characters throws StringIndexOutOfBoundsException.
        String s = number.substring(4);
        result.value = ((ContactDao)adapter).getNameByPhone(s);
    }

    @Override
    public void load()
    {

    }
}
