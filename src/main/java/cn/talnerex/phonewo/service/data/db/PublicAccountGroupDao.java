/*
 * Builds the message groups of one public account from its stored articles. Rows for the account
 * are read newest first, mapped with the inherited fromCursor, and collected into one
 * PublicAccountMessageGroup per seq id. An article whose top value is 1 becomes the group's top
 * article; any other article is added to the group.
 */
package cn.talnerex.phonewo.service.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.PublicAccountArticle;
import cn.talnerex.phonewo.model.PublicAccountMessageGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PublicAccountGroupDao extends PublicAccountMsgTable {

    protected PublicAccountGroupDao(SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase);
    }

    /**
     * Groups are copied into the result only after every row is read, so an exception during
     * reading is swallowed and leaves the list empty.
     */
    public ArrayList<PublicAccountMessageGroup> getAccountGroups(int accountId) {

        ArrayList<PublicAccountMessageGroup> result = new ArrayList<PublicAccountMessageGroup>();
        HashMap<Integer, PublicAccountMessageGroup> groups = new HashMap<Integer, PublicAccountMessageGroup>();

        try {
            String selection = "account_id = " + accountId;
            Cursor cursor = query(PublicAccountMsgColumns.COLUMNS, selection, null, null, null, "insert_dt desc ");
            // Articles sharing a message id are collected into one group
            while (cursor.moveToNext()) {
                PublicAccountArticle publicAccountArticle = fromCursor(cursor);
                int msgId = publicAccountArticle.getSeqId();
                if (null != groups.get(msgId)) {
                    PublicAccountMessageGroup accountMessageGroup = groups.get(msgId);
                    if (publicAccountArticle.getTop() == 1) {
                        accountMessageGroup.setTopArticle(publicAccountArticle);
                    } else {
                        accountMessageGroup.addArticle(publicAccountArticle);
                    }

                    continue;
                }
                PublicAccountMessageGroup accountMessageGroup = new PublicAccountMessageGroup();
                accountMessageGroup.setAccountId(accountId);
                if (publicAccountArticle.getTop() == 1) {
                    accountMessageGroup.setTopArticle(publicAccountArticle);
                } else {
                    accountMessageGroup.addArticle(publicAccountArticle);
                }
                // Only a newly created group gets state 0; later articles for the same seq id do
                // not touch it.
                accountMessageGroup.setState(0);
                groups.put(msgId, accountMessageGroup);
            }
            // Copying from a HashMap loses the insert_dt order of the query, so the list is not
            // sorted by time.
            for (Map.Entry<Integer, PublicAccountMessageGroup> entry : groups.entrySet()) {
                result.add(entry.getValue());
            }
            cursor.close();
        } catch (Exception e) {
        }
        return result;
    }

}
