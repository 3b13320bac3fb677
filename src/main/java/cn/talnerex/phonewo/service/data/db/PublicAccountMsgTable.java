/*
 * Converts PublicAccountArticle objects to and from TPublicAccountMsg rows. Rows can be written
 * one at a time or in a batch, and deleted by account id. A batch write runs in one transaction,
 * so a failure partway through commits none of it.
 */
package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.PublicAccountArticle;

import java.util.List;

public class PublicAccountMsgTable extends DatabaseTableAdapter {
    protected PublicAccountMsgTable(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public String getTableName() {
        return "TPublicAccountMsg";
    }

    public static ContentValues toContentValues(PublicAccountArticle article) {
        ContentValues values = new ContentValues();
        values.put(PublicAccountMsgColumns.SMS_ID, article.getSmsId());
        values.put(PublicAccountMsgColumns.ACCOUNT_ID, article.getAccountId());
        values.put(PublicAccountMsgColumns.TOP, article.getTop());
        values.put(PublicAccountMsgColumns.INSERT_DT, article.getInsertDt());
        values.put(PublicAccountMsgColumns.ORDER_ID, article.getOrderId());
        values.put(PublicAccountMsgColumns.READ_STATE, article.getReadState());
        values.put(PublicAccountMsgColumns.SEQ_ID, article.getSeqId());
        values.put(PublicAccountMsgColumns.TITLE, article.getTitle());
        values.put(PublicAccountMsgColumns.URL, article.getUrl());
        values.put(PublicAccountMsgColumns.FILE_NAME, article.getFileName());
        return values;
    }

    /**
     * Expects a cursor projected with PublicAccountMsgColumns.COLUMNS and already on a row. Values
     * are read by position, 0 to 9.
     */
    public static PublicAccountArticle fromCursor(Cursor cursor) {
        PublicAccountArticle article = new PublicAccountArticle();
        article.setSmsId(cursor.getString(0));
        article.setAccountId(cursor.getInt(1));
        article.setTop(cursor.getInt(2));
        article.setInsertDt(cursor.getLong(3));
        article.setOrderId(cursor.getInt(4));
        article.setReadState(cursor.getInt(5));
        article.setSeqId(cursor.getInt(6));
        article.setTitle(cursor.getString(7));
        article.setUrl(cursor.getString(8));
        article.setFileName(cursor.getString(9));
        return article;
    }
    
    public boolean insert(PublicAccountArticle article) {
        return super.insert((String) null, toContentValues(article));
    }

    /**
     * The delete and the inserts share one transaction, so with deleteOldMsg true the delete is
     * only committed together with the new rows. The result of each insert is not checked. Only an
     * exception skips setTransactionSuccessful, which makes endTransaction roll back and the
     * method return false; a null list throws such an exception.
     */
    public boolean replaceAll(List<PublicAccountArticle> articles, boolean deleteOldMsg) {
        try {
            database.beginTransaction();
            if (deleteOldMsg) {
                deleteAll();
            }
            for (PublicAccountArticle article : articles) {
                insert(article);
            }

            database.setTransactionSuccessful();
            return true;

        }
        catch (Exception e) {
            return false;
        }
        finally {
            database.endTransaction();
        }
    }

    /**
     * The account id is concatenated into the clause rather than bound. Returns true when at least
     * one row was removed.
     */
    public boolean deleteByAccountId(int accountId) {
        int count = delete(PublicAccountMsgColumns.ACCOUNT_ID + " = " + accountId, null);
        return count > 0;
    }
}
