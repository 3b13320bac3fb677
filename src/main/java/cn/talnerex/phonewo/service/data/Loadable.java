package cn.talnerex.phonewo.service.data;

import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

/**
 * Work run against one table by ServiceClient.loadTableInto or DBManager.loadTable:
 * load(table) while the table is held, or load() when the table could not be had.
 */
public interface Loadable {

    void load(DatabaseTableAdapter table);

    void load();
}
