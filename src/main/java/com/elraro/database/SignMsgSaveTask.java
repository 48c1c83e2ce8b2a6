/*
 * Writes a batch of Book items into the signmsg table as new rows, in one transaction under the
 * shared LocalStore lock. When clearFirst is true, the whole table is emptied first, not just a
 * subset. That delete commits only if every step completes without an exception.
 */
package com.elraro.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.elraro.entity.Book;

import java.util.ArrayList;

final class SignMsgSaveTask implements Runnable {

    final boolean clearFirst;
    final ArrayList items;

    SignMsgSaveTask(boolean clearFirst,ArrayList items){
        this.clearFirst = clearFirst;
        this.items = items;
    }

    @Override
    public void run() {
        try{
            synchronized (LocalStore.lock){
                SQLiteDatabase db = UserDatabaseHelper.getInstance().getWritableDatabase();
                db.beginTransaction();
                try{
                    // Without clearFirst, rows from earlier calls stay. Because plain insert is
                    // used, saving the same items again adds more rows unless a table constraint
                    // rejects them.
                    if(clearFirst) db.execSQL("DELETE FROM signmsg");
                    for (Book book : (ArrayList<Book>) items){
                        ContentValues values = new ContentValues();
                        values.put("babyid", book.getTitle());
                        values.put("babyname", book.getAuthor());
                        values.put("babypic", book.getCoverUrl());
                        values.put("classname", book.getPublisher());
                        values.put("createtime", book.getCode());
                        values.put("gradename", book.getIsbn());
                        values.put("parentname", book.getSummary());
                        values.put("relation", book.getLanguage());
                        values.put("timetip", book.getStatus());
                        values.put("type", book.getIndex());
                        // A rejected insert returns -1 without throwing, so it does not roll back
                        // the batch.
                        db.insert("signmsg", null , values);
                    }
                    db.setTransactionSuccessful();
                }catch(Exception e){
                    e.printStackTrace();
                }finally{
                    db.endTransaction();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
