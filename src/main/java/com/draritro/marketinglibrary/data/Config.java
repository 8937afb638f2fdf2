package com.draritro.marketinglibrary.data;

import com.google.firebase.database.e;

/**
 * One config entry of the remote tree. DBManageService applies the active ones by configorder.
 */
public class Config {
    public int confignumber, configpriority, configorder;
    public String configtitle, configflag, configdescription, configstatus;

    public Config() {
    }

    public void createConfig(Config config, e cfgRef) {
        cfgRef.a().c(config);
    }

    public void updateConfig(Config config, e cfgRef, String key) {
        cfgRef.a(key).c(config);
    }
}
