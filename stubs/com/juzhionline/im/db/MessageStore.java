// Stands in for the IM client library (com.juzhionline.im): the client's own message store, one
// SQLite row a message (the message as JSON, with the columns it is looked up by).
package com.juzhionline.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MessageStore extends SQLiteOpenHelper {
    private static final Gson GSON = new Gson();

    public MessageStore(Context context) {
        super(context, "im_messages.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, msgId TEXT, seq INTEGER, localUid TEXT,"
                + " peerUid TEXT, readStatus INTEGER, createTime INTEGER, data TEXT, UNIQUE (msgId, localUid))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Keeps a message once for its holder (by msgId); seq is the server's sequence of a received one. True if new. */
    public boolean save(Message message, long seq) {
        ContentValues values = new ContentValues();
        values.put("msgId", message.getMsgId());
        values.put("seq", seq);
        values.put("localUid", message.getLocalUid());
        values.put("peerUid", message.getFlag() == 1 ? message.getToUid() : message.getFromUid());
        values.put("readStatus", message.getReadStatus());
        values.put("createTime", message.getCreateTime());
        values.put("data", GSON.toJson(message));
        return getWritableDatabase().insertWithOnConflict("message", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    /** The messages of localUid with peerUid (all peers when null), oldest first. */
    public List<Message> query(String localUid, String peerUid) {
        String where = "localUid = ?" + (peerUid == null ? "" : " AND peerUid = ?");
        String[] args = peerUid == null ? new String[]{localUid} : new String[]{localUid, peerUid};
        List<Message> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("message", new String[]{"data", "readStatus"}, where, args,
                null, null, "createTime, _id")) {
            while (cursor.moveToNext()) {
                Message message = GSON.fromJson(cursor.getString(0), Message.class);
                message.setReadStatus(cursor.getInt(1));
                list.add(message);
            }
        }
        return list;
    }

    /** Marks what peerUid sent as read; the number of messages that were unread. */
    public int markRead(String peerUid) {
        ContentValues values = new ContentValues();
        values.put("readStatus", 1);
        return getWritableDatabase().update("message", values, "peerUid = ? AND readStatus = 0", new String[]{peerUid});
    }

    public int delete(String msgId) {
        return getWritableDatabase().delete("message", "msgId = ?", new String[]{msgId});
    }

    public int unreadCount(String localUid) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "message", "localUid = ? AND readStatus = 0",
                new String[]{localUid});
    }

    /** The highest server sequence received for localUid (0 when none). */
    public long lastSeq(String localUid) {
        return DatabaseUtils.longForQuery(getReadableDatabase(), "SELECT IFNULL(MAX(seq), 0) FROM message WHERE localUid = ?",
                new String[]{localUid});
    }
}
