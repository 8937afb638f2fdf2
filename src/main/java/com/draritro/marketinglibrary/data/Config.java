package com.draritro.marketinglibrary.data;

import com.google.firebase.database.DatabaseReference;

/**
 * One config entry of the remote tree. DBManageService applies the active ones by configorder.
 */
public class Config {
    public int confignumber, configpriority, configorder;
    public String configtitle, configflag, configdescription, configstatus;

    public Config() {
    }

    public void createConfig(Config config, DatabaseReference cfgRef) {
        cfgRef.push().setValue(config);
    }

    public void updateConfig(Config config, DatabaseReference cfgRef, String key) {
        cfgRef.child(key).setValue(config);
    }
}
