/*
 * Stores TxAdInfo records in the SQLite table txAdInfo, inside the shared database that
 * JlbbzDbHelper opens. One lazily built instance creates the table when it is constructed. After
 * that, save inserts or updates a record by orderId, the check methods count matching rows, find
 * reads one row back, and the delete methods clear rows or drop the table. Each method gets the
 * helper's database itself and catches its own errors, printing or logging them. Callers then get
 * false, null or no effect rather than an exception.
 */
package com.garrilix.yundong.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.garrilix.yundong.Bean.TxAdInfo;
import com.garrilix.yundong.Utils.ToolUtil;

/**
 * Every column is declared varchar, which gives it TEXT affinity in SQLite, and the lengths are
 * not enforced. Numbers bound by save are therefore stored as text, and find turns some of them
 * back into ints with getInt.
 */
public class AdInfoDao {
    private static final String TABLE_NAME = "txAdInfo";

    /**
     * Set once by getInstance and then reused. The table is created only when this instance is
     * first built.
     */
    private static AdInfoDao instance;

    /**
     * Synchronized so that threads making the first call at the same moment still end up with one
     * shared instance.
     */
    public static synchronized AdInfoDao getInstance() {
        if (null == instance) {
            instance = new AdInfoDao();
        }
        return instance;
    }

    private AdInfoDao() {
        create();
    }

    /**
     * IF NOT EXISTS makes the statement do nothing when the table is already present, so rows
     * survive across app starts. Only SQLException is caught here. Any other failure while opening
     * the database propagates out of the constructor and so out of getInstance.
     */
    private void create() {
        try {
            JlbbzDbHelper dbHelper = JlbbzDbHelper.getInstance();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String sql = "CREATE TABLE IF NOT EXISTS txAdInfo("
                    + "adname varchar(100),"
                    + "AdPackageName varchar(80),"
                    + "appPackName varchar(50),"
                    + "productId varchar(50),"
                    + "AdType varchar(50),"
                    + "coin_num varchar(20),"
                    + "channelId varchar(50),"
                    + "orderId varchar(50)"
                    + ")";
            db.execSQL(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Insert-or-update keyed on orderId: check decides whether to rewrite matching rows or append
     * a new one. A failed lookup also makes check return false, so an error there leads to an
     * insert. Example: if a row with orderId "A1" is stored, saving another record with orderId
     * "A1" overwrites that row's other seven columns, while orderId "B2" adds a second row.
     */
    public void save(TxAdInfo txAdInfo) {
        try {
            if (check(txAdInfo)) {
                JlbbzDbHelper dbHelper = JlbbzDbHelper.getInstance();
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // The WHERE clause matches every row with this orderId, so any duplicates all
                // receive the same values.
                String sql = "UPDATE " + TABLE_NAME + " SET " +
                        "adname=?," +
                        "AdPackageName=?," +
                        "appPackName=? ," +
                        "productId=?," +
                        "AdType=?," +
                        "coin_num=?," +
                        "channelId=? " +
                        "WHERE orderId=?";
                // The order must follow the placeholders: the seven SET values first, then orderId
                // last for the WHERE clause.
                Object[] bindArgs = {
                        txAdInfo.getADname(),
                        txAdInfo.getAdPackageName(),
                        txAdInfo.getAppPackName(),
                        txAdInfo.getProductId(),
                        txAdInfo.getAdType(),
                        txAdInfo.getCoinNum(),
                        txAdInfo.getChannelId(),
                        txAdInfo.getOrderId()
                };
                db.execSQL(sql, bindArgs);
            } else {
                JlbbzDbHelper dbHelper = JlbbzDbHelper.getInstance();
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                String sql = "INSERT INTO " + TABLE_NAME +
                        "(adname," +
                        "AdPackageName," +
                        "appPackName," +
                        "productId," +
                        "AdType," +
                        "coin_num," +
                        "channelId," +
                        "orderId) " +
                        "VALUES (?,?,?,?,?,?,?,?)";
                // The same eight values, here in the column order of the INSERT list, which also
                // ends with orderId.
                Object[] bindArgs = {
                        txAdInfo.getADname(),
                        txAdInfo.getAdPackageName(),
                        txAdInfo.getAppPackName(),
                        txAdInfo.getProductId(),
                        txAdInfo.getAdType(),
                        txAdInfo.getCoinNum(),
                        txAdInfo.getChannelId(),
                        txAdInfo.getOrderId()
                };

                db.execSQL(sql, bindArgs);
            }
        } catch (Exception e) {
            // A null TxAdInfo ends up here too: check returns false, and the insert branch then
            // throws on the first getter. Nothing is saved and the caller is not told.
            e.printStackTrace();
            ToolUtil.log("save  =" + e.getMessage());
        }
    }

    /**
     * Returns true when at least one row shares the record's orderId. Appending "" turns a null
     * orderId into the text "null", so a null id only matches rows holding that literal text. Any
     * failure returns false, which save reads as "not stored yet".
     */
    public boolean check(TxAdInfo txAdInfo) {
        Cursor cursor = null;
        try {
            JlbbzDbHelper dbHelper = JlbbzDbHelper.getInstance();
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            String sql = "SELECT count(*) FROM txAdInfo WHERE orderId=? ";
            cursor = db.rawQuery(sql, new String[] {txAdInfo.getOrderId() + ""});
            // count(*) without GROUP BY always yields exactly one row, so the result of the move
            // needs no check; with no match the value is 0.
            cursor.moveToFirst();

            long count = cursor.getLong(0);
            if (count > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on the early true return as well as on the error path, so the cursor is always
            // released.
            if (cursor != null) {
                cursor.close();
            }

        }
        return false;
    }

    /**
     * The argument is compared with the AdPackageName column. A null argument makes binding throw
     * IllegalArgumentException, which the catch turns into false.
     */
    public boolean checkByPackage(String AppPackName) {
        Cursor cursor = null;
        try {
            JlbbzDbHelper dbHelper = JlbbzDbHelper.getInstance();
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            String sql = "SELECT count(*) FROM " + TABLE_NAME + " WHERE AdPackageName=? ";
            cursor = db.rawQuery(sql, new String[] {AppPackName});
            cursor.moveToFirst();

            long count = cursor.getLong(0);
            if (count > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return false;
    }

    /**
     * Same count as check, but the id is taken directly as a string, so a null id fails to bind
     * and yields false instead of matching the text "null".
     */
    public boolean checkByOrderId(String orderId) {
        Cursor cursor = null;
        try {
            JlbbzDbHelper dbHelper = JlbbzDbHelper.getInstance();
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            String sql = "SELECT count(*) FROM " + TABLE_NAME + " WHERE orderId=? ";
            cursor = db.rawQuery(sql, new String[] {orderId});
            cursor.moveToFirst();

            long count = cursor.getLong(0);
            if (count > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return false;
    }

    /**
     * Returns the first row the SELECT yields, or null when the table is empty or the query fails.
     * The query has no ORDER BY, so when there are several rows SQLite does not promise which one
     * comes first.
     */
    public TxAdInfo find() {
        Cursor cursor = null;
        try {
            JlbbzDbHelper dbHelper = JlbbzDbHelper.getInstance();
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // The order of this column list fixes the indexes 0 to 7 read below. Adding or
            // reordering a column means updating every cursor index to match.
            String sql = "SELECT adname,AdPackageName,appPackName,productId,AdType,coin_num,channelId,orderId FROM " + TABLE_NAME;
            cursor = db.rawQuery(sql, new String[] {});
            if (cursor.moveToFirst()) {
                TxAdInfo txAdInfo = new TxAdInfo();

                txAdInfo.setADname(cursor.getString(0));
                txAdInfo.setAdPackageName(cursor.getString(1));
                txAdInfo.setAppPackName(cursor.getString(2));
                // getInt converts the stored text: "30" reads as 30, and text with no leading
                // number reads as 0.
                txAdInfo.setProductId(cursor.getInt(3));
                txAdInfo.setAdType(cursor.getString(4));
                txAdInfo.setCoinNum(cursor.getInt(5));
                txAdInfo.setChannelId(cursor.getInt(6));
                txAdInfo.setOrderId(cursor.getString(7));

                ToolUtil.log("txAdInfo.getADname()  ="+txAdInfo.getADname());
                ToolUtil.log("txAdInfo.getAdPackageName()  ="+txAdInfo.getAdPackageName());
                ToolUtil.log("txAdInfo.getAppPackName()  ="+txAdInfo.getAppPackName());
                ToolUtil.log("txAdInfo.getProductId()  ="+txAdInfo.getProductId());
                ToolUtil.log("txAdInfo.getAdType()  ="+txAdInfo.getAdType());
                ToolUtil.log("txAdInfo.getCoinNum()  ="+txAdInfo.getCoinNum());
                ToolUtil.log("txAdInfo.getChannelId()  ="+txAdInfo.getChannelId());
                ToolUtil.log("txAdInfo.getOrderId()  ="+txAdInfo.getOrderId());

                return txAdInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToolUtil.log("find  ="+e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    //特殊删除
    public void delete() {
        try {
            JlbbzDbHelper dbHelper = JlbbzDbHelper.getInstance();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // With no WHERE clause this empties the table but keeps its definition, so later saves
            // still work.
            String sql = "DELETE FROM " + TABLE_NAME;
            ToolUtil.log("delete  sql ="+sql);
            db.execSQL(sql);
        } catch (SQLException e) {
            ToolUtil.log("deletedelete  ="+e.getMessage());
            e.printStackTrace();
        }

    }
    //删除表
    public void deleteTable() {
        try {
            JlbbzDbHelper dbHelper = JlbbzDbHelper.getInstance();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Drops the table itself. Only create() recreates it, and that runs only in the
            // constructor, so afterwards this instance's queries fail and their catches yield
            // false, null or nothing. Dropping a table that is already gone raises an
            // SQLException, which the catch logs.
            String sql = "drop table " + TABLE_NAME;
            ToolUtil.log("deleteTable  sql ="+sql);
            db.execSQL(sql);
        } catch (SQLException e) {
            ToolUtil.log("deleteTable  ="+e.getMessage());
            e.printStackTrace();
        }

    }
    //删除需要参数的
    public void deleteAllById(String orderId) {
        try {
            JlbbzDbHelper dbHelper = JlbbzDbHelper.getInstance();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Removes every row with this orderId. A null id binds as SQL NULL, and "orderId =
            // NULL" is never true, so no row is removed.
            String sql = "DELETE FROM " + TABLE_NAME + " WHERE orderId=?";
            Object[] bindArgs = {orderId};
            ToolUtil.log("deleteAllById  orderId ="+orderId);
            db.execSQL(sql,bindArgs);
        } catch (SQLException e) {
            ToolUtil.log("shanchu  ="+e.getMessage());
            e.printStackTrace();
        }

    }

}
