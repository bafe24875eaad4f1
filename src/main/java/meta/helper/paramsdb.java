/*
 * Keeps named string settings in a params table in appparams.db, with the name as the unique key.
 * The constructor opens or creates the database, getValue reads one value, setValue inserts or
 * overwrites it, and close releases the handle.
 */
package meta.helper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import meta.uemapp.gfy.appcode.AppGlobal;

public class paramsdb {
    private SQLiteDatabase pdb ;
    public paramsdb(){

        String filename = AppGlobal.get_appInstance().getFilesDir() + "/appparams.db";

        //打开或创建database
        pdb = SQLiteDatabase.openOrCreateDatabase(filename, null);
        //打开或创建params信息表
        if (pdb != null) {
            pdb.execSQL("create table if not exists params(name text primary key unique,value text);");
        }

    }
    public void close(){
        if (pdb != null) pdb.close();
    }

    public String getValue(String name){
        // A missing name returns "", so it looks the same as a stored empty string.
        String result = "";
        Cursor c = pdb.query(
                "params",
                new String[]{"value"},"name=?",new String[]{name},null,null,null,null);
        if (c != null) {
            if (c.moveToFirst()) {
                result = c.getString(0);
            }
            c.close();
        }
        return result;
    }

    /**
     * A lookup decides between update and insert, so a name keeps a single row. Both statements
     * bind their values as arguments.
     */
    public void setValue(String name,String value){
        //先检查是否存在参数，不存在就新加，存在就修改。
        Cursor testc = pdb.query(
                "params",
                new String[]{"value"},"name=?",new String[]{name},null,null,null,null);
        boolean exists = testc!=null&&testc.moveToFirst();
        if (testc != null) testc.close();
        if(exists){
            pdb.execSQL("update params set value=? where name=?;", new Object[]{value, name});
        }else{
            pdb.execSQL("insert into params(name,value) values(?,?);", new Object[]{name, value});
        }
    }
}
