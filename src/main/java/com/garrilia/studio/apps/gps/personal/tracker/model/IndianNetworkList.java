/*
 * Plain holder whose list is null until assigned, not empty.
 */
package com.garrilia.studio.apps.gps.personal.tracker.model;

import java.util.List;

/**
 * indiannetworkinfo.json: the series under the key "networks".
 */
public class IndianNetworkList {
    public List<IndianNetworkEntry> networks;
}
