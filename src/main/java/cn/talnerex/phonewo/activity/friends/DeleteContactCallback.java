/*
 * Deletes the detail screen's contact from the TPNContact table by its system id, then dispatches
 * message code 2138.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.ContactDao;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

class DeleteContactCallback implements Loadable {
    final DeleteContactRunnable parent;

    DeleteContactCallback(DeleteContactRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        // The cast assumes the adapter handed in for TPNContact is a ContactDao; load() with no
        // adapter does nothing.
        ContactDao dao = (ContactDao) adapter;
        dao.deleteBySysId(parent.listener.activity.contact.getSysId());
        MessageDispatcher.getInstance().dispatch(2138);
    }

    @Override
    public void load() {
    }
}
