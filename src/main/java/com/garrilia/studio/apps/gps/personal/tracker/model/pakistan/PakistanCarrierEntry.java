/*
 * Plain holder of two public strings, each null until assigned.
 */
package com.garrilia.studio.apps.gps.personal.tracker.model.pakistan;

/**
 * A mobile prefix of paknetwork.json, such as "0300", and its carrier.
 */
public class PakistanCarrierEntry {
    public String prefix;
    public String carrier;
}
