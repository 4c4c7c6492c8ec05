/*
 * Keeps a second set of TxAdInfo records, with the same eight columns as txAdInfo, in a table
 * named downInfo inside the database shared through JlbbzDbHelper. The single instance makes sure
 * the table exists when it is built. save then writes by orderId, the check methods test whether a
 * row exists, find returns one stored row and the delete methods remove rows or the table. Errors
 * are caught inside each method and only printed or logged, so failures come back as false, null
 * or nothing done.
 */
package com.garrilix.yundong.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.garrilix.yundong.Bean.TxAdInfo;
import com.garrilix.yundong.Utils.ToolUtil;

/**
 * All columns are varchar, so SQLite stores every bound number as text and does not limit the
 * lengths. find reads three of them back as ints.
 */
public class DownInfoDao {

    private static final String TABLE_NAME = "downInfo";

    /**
     * Created on the first getInstance call; the table exists from that point on.
     */
    private static DownInfoDao instance;

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized DownInfoDao getInstance() {
        if (null == instance) {
            instance = new DownInfoDao();
        }
        return instance;
    }

    private DownInfoDao() {
        create();
    }

    /**
     * IF NOT EXISTS lets this run on every new instance without touching existing rows. Only
     * SQLException is caught; other errors while opening the database escape from getInstance.
     */
    private void create() {
        try {
            JlbbzDbHelper dbHelper = JlbbzDbHelper.getInstance();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String sql = "CREATE TABLE IF NOT EXISTS downInfo("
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
     * check chooses between UPDATE and INSERT. Because check also answers false when its query
     * throws, an error there falls through to inserting. Example: if orderId "7" is already
     * stored, saving orderId "7" again rewrites that row; a new orderId "8" appends a row.
     */
    public void save(TxAdInfo txAdInfo) {
        try {
            if (check(txAdInfo)) {
                JlbbzDbHelper dbHelper = JlbbzDbHelper.getInstance();
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Every row sharing the orderId is rewritten, so duplicates end up identical.
                String sql = "UPDATE " + TABLE_NAME + " SET " +
                        "adname=?," +
                        "AdPackageName=?," +
                        "appPackName=? ," +
                        "productId=?," +
                        "AdType=?," +
                        "coin_num=?," +
                        "channelId=? " +
                        "WHERE orderId=?";
                // The seven SET values come first and orderId last, matching the WHERE
                // placeholder.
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
                // The values follow the INSERT column list, with orderId in eighth place.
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
            // This catch also receives the exception raised when txAdInfo is null. The record is
            // dropped silently apart from the log line.
            e.printStackTrace();
            ToolUtil.log("save  =" + e.getMessage());
        }
    }

    /**
     * True when any row has this record's orderId. A null orderId becomes the text "null" through
     * the empty-string concatenation. Exceptions return false, which save treats as "not yet
     * stored".
     */
    public boolean check(TxAdInfo txAdInfo) {
        Cursor cursor = null;
        try {
            JlbbzDbHelper dbHelper = JlbbzDbHelper.getInstance();
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            String sql = "SELECT count(*) FROM downInfo WHERE orderId=? ";
            cursor = db.rawQuery(sql, new String[] {txAdInfo.getOrderId() + ""});
            // An aggregate count always produces one row, so reading column 0 is valid; it is 0
            // when nothing matches.
            cursor.moveToFirst();

            long count = cursor.getLong(0);
            if (count > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on the true return, on the false return and
            // after an exception.
            if (cursor != null) {
                cursor.close();
            }

        }
        return false;
    }

    /**
     * Matches the AdPackageName column. A null value cannot be bound, and the resulting exception
     * becomes false.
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
     * Like check, but the caller passes the id string itself; null is not turned into "null" and
     * instead makes binding fail, giving false.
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
     * Builds a TxAdInfo from the first row returned. The result is null if the table is empty or
     * anything throws, and without ORDER BY the choice among several rows is not defined.
     */
    public TxAdInfo find() {
        Cursor cursor = null;
        try {
            JlbbzDbHelper dbHelper = JlbbzDbHelper.getInstance();
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Indexes 0 to 7 in the reads below depend on this column order.
            String sql = "SELECT adname,AdPackageName,appPackName,productId,AdType,coin_num,channelId,orderId FROM " + TABLE_NAME;
            cursor = db.rawQuery(sql, new String[] {});
            if (cursor.moveToFirst()) {
                TxAdInfo txAdInfo = new TxAdInfo();

                txAdInfo.setADname(cursor.getString(0));
                txAdInfo.setAdPackageName(cursor.getString(1));
                txAdInfo.setAppPackName(cursor.getString(2));
                // getInt converts text: "12" reads as 12, and non-numeric text reads as 0.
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
            // Removes all rows but keeps the table, so save can still insert afterwards.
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
            // After the drop only a newly constructed instance would run create() again. Until
            // then every query on downInfo fails inside its own catch. Dropping a missing table
            // raises an SQLException, which is logged.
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
            // Deletes all rows with this orderId. A null id binds as NULL, which equality never
            // matches, so nothing is deleted.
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
