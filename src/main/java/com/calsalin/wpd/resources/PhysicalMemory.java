package com.calsalin.wpd.resources;

import java.lang.management.ManagementFactory;

public class PhysicalMemory {

    /**
     * The total physical memory of the machine, in bytes.
     */
    public static long getPhysicalMemory() {
        return ((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getTotalMemorySize();
    }
}
