/*
 * Plain holder with three public mutable strings and no logic; each is null until assigned.
 */
package com.garrilia.studio.apps.gps.personal.tracker.model;

/**
 * A four-digit mobile series of indiannetworkinfo.json with its circle and operator codes.
 */
public class IndianNetworkEntry {
    public String series;
    public String circle;
    public String operator;
}
