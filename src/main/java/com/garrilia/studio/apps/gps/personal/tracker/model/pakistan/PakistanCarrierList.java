/*
 * Plain holder whose list is null until assigned, not empty.
 */
package com.garrilia.studio.apps.gps.personal.tracker.model.pakistan;

import java.util.List;

/**
 * paknetwork.json: the prefixes under the key "carriers".
 */
public class PakistanCarrierList {
    public List<PakistanCarrierEntry> carriers;
}
