package com.myapp.jfq.db;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The SqlScripts class holds the SQL statements for creating and for upgrading
 * the database, loaded from the assets.
 * 
 */
public final class SqlScripts {
    
    /**
     * instance of SqlScripts
     */
    private static SqlScripts instance = new SqlScripts();
    
    /**
     * SQL statements run when the database is created
     */
    private List createSql;
    
    /**
     * SQL statements run when the database is upgraded
     */
    private List upgradeSql;

    /**
     * Constructs a new instance of SqlScripts.
     */
    private SqlScripts() {
        super();
    }
    
    /**
     * @return the instance of this class
     */
    public static SqlScripts getInstance() {
        // Created eagerly when the class loads; every caller shares this one instance.
        return instance;
    }
    
    /**
     * load data from assets.
     * 
     * @param context
     *            this context to load the data.
     * @throws DbException db exception
     */
    public void load(final Context context) throws DbException {
        BufferedReader reader1 = null;
        BufferedReader reader2 = null;
        try {
            // Each line of an asset is taken as one whole SQL statement, read with the platform
            // default charset; a statement split over lines would be run in pieces.
            reader1 = new BufferedReader(new InputStreamReader(context
                    .getAssets().open("oncreate.png")));
            reader2 = new BufferedReader(new InputStreamReader(context
                    .getAssets().open("onupdate.png")));
            
            String line1 = reader1.readLine();
            String line2 = reader2.readLine();
            
            // Lines are appended and the lists are never cleared, so each call to load adds the
            // whole script again.
            while (line1 != null) {
                getCreateSql().add(line1);
                line1 = reader1.readLine();
            }
            while (line2 != null) {
                getUpgradeSql().add(line2);
                line2 = reader2.readLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Wraps any failure, keeping the original as the cause.
            throw new DbException("init db failed", e);
        } finally {
            try {
                if (reader1 != null) {
                    reader1.close();
                }
                if (reader2 != null) {
                    reader2.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return the createSql
     */
    public List getCreateSql() {
        // Created on first use, so callers never receive null.
        if (createSql == null) {
            createSql = new ArrayList();
        }
        return createSql;
    }

    /**
     * @return the upgradeSql
     */
    public List getUpgradeSql() {
        if (upgradeSql == null) {
            upgradeSql = new ArrayList();
        }
        return upgradeSql;
    }
}
