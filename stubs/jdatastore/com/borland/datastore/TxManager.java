// Stand-in for Borland JDataStore's com.borland.datastore.TxManager (JDataStore can't be had),
// written from what DataStoreDatabase calls: the transaction log settings of a store. The stand-in
// keeps them; the HSQLDB database behind the store keeps its own log while the store is open.
package com.borland.datastore;

public class TxManager {

    private String aLogDir;
    private String bLogDir;
    private int logBlockSize;
    private int maxOpenLogs;
    private boolean softCommit;
    private boolean recordStatus;
    private boolean enabled;

    public void setALogDir(String dir) {
        aLogDir = dir;
    }

    public void setBLogDir(String dir) {
        bLogDir = dir;
    }

    public void setLogBlockSize(int size) {
        logBlockSize = size;
    }

    public void setMaxOpenLogs(int count) {
        maxOpenLogs = count;
    }

    public void setSoftCommit(boolean soft) {
        softCommit = soft;
    }

    public void setRecordStatus(boolean record) {
        recordStatus = record;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
