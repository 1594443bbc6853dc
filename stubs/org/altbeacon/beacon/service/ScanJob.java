package org.altbeacon.beacon.service;

public class ScanJob {
}
